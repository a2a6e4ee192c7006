/*
 * Shows the home screen of module 5, built like the other module homes: the activity's toolbar
 * takes the module colors and title, the share button is enabled, and AsyncTaskDatosModulo loads
 * the module data. Once the callback receives the data, the screen shows the image and description
 * and a single MENU group with three entries. These open the training routines screen, the
 * recreational sports list, or Horarios with the module colors, phone and schedule id. Each choice
 * replaces this screen in main_content and is added to the back stack. Missing data leads to a
 * message and a back press.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes;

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

public class PromocionRecreacionYDeportesHome extends Fragment {

    /**
     * The activity at creation time, reused by the callback after this method returns.
     */
    Context context;
    /**
     * The inflated layout. The share listener screenshots it and the callback fills its widgets.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_recreacion_ydeportes_home, container, false);

        context = getActivity();

        // Module number 5 here must match the 5 passed to AsyncTaskDatosModulo at the end.
        final String color = GlobalClass.getColorModulo(5);
        final String colorTexto = GlobalClass.getColorTextoModulo(5);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Recreación y deportes");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        // The listener is replaced on each screen, so the shared button captures this view with
        // this title.
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Recreación y deportes");
            }
        });

        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {
            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                // A null result means the module has no data, and going back removes the empty
                // screen.
                if(datoModulo == null){
                    GlobalClass.messageBox(context,getString(R.string.noHayDatosModulo));
                    getActivity().onBackPressed();
                }
                else {
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    new GlobalClass.DownloadImageTask(iv_Imagen).execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    // There is only one header, and its text is also the map key for the children.
                    List<String> listDataHeader = new ArrayList<>();
                    listDataHeader.add("MENU");
                    List<String> menu = new ArrayList<>();
                    menu.add("Rutinas de entrenamiento");
                    menu.add("Deporte recreativo y representativo");
                    // This entry is position 2 in the list, and the click handler below depends on
                    // this order.
                    menu.add("Horarios y contacto");
                    HashMap<String, List<String>> listHash = new HashMap<>();

                    listHash.put(listDataHeader.get(0), menu);
                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);

                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    // Color.parseColor throws IllegalArgumentException if the module color string
                    // cannot be parsed.
                    listView.setBackgroundColor(Color.parseColor(color));
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                            FragmentManager fragmentManager = getFragmentManager();

                            // Positions map to menu entries: 0 routines, 1 recreational sports, 2
                            // Horarios. Adding or moving an entry needs a matching branch.
                            if (childPosition == 0) {
                                Fragment promocionRecreacionYDeportesRutinaEntrenamiento  = new PromocionRecreacionYDeportes_RutinaEntrenamiento();

                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_content, promocionRecreacionYDeportesRutinaEntrenamiento )
                                        .addToBackStack(null)
                                        .commit();
                            }
                            else if (childPosition == 1) {
                                Fragment promocionRecreacionYDeportesDeporteRecreativo = new PromocionRecreacionYDeportes_DeporteRecreativo();

                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_content, promocionRecreacionYDeportesDeporteRecreativo)
                                        .addToBackStack(null)
                                        .commit();
                            }
                            else if (childPosition == 2) {
                                // Horarios gets the colors and contact data as arguments, and the
                                // phone and schedule id come from the loaded datoModulo.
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
                            // Every child click is reported as handled.
                            return true;
                        }
                    });
                    // The adapter is set last, after the listener, so the menu is shown fully
                    // wired.
                    listView.setAdapter(listAdapter);
                }
            }
        }, context, 5).execute();

        // The view returned here is still empty; the callback fills it once loading ends.
        return view;
    }
}
