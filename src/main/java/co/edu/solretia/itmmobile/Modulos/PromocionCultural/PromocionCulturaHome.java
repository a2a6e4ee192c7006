/*
 * Landing screen of the cultural promotion module. It styles the activity's toolbar, enables
 * sharing a screenshot of itself and starts AsyncTaskDatosModulo for index 4. The callback either
 * leaves the screen with a message when no DatoModulo arrives, or fills the image and description
 * and builds a one-group expandable menu. That menu's three children open the workshops list, the
 * agreements list, or Horarios with the colours, phone and schedule id. Every menu navigation
 * replaces main_content and is added to the back stack.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionCultural;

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

public class PromocionCulturaHome extends Fragment {
    View view;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_cultura_home, container, false);

        // The activity is captured once here; the callback uses this context for messages and for
        // the list adapter.
        context = getActivity();

        //Obtenemos el color establecido como principal para el módulo
        final String color = GlobalClass.getColorModulo(4);
        // These are final so the callback and the child-click listener can still read them after
        // onCreateView returns.
        final String colorTexto = GlobalClass.getColorTextoModulo(4);

        //Cambiar el estilo de la barra superior
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Promoción cultura");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // Unlike the two list screens, the home page keeps the share button visible and points it
        // at its own view.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view,"Promoción cultura");
            }
        });

        // The task is built with the context and the same index 4 used for the colours above; the
        // loaded data comes back only through processFinish.
        AsyncTaskDatosModulo asyncTask = new AsyncTaskDatosModulo(new AsyncTaskDatosModulo.AsyncResponse() {
            @Override
            public void processFinish(final DatoModulo datoModulo) {
                // A screen left while loading (e.g. on rotation) is detached, and its new
                // instance loads again.
                if (!isAdded()) return;
                // A null result means there is nothing to show, so after the message the screen
                // backs out to the previous one.
                if (datoModulo == null) {
                    GlobalClass.messageBox(context, getString(R.string.noHayDatosModulo));

                    getActivity().onBackPressed();
                } else {
                    ImageView iv_Imagen = (ImageView) view.findViewById(R.id.iv_Imagen);
                    new GlobalClass.DownloadImageTask(iv_Imagen)
                            .execute(datoModulo.RutaImagen);

                    TextView tv_Descripcion = (TextView)view.findViewById(R.id.tv_description);
                    tv_Descripcion.setText(datoModulo.Texto);

                    List<String> listDataHeader = new ArrayList<String>();
                    // A single header gives the expandable list exactly one group, which is why
                    // the click handler checks only childPosition.
                    listDataHeader.add("MENU");

                    List<String> menu = new ArrayList<String>();
                    // The order of these labels must match the childPosition checks below: 0 opens
                    // workshops, 1 agreements, 2 schedule and contact.
                    menu.add("Inscríbete a los talleres artísticos");
                    menu.add("Convenios y promociones");
                    menu.add("Horarios y contacto");

                    HashMap<String, List<String>> listHash = new HashMap<String, List<String>>();
                    // The children are keyed by the header text itself.
                    listHash.put(listDataHeader.get(0), menu);

                    ExpandableListAdapter listAdapter = new ExpandableListAdapter(context, listDataHeader, listHash);

                    final ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.elv_salud);
                    listView.setBackgroundColor(Color.parseColor(color));
                    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            FragmentManager fragmentManager = getFragmentManager();

                            if (childPosition == 0) {
                                fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionCulturaTalleres()).addToBackStack(null).commit();
                            } else if (childPosition == 1) {
                                fragmentManager.beginTransaction().replace(R.id.main_content, new PromocionCulturaConvenios()).addToBackStack(null).commit();
                            } else if (childPosition == 2) {
                                // Horarios receives everything through its arguments: both colours
                                // plus the phone and schedule id of the loaded DatoModulo, which
                                // the listener can capture because it is final.
                                Bundle bundle = new Bundle();
                                bundle.putString("Color", color);
                                bundle.putString("ColorTexto", colorTexto);
                                bundle.putString("Telefono", datoModulo.Telefono);
                                bundle.putInt("IdHorario", datoModulo.IdHorario);

                                Horarios horarios = new Horarios();
                                horarios.setArguments(bundle);

                                fragmentManager.beginTransaction().replace(R.id.main_content, horarios).addToBackStack(null).commit();
                            }

                            // Returning true marks the click as handled.
                            return true;
                        }
                    });
                    listView.setAdapter(listAdapter);
                }
            }
        }, context, 4);
        // No parameters are passed; the result arrives through the callback above.
        asyncTask.execute();

        return view;
    }
}
