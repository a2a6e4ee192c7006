/*
 * Serves as the module's entry screen: it shows an image, a description and a one-group menu that
 * leads to three sub-screens. onCreateView styles the shared toolbar and share button, then starts
 * AsyncTaskDatosModulo for module 3 with a callback. The callback either leaves the screen when no
 * data came back, or fills the views and builds the menu. Menu clicks replace the main content and
 * push this screen on the back stack. The third entry receives colors, phone and schedule id
 * through a Bundle.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica;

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

public class PromocionSocioeconomicaHome extends Fragment {
    Context context;
    View view;

    public PromocionSocioeconomicaHome() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_socioeconomica_home, container, false);
        context = getActivity();
        // Declared final because both anonymous classes below capture them: processFinish uses
        // color, and the click listener passes both to Horarios.
        final String color = GlobalClass.getColorModulo(3);
        final String colorTexto = GlobalClass.getColorTextoModulo(3);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Promoción Socioeconómica");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));
        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view,"Promoción Socioeconómica");
            }
        });
        // The callback receives the loaded DatoModulo, or null, and is the only place the screen's
        // content is filled.
        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse(){
            @Override
            public void processFinish(final DatoModulo datoModulo){
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                // With nothing to show, the user is told so and onBackPressed pops this screen off
                // the back stack.
                if(datoModulo == null){
                    GlobalClass.messageBox(context,getString(R.string.noHayDatosModulo));
                    getActivity().onBackPressed();
                }
                else{
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    // The image path is handed to GlobalClass.DownloadImageTask together with the
                    // target view, so the image arrives separately from the text.
                    new GlobalClass.DownloadImageTask(iv_Imagen).execute(datoModulo.RutaImagen);
                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);
                    List<String> listDataHeader;
                    HashMap<String, List<String>> listHash;
                    listDataHeader = new ArrayList<>();
                    // One group whose children are the three menu entries; their order must match
                    // the childPosition checks in the click listener.
                    listDataHeader.add("MENU");
                    List<String> menu = new ArrayList<>();
                    menu.add("Apoyos económicos");
                    menu.add("Oportunidades laborales");
                    menu.add("Horarios y contacto");
                    listHash = new HashMap<>();
                    // The adapter finds the children under the same "MENU" key that the header
                    // list holds.
                    listHash.put(listDataHeader.get(0),menu);
                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);
                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    // The list takes the module color so it matches the toolbar.
                    listView.setBackgroundColor(Color.parseColor(color));
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                            FragmentManager fragmentManager = getFragmentManager();
                            // Child 0 opens Apoyos, child 1 opens Laborales and child 2 opens
                            // Horarios; each replaces main_content, and addToBackStack lets back
                            // return here.
                            if(childPosition == 0) {
                                fragmentManager.beginTransaction().replace(R.id.main_content,new PromocionSocioeconomicaApoyos()).addToBackStack(null).commit();
                            }
                            else if (childPosition == 1) {
                                fragmentManager.beginTransaction().replace(R.id.main_content,new PromocionSocioeconomicaLaborales()).addToBackStack(null).commit();
                            }
                            else if(childPosition == 2) {
                                // Horarios reads four keys: Color, ColorTexto, Telefono and
                                // IdHorario, taken from the module colors and the captured
                                // datoModulo.
                                Bundle bundle = new Bundle();
                                bundle.putString("Color",color);
                                bundle.putString("ColorTexto",colorTexto);
                                bundle.putString("Telefono",datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);
                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);
                                fragmentManager.beginTransaction().replace(R.id.main_content,horarios).addToBackStack(null).commit();
                            }
                            // Returning true marks the click as handled for every child, including
                            // positions beyond 2, which do nothing.
                            return true;
                        }
                    });
                    // The adapter is set last, once the listener and background are in place.
                    listView.setAdapter(listAdapter);
                }
            }
        }, context, 3).execute();
        return view;
    }

}
