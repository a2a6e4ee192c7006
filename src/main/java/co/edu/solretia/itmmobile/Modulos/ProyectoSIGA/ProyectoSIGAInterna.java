/*
 * Shows a single image for the SIGA module. It reads a title and an image URL from its arguments
 * and styles the activity toolbar with the module 7 colors and that title. When the URL is not
 * empty, it downloads the image into its layout and repoints the share button. ProyectoSIGAHome
 * opens it with different arguments for two of its menu items.
 */
package co.edu.solretia.itmmobile.Modulos.ProyectoSIGA;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class ProyectoSIGAInterna extends Fragment {

    View view;
    Bundle bundle;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_proyecto_siga_interna,container,false);

        // Uses module id 7, the same as ProyectoSIGAHome, so this detail screen matches its
        // parent's colors.
        final String color = GlobalClass.getColorModulo(7); //Color para pantallas con fondos de color según sea el área

        String colorTexto = GlobalClass.getColorTextoModulo(7);

        // Starts empty so that, with no arguments or no URL key, the download below is skipped.
        String URL="";

        //obtenemos los datos del Bundle
        bundle = this.getArguments();

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(bundle.getString("titulo"));
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalClass gc = new GlobalClass();

                gc.shareScreenShot(view, bundle.getString("titulo"));

            }
        });

        if (bundle != null)
            URL = bundle.getString("URL");

        // TextUtils.isEmpty treats both null and an empty string as empty, so a missing parameter
        // leaves the image view as it was inflated.
        if (!TextUtils.isEmpty(URL)) {

            ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
            new GlobalClass.DownloadImageTask(iv_Imagen)
                    .execute(URL);

            shareButton.setVisibility(View.VISIBLE);
            // Setting a new listener replaces the one set above, so once an image URL is present
            // the shared screenshot is titled "SIGA" instead of using the bundle title.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlobalClass gc = new GlobalClass();

                    gc.shareScreenShot(view, "SIGA");

                }
            });

        }

        return view;
    }
}
