/*
 * Shows a single image screen for module 8. The title comes from the "titulo" argument and the
 * toolbar is coloured like the home screen. The image is downloaded from the "URL" argument when
 * that is not empty. The share button sends a screenshot of this layout with the title. When a URL
 * is present, its listener is replaced by one that uses the fixed title "Programa de inclusión".
 */
package co.edu.solretia.itmmobile.Modulos.ProgramaInclusion;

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

public class ProgramaDeInclusionInterna extends Fragment {
    View view;
    /**
     * Kept as a field because the share listener reads "titulo" only at click time.
     */
    Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_programa_de_inclusion_interna, container, false);
        final String color = GlobalClass.getColorModulo(8);
        final String colorTexto = GlobalClass.getColorTextoModulo(8);
        // Empty by default, so without arguments no download starts.
        String URL = "";
        bundle = getArguments();

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // Arguments must already be set here; ProgramaDeInclusionHome sets both "titulo" and
        // "URL".
        toolbar.setTitle(bundle.getString("titulo"));
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, bundle.getString("titulo"));
            }
        });

        if (bundle != null) {
            URL = bundle.getString("URL");
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either skips the download.
        if (!TextUtils.isEmpty(URL)) {
            ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
            new GlobalClass.DownloadImageTask(iv_Imagen).execute(URL);
            shareButton.setVisibility(View.VISIBLE);
            // This second listener replaces the first one, so with a URL the shared screenshot
            // carries the fixed title instead of "titulo".
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    gc.shareScreenShot(view, "Programa de inclusión");
                }
            });
        }

        return view;
    }
}
