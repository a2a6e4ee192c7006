/*
 * Shows the "Aula pedagógica infantil" module screen. It first styles the host activity's toolbar
 * with the colors for module 6 and turns on a share button that shares a screenshot of this
 * fragment's layout. It then starts an asynchronous load of the module 6 data. When that data
 * arrives, the callback fills in the image and description and builds a one-group expandable menu.
 * The three menu items open the student or employee registration URL in a browser, or push a
 * Horarios fragment; if no data comes back, a message is shown and the screen backs out.
 */
package co.edu.solretia.itmmobile.Modulos.ProyectoAulaPedagogica;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

public class ProyectoAulaPedagogicaInfantilHome extends Fragment {

    /**
     * Kept as fields because the share listener and the data callback run after onCreateView has
     * returned and still need the inflated layout and the activity.
     */
    View view;
    Context contexto;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_proyecto_aula_pedagogica_infantil_home,container,false);
        contexto = getActivity();

        // Declared final because the menu click listener reads it later. The same module id 6 is
        // passed to the data task below, so the colors and the content stay in step;
        // Color.parseColor throws on a string it cannot read.
        final String color = GlobalClass.getColorModulo(6); //Color para pantallas con fondos de color según sea el área

        String colorTexto = GlobalClass.getColorTextoModulo(6);

        // The toolbar and share button belong to the host activity rather than this layout, so
        // they are looked up through getActivity() and restyled each time this screen is created.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Aula pedagógica infantil");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalClass gc = new GlobalClass();

                // The screenshot is taken of this fragment's own root view, read from the field,
                // and the screen title is passed along with it.
                gc.shareScreenShot(view, "Aula pedagógica infantil");

            }
        });

        // The callback receives either the loaded DatoModulo or null, and all view filling happens
        // there, so until it runs the screen shows only the inflated layout.
        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {

            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;

                if(datoModulo == null) {

                    GlobalClass.messageBox(contexto, getString(R.string.noHayDatosModulo));
                    // With nothing to show, the screen leaves through the activity's back handling
                    // and returns to what was shown before it.
                    getActivity().onBackPressed();

                }
                else {

                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    // The image is fetched by its own task from RutaImagen and set into the
                    // ImageView when it finishes, separately from the rest of this setup.
                    new GlobalClass.DownloadImageTask(iv_Imagen)
                            .execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    List<String> listDataHeader = new ArrayList<>();
                    listDataHeader.add("MENU");

                    List<String> menu = new ArrayList<>();
                    menu.add("Formulario de inscripción estudiantes");
                    menu.add("Formulario de inscripción empleados");
                    menu.add("Horarios y contacto");

                    HashMap<String, List<String>> listHash = new HashMap<>();

                    // The adapter is given children keyed by header text, so the key must be the
                    // same string as the single header; with only one group, childPosition alone
                    // identifies the item.
                    listHash.put(listDataHeader.get(0), menu);

                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(contexto, listDataHeader, listHash);

                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    listView.setBackgroundColor(Color.parseColor(color));

                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                            FragmentManager fragmentManager = getFragmentManager();

                            // Child positions follow the order in which items were added to menu:
                            // 0 is the students form, 1 the employees form, 2 schedules; any other
                            // index does nothing but still counts as handled.
                            if(childPosition == 0){

                                // The URL is read from a stored parameter at click time, not from
                                // the loaded module data, and is opened by whatever app handles
                                // ACTION_VIEW.
                                String url = GlobalClass.getValorParametro("URLInscripcionEstudiantes");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);

                            }
                            else if (childPosition == 1) {

                                String url = GlobalClass.getValorParametro("URLInscripcionEmpleados");
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);

                            }
                            else if(childPosition  == 2) {

                                // Horarios gets this module's colors plus the phone and schedule
                                // id from the loaded data, which the listener captures from the
                                // callback argument.
                                Bundle bundle = new Bundle();
                                bundle.putString("Color", color);
                                bundle.putString("ColorTexto", colorTexto);
                                bundle.putString("Telefono", datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);

                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);
                                // Added to the back stack so that Back returns to this menu
                                // instead of leaving the module.
                                fragmentManager.beginTransaction().replace(R.id.main_content, horarios)
                                        .addToBackStack(null).commit();

                            }

                            // Returning true marks the click as consumed.
                            return true;
                        }
                    });

                    listView.setAdapter(listAdapter);
                }
            }
        }, contexto, 6).execute();

        return view;
    }
}
