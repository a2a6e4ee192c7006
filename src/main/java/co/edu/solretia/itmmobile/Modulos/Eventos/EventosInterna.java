/*
 * Shows one event's detail from the JSON string the list screen stores under "Item": image, date
 * line, time range and place. The image is downloaded asynchronously. When the event has a link,
 * tapping the image opens it through an ACTION_VIEW intent. The shared share button is hidden
 * first and shown again only when an event was parsed; it then shares a screenshot of this view
 * titled with the event title.
 */
package co.edu.solretia.itmmobile.Modulos.Eventos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Evento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

public class EventosInterna extends Fragment {
    private View view;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_eventos_interna, container, false);
        context = this.getActivity();

        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.GONE);

        Bundle bundle = this.getArguments();
        // Stays null without arguments, and Gson returns null for a null string, so in those cases
        // only the empty layout is shown.
        Evento evento = null;
        if(bundle!=null) {
            String stringEvento = bundle.getString("Item");
            evento = new Gson().fromJson(stringEvento, Evento.class);
        }

        if(evento != null) {
            ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
            new GlobalClass.DownloadImageTask(iv_Imagen)
                    .execute(evento.RutaImagen);

            final String link = evento.Link;
            // TextUtils.isEmpty already covers null, so a missing or empty link leaves the image
            // without a click handler.
            if (link != null && !TextUtils.isEmpty(link)) {
                iv_Imagen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            // If no app can open the link, startActivity throws; the error is
                            // logged and the tap does nothing.
                            context.startActivity(browserIntent);
                        } catch (Exception e) {
                            Log.e("AbrirLinkEventos", String.valueOf(e.getMessage()));
                        }
                    }
                });
            }

            TextView tv_Fecha = (TextView) view.findViewById(R.id.tv_Fecha);
            // Day name, day number, "de", month name: Lunes, 3 and Mayo give "Lunes 3 de Mayo".
            tv_Fecha.setText(evento.NombreDia + " " + evento.Dia + " de " + evento.NombreMes);

            TextView tv_Hora = (TextView) view.findViewById(R.id.tv_Hora);
            // A null time appears as the text "null", since string concatenation does not skip it.
            tv_Hora.setText(evento.HoraInicio + " a " + evento.HoraFin);

            TextView tv_Lugar = (TextView) view.findViewById(R.id.tv_Lugar);
            tv_Lugar.setText(evento.Lugar);

            final String titulo = evento.Titulo;
            // Shown only in this branch, so a missing event leaves the button hidden.
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    gc.shareScreenShot(view, titulo);
                }
            });
        }

        return view;
    }
}
