/*
 * Shows one agreement or promotion chosen on the list screen. The entry arrives as JSON under the
 * Item argument, and Gson turns it back into a ConvenioPromocion whose image, title, description
 * and conditions fill the layout. The share button is hidden first and enabled only once an entry
 * has been parsed, so it then shares a screenshot captioned with that entry's title.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionCultural;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.ConvenioPromocion;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

public class PromocionCulturaConveniosInterna extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_cultura_convenios_interna, container, false);

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // The button starts hidden, so a screen without a parsed entry offers no share action.
        shareButton.setVisibility(View.GONE);

        ConvenioPromocion convenio = null;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Gson returns null for a null string, so a missing Item key leaves convenio null and
            // the views unfilled.
            convenio =  new Gson().fromJson(bundle.getString("Item"), ConvenioPromocion.class);
        }

        if (convenio != null) {
            ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
            // A separate task fetches the image from RutaImagen, while the text fields below are
            // set without waiting for it.
            new GlobalClass.DownloadImageTask(iv_Imagen)
                    .execute(convenio.RutaImagen);

            TextView tv_titulo = (TextView) view.findViewById(R.id.tv_Titulo);
            tv_titulo.setText(convenio.Titulo);

            TextView tv_Descripcion = (TextView)view.findViewById(R.id.tv_Descripcion);
            tv_Descripcion.setText(convenio.Descripcion);

            TextView tv_Condiciones = (TextView)view.findViewById(R.id.tv_Condiciones);
            tv_Condiciones.setText(convenio.Condiciones);

            // This final copy lets the click listener use the title after onCreateView returns.
            final String titulo = convenio.Titulo;

            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    // Shares a screenshot of this fragment's own view, passing the entry title.
                    gc.shareScreenShot(view,titulo);
                }
            });
        }

        return view;
    }
}
