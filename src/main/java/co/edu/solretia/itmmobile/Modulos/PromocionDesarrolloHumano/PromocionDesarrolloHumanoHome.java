/*
 * Shows the home screen of module 2: it retitles and recolors the activity's shared toolbar, turns
 * on the shared share button, and starts AsyncTaskDatosModulo for that module. The screen is
 * returned empty and filled later, when the task's callback gets a DatoModulo: an image, a
 * description and a one-group menu. The menu's two entries replace this screen in main_content,
 * either with the psychologist form or with Horarios, which receives the module colors, phone and
 * schedule id. Back returns here. With no data, the callback shows a message and leaves the
 * screen.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionDesarrolloHumano;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Adaptadores.ExpandableListAdapter;
import co.edu.solretia.itmmobile.Entidades.DatoModulo;
import co.edu.solretia.itmmobile.Horarios;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.AsyncTaskDatosModulo;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromocionDesarrolloHumanoHome extends Fragment {

    /**
     * The hosting activity, kept so the later load callback can show messages and build the
     * adapter.
     */
    Context context;
    /**
     * Root of this screen's layout. The load callback runs after onCreateView has returned and
     * finds its widgets here, and the share button captures it.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_desarrollo_humano_home, container, false);

        context = getActivity();

        // Module number 2 is used for both colors and for the data load below, so the three must
        // agree. The values are final so the anonymous listeners can reuse them.
        final String color = GlobalClass.getColorModulo(2);
        final String colorTexto = GlobalClass.getColorTextoModulo(2);

        // The toolbar and share button belong to the activity, not to this layout, so every screen
        // sets them again on entry.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Promoción Desarrollo Humano");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Promoción Desarrollo Humano");
            }
        });

        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {
            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                // No data: the message is shown, and the back press pops this screen off the
                // stack.
                if(datoModulo == null){
                    GlobalClass.messageBox(context,getString(R.string.noHayDatosModulo));
                    getActivity().onBackPressed();
                }
                else {
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    // The image is fetched by its own task, so the text and menu below do not wait
                    // for it.
                    new GlobalClass.DownloadImageTask(iv_Imagen).execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    List<String> listDataHeader = new ArrayList<>();
                    listDataHeader.add("MENU");
                    List<String> menu = new ArrayList<>();
                    menu.add("Un momento con el psicólogo");
                    menu.add("Horarios y contacto");
                    HashMap<String, List<String>> listHash = new HashMap<>();

                    // The adapter finds a group's children by its header text, so this key must be
                    // the same string as the header.
                    listHash.put(listDataHeader.get(0), menu);
                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);

                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    listView.setBackgroundColor(Color.parseColor(color));
                    // childPosition follows the order of the menu list: 0 opens the psychologist
                    // form and 1 opens Horarios. groupPosition is ignored because there is one
                    // group.
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                            FragmentManager fragmentManager = getFragmentManager();

                            if (childPosition == 0) {
                                Fragment promocionDesarrolloHumanoPsicologo = new PromocionDesarrolloHumanoPsicologo();

                                // Adding to the back stack lets back return to this menu instead
                                // of leaving the module.
                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_content, promocionDesarrolloHumanoPsicologo)
                                        .addToBackStack(null)
                                        .commit();
                            }
                            else if (childPosition == 1){
                                Bundle bundle = new Bundle();

                                bundle.putString("Color", color);
                                bundle.putString("ColorTexto", colorTexto);
                                bundle.putString("Telefono", datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);

                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);

                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_content, horarios)
                                        .addToBackStack(null)
                                        .commit();
                            }
                            // true marks every child click as handled, even a position with no
                            // branch.
                            return true;
                        }
                    });
                    listView.setAdapter(listAdapter);
                }
            }
        }, context, 2).execute();

        return view;
    }
}
