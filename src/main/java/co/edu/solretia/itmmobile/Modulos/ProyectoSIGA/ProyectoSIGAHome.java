/*
 * Shows the "Proyecto SIGA" module screen. It first styles the host activity's toolbar with the
 * colors for module 7 and turns on a share button that shares a screenshot of this fragment's
 * layout. It then loads the module 7 data asynchronously. When the data arrives, the callback
 * fills in the image and description and builds a one-group expandable menu; if the data is null,
 * a message is shown and the screen backs out. The first two menu items open ProyectoSIGAInterna
 * with an image URL taken from a stored parameter and a title, and the third pushes Horarios with
 * the colors, phone and schedule id.
 */
package co.edu.solretia.itmmobile.Modulos.ProyectoSIGA;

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

public class ProyectoSIGAHome extends Fragment {

    /**
     * Kept as fields because the share listener and the data callback run after onCreateView has
     * returned and still need the inflated layout and the activity.
     */
    View view;
    Context contexto;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_proyecto_siga_home,container,false);
        contexto = getActivity();

        // Declared final because the menu click listener reads it later. Module id 7 is also
        // passed to the data task and used by ProyectoSIGAInterna, so all SIGA screens share one
        // color scheme.
        final String color = GlobalClass.getColorModulo(7); //Color para pantallas con fondos de color según sea el área

        String colorTexto = GlobalClass.getColorTextoModulo(7);

        // The toolbar and share button are the host activity's views, so each screen that is shown
        // restyles them and sets its own share action.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Proyecto SIGA");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalClass gc = new GlobalClass();

                gc.shareScreenShot(view, "Proyecto SIGA");

            }
        });

        // All view filling happens in processFinish, so until the load completes only the inflated
        // layout is visible.
        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {

            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;

                if(datoModulo == null) {

                    GlobalClass.messageBox(contexto, getString(R.string.noHayDatosModulo));
                    // With no data, the screen returns through the activity's back handling after
                    // showing the message.
                    getActivity().onBackPressed();

                }
                else {

                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    // The image download runs as its own task and sets the ImageView when it
                    // completes.
                    new GlobalClass.DownloadImageTask(iv_Imagen)
                            .execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    List<String> listDataHeader = new ArrayList<>();
                    listDataHeader.add("MENU");

                    List<String> menu = new ArrayList<>();
                    menu.add("Entrena con SIGA");
                    menu.add("Asesorías académicas");
                    menu.add("Horarios y contacto");

                    HashMap<String, List<String>> listHash = new HashMap<>();

                    // The adapter finds children by header text, so the key must match the single
                    // header; with one group, childPosition alone picks the item.
                    listHash.put(listDataHeader.get(0), menu);

                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(contexto, listDataHeader, listHash);

                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    listView.setBackgroundColor(Color.parseColor(color));

                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                            FragmentManager fragmentManager = getFragmentManager();

                            // Positions follow the order in which items were added to menu: 0 and
                            // 1 open ProyectoSIGAInterna, 2 opens Horarios, and any other index is
                            // ignored but still reported as handled.
                            if(childPosition == 0){

                                Bundle bundle = new Bundle();
                                // Only the parameter value is passed, and ProyectoSIGAInterna
                                // skips the download when it is null or empty; the title becomes
                                // that screen's toolbar title.
                                bundle.putString("URL", GlobalClass.getValorParametro("ImagenEntrenaSIGA"));
                                bundle.putString("titulo", "Entrena con SIGA");

                                ProyectoSIGAInterna detalle = new ProyectoSIGAInterna();
                                detalle.setArguments(bundle);
                                fragmentManager.beginTransaction().replace(R.id.main_content, detalle)
                                        .addToBackStack(null).commit();

                            }
                            else if (childPosition == 1) {

                                Bundle bundle = new Bundle();
                                // Same detail screen as position 0, differing only in the
                                // parameter key and the title.
                                bundle.putString("URL", GlobalClass.getValorParametro("ImagenAsesoriasAcademicas"));
                                bundle.putString("titulo", "Asesorías académicas");

                                ProyectoSIGAInterna detalle = new ProyectoSIGAInterna();
                                detalle.setArguments(bundle);
                                fragmentManager.beginTransaction().replace(R.id.main_content, detalle)
                                        .addToBackStack(null).commit();

                            }
                            else if(childPosition  == 2) {

                                // Horarios receives this module's colors and the phone and
                                // schedule id from the data captured in the callback.
                                Bundle bundle = new Bundle();
                                bundle.putString("Color", color);
                                bundle.putString("ColorTexto", colorTexto);
                                bundle.putString("Telefono", datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);

                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);
                                // Each navigation is added to the back stack so that Back returns
                                // to this menu.
                                fragmentManager.beginTransaction().replace(R.id.main_content, horarios)
                                        .addToBackStack(null).commit();

                            }

                            return true;
                        }
                    });

                    listView.setAdapter(listAdapter);
                }
            }
        }, contexto, 7).execute();

        return view;
    }
}
