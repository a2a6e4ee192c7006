/*
 * Home screen of module 8. It styles the toolbar, makes the share button share a screenshot of
 * this layout, and starts AsyncTaskDatosModulo for module 8. When data arrives, the callback
 * downloads the header image, shows the description and builds an expandable list with one "MENU"
 * group holding two entries. Entry 0 opens ProgramaDeInclusionInterna with an image URL from the
 * global parameters. Entry 1 opens Horarios with the module colours, phone and schedule id. With
 * no data, it shows a message and steps back.
 */
package co.edu.solretia.itmmobile.Modulos.ProgramaInclusion;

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

public class ProgramaDeInclusionHome extends Fragment {
    View view;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_proyecto_siga_home, container, false);

        context = getActivity();
        // Declared final because the data callback and the child click listener both read them
        // later.
        final String color = GlobalClass.getColorModulo(8);
        final String colorTexto = GlobalClass.getColorTextoModulo(8);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Programa de inclusión");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Programa de inclusión");
            }
        });

        AsyncTaskDatosModulo asyncTaskDatosModulo = new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse(){
            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                // Null data leaves nothing to show, so after the message onBackPressed leaves this
                // screen.
                if (datoModulo == null) {
                    GlobalClass.messageBox(context, getString(R.string.noHayDatosModulo));
                    getActivity().onBackPressed();
                }
                else {
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    new GlobalClass.DownloadImageTask(iv_Imagen).execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    List<String> listDataHeader = new ArrayList<>();
                    // The group name doubles as the key into listHash, so the header and the map
                    // key must be the same string.
                    listDataHeader.add("MENU");
                    List<String> menu = new ArrayList<>();
                    menu.add("Aprende lengua de señas");
                        menu.add("Horarios y contacto");

                    HashMap<String, List<String>> listHash = new HashMap<>();
                    listHash.put(listDataHeader.get(0), menu);

                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);
                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    // The list takes the module colour, matching the toolbar.
                    listView.setBackgroundColor(Color.parseColor(color));

                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {

                            FragmentManager fragmentManager = getFragmentManager();

                            // childPosition follows the order of the menu list: 0 is the sign
                            // language entry and 1 is schedules and contact. Reordering the menu
                            // means changing these branches too.
                            if (childPosition == 0) {
                                Bundle bundle = new Bundle();
                                // The image URL comes from the global parameter
                                // "ImagenProgramaInclusion"; the inner screen downloads only when
                                // it is non-empty.
                                bundle.putString("URL", GlobalClass.getValorParametro("ImagenProgramaInclusion"));
                                bundle.putString("titulo", "Aprende lengua de señas");

                                ProgramaDeInclusionInterna detalle = new ProgramaDeInclusionInterna();
                                detalle.setArguments(bundle);

                                fragmentManager.beginTransaction()
                                        .replace(R.id.main_content, detalle)
                                        .addToBackStack(null)
                                        .commit();
                            } else if (childPosition == 1) {
                                Bundle bundle = new Bundle();
                                // Horarios receives its styling and data under the keys Color,
                                // ColorTexto, Telefono and IdHorario.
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

                            // Returning true marks the click as handled, including for positions
                            // other than 0 and 1.
                            return true;
                        }
                    });

                    listView.setAdapter(listAdapter);
                }
            }
        }, context, 8);

        asyncTaskDatosModulo.execute();

        return view;
    }
}
