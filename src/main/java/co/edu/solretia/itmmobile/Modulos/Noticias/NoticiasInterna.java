/*
 * Shows one news item, received as JSON in the "Item" argument. The image comes from the static
 * GlobalClass.Imagen when the list left a bitmap there; otherwise it is downloaded from
 * RutaImagen. Author, title and body fill three TextViews. The shared share button is hidden first
 * and shown again only once an item was parsed. Tapping it shares the item's Link as text, or a
 * screenshot of this layout with the title when the link is empty.
 */
package co.edu.solretia.itmmobile.Modulos.Noticias;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Entidades.Noticia;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

public class NoticiasInterna extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_noticias_interna, container, false);

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // Hidden before parsing so that, with no arguments or no parsed item, the button stays
        // gone.
        shareButton.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        Noticia noticia = null;

        if (bundle != null) {
            // A missing "Item" key gives null, which Gson turns into a null item, skipping
            // everything below.
            noticia = new Gson().fromJson(bundle.getString("Item"), Noticia.class);
        }

        if (noticia != null) {
            ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_noticia);

            // Null means the list row still showed its placeholder, so the image is fetched here
            // instead.
            if(GlobalClass.Imagen == null) {
                new GlobalClass.DownloadImageTask(iv_Imagen).execute(noticia.RutaImagen);
            } else {
                iv_Imagen.setImageBitmap(GlobalClass.Imagen);
            }

            TextView tv_autor = (TextView) view.findViewById(R.id.tv_autor);
            tv_autor.setText(noticia.Autor);

            TextView tv_titulo = (TextView) view.findViewById(R.id.tv_Titulo);
            tv_titulo.setText(noticia.Titulo);

            TextView tv_texto = (TextView) view.findViewById(R.id.tv_texto);
            tv_texto.setText(noticia.Texto);

            // Copied into finals so the click listener can capture them.
            final String titulo = noticia.Titulo;
            final String link = noticia.Link;
            shareButton.setVisibility(View.VISIBLE);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    // Both a null and an empty link fall back to sharing a screenshot.
                    if (link == null || TextUtils.isEmpty(link)) {
                        gc.shareScreenShot(view, titulo);
                    } else {
                        gc.shareText(view, link);
                    }
                }
            });
        }

        return view;
    }
}
