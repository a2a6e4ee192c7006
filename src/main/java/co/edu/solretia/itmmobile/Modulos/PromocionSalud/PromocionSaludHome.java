/*
 * Builds the "Promoción Salud" landing screen, with an image, a description and an expandable menu
 * leading to three sub-screens. onCreateView styles the activity's toolbar and share button,
 * starts AsyncTaskDatosModulo and returns the still-empty layout at once. The content is filled
 * only when processFinish receives the data. A null result shows a message and goes back.
 * Otherwise the callback binds the image, text and menu, and the menu's child click listener
 * replaces main_content with PromocionSaludDrSex, PromocionSaludMasaCorporal or Horarios, each
 * added to the back stack.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSalud;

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

public class PromocionSaludHome extends Fragment {
    Context context;
    View view;

    public PromocionSaludHome() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_salud_home, container, false);
        context = this.getActivity();

        // color is final because the menu listener, built later inside the async callback, copies
        // it into the Horarios arguments.
        final String color = GlobalClass.getColorModulo(1);
        String colorTexto = GlobalClass.getColorTextoModulo(1);

        Toolbar toolbar = (Toolbar) this.getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Promoción Salud");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) this.getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view, "Promoción salud");
            }
        });

        // The 1 passed after context is the same argument given to getColorModulo and
        // getColorTextoModulo above.
        new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {
            @Override
            public void processFinish(DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                if(datoModulo == null) {
                    GlobalClass.messageBox(context, getString(R.string.noHayDatosModulo));
                    // Going back instead of staying avoids leaving an empty landing page on
                    // screen.
                    getActivity().onBackPressed();
                } else {
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    // The image loads in its own task, so the text and menu appear without waiting
                    // for it.
                    new GlobalClass.DownloadImageTask(iv_Imagen).execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView) view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    // There is a single group header, MENU. listHash maps that header text to its
                    // child list, and both are handed to the adapter.
                    List<String> listDataHeader = new ArrayList<String>();
                    listDataHeader.add("MENU");

                    // The order of this list is the order childPosition follows in the click
                    // listener below, so adding or moving an entry means changing those branches
                    // too.
                    List<String> menu = new ArrayList<String>();
                    menu.add("Dr. Sex");
                    menu.add("Mi Índice de Masa Corporal");
                    menu.add("Horarios y contacto");

                    HashMap<String, List<String>> listHash = new HashMap<String, List<String>>();
                    listHash.put(listDataHeader.get(0), menu);
                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);

                    ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);

                    listView.setBackgroundColor(Color.parseColor(color));
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                            // With only one group, groupPosition is ignored and childPosition
                            // alone picks the screen. replace plus addToBackStack lets Back return
                            // to this menu.
                            FragmentManager fragmentManager = getFragmentManager();
                            if(childPosition == 0) {
                                fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSaludDrSex()).addToBackStack(null).commit();
                            } else if(childPosition == 1) {
                                fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionSaludMasaCorporal()).addToBackStack(null).commit();
                            } else if(childPosition == 2) {
                                // Horarios gets the module colors, the phone and the schedule id
                                // through its arguments, taken from the datoModulo this callback
                                // received.
                                Bundle bundle = new Bundle();
                                bundle.putString("Color", color);
                                bundle.putString("ColorTexto", colorTexto);
                                bundle.putString("Telefono", datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);
                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);
                                fragmentManager.beginTransaction().replace(R.id.main_content, horarios).addToBackStack(null).commit();
                            }
                            // Returning true marks the click as handled, even for a childPosition
                            // that matches no branch.
                            return true;
                        }
                    });

                    // The adapter is set last, after the background color and click listener are
                    // in place.
                    listView.setAdapter(listAdapter);
                }
            }
        },context,1).execute();

        return view;
    }
}
