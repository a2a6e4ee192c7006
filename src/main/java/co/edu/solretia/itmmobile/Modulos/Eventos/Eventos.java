/*
 * Shows one month's events in a list with previous and next month buttons, and opens a detail
 * screen for a tapped event. The shown month and year live in static GlobalClass fields, so they
 * outlive this fragment; they are set to the current month only while still zero. Each month
 * change updates the header and starts a background fetch through SincronizacionEventos. The fetch
 * result is bound to the list on the UI thread, where a tap serializes the event to JSON and hands
 * it to EventosInterna.
 */
package co.edu.solretia.itmmobile.Modulos.Eventos;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterEventos;
import co.edu.solretia.itmmobile.Entidades.Evento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionEventos;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

/**
 * Eventos Fragment, shows the information of a university eventos module.
 */
public class Eventos extends Fragment {
    /**
     * Root view of the fragment, set in onCreateView before cargarControles looks up its children.
     */
    View view;
    Context context;
    /**
     * Month header label, found once in cargarControles and rewritten by actualizarBarra on every
     * month change.
     */
    TextView tv_Mes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_eventos, container, false);
        context = this.getActivity();

        // The colours looked up for module id 9 style the activity's shared toolbar; both must be
        // strings Color.parseColor accepts.
        String color = GlobalClass.getColorModulo(9);
        String colorTexto = GlobalClass.getColorTextoModulo(9);

        //region Change Toolbar Methods
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Eventos");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        // The activity's share button is hidden here; the detail screen may show it again.
        ImageButton imgShare = (ImageButton) getActivity().findViewById(R.id.shareButton);
        imgShare.setVisibility(View.INVISIBLE);
        //endregion

        cargarControles();

        return view;
    }

    //region [TO-DO]
    // Cargar los elementos de la vista.
    //endregion
    private void cargarControles(){
        // Date.getMonth is zero-based and getYear counts years from 1900, hence the +1 and +1900
        // below; a March date gives getMonth 2, stored as 3.
        Date date = new Date(System.currentTimeMillis());

        // Zero means not yet chosen, so a month picked earlier is kept when this screen is
        // rebuilt, for example on returning from the detail screen.
        if(GlobalClass.MesEventos == 0) {
            GlobalClass.MesEventos = (date.getMonth() + 1);
        }
        if(GlobalClass.AnioEventos == 0) {
            GlobalClass.AnioEventos = (date.getYear() + 1900);
        }

        tv_Mes = (TextView) view.findViewById(R.id.tv_MesActual);
        // Must run after tv_Mes is found, since actualizarBarra writes to it.
        actualizarBarra();

        // The first fetch uses the month just set; the string argument is never read by
        // doInBackground.
        new AsyncTaskObtenerEventos(context).execute("");
        final ImageButton btnAnterior = (ImageButton)view.findViewById(R.id.btnMesAnterior);
        final ImageButton btnSiguiente = (ImageButton)view.findViewById(R.id.btnMesSiguiente);

        View.OnClickListener ocl = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Month steps wrap the year: going back from 1 gives 12 of the previous year, and
                // going forward from 12 gives 1 of the next year.
                switch (v.getId()) {
                    case R.id.btnMesAnterior:
                        GlobalClass.MesEventos--;
                        if(GlobalClass.MesEventos < 1){
                            GlobalClass.MesEventos = 12;
                            GlobalClass.AnioEventos--;
                        }
                        break;
                    case R.id.btnMesSiguiente:
                        GlobalClass.MesEventos++;
                        if(GlobalClass.MesEventos > 12){
                            GlobalClass.MesEventos = 1;
                            GlobalClass.AnioEventos++;
                        }
                        break;
                }

                actualizarBarra();

                // Each click refetches for the month now stored in GlobalClass.
                new AsyncTaskObtenerEventos(context).execute("");
            }
        };

        btnAnterior.setOnClickListener(ocl);
        btnSiguiente.setOnClickListener(ocl);
    }

    private void actualizarBarra(){
        // getMonthForInt is given a zero-based month, so MesEventos 1 is passed as 0; the text is
        // the month name, a comma and the year.
        tv_Mes.setText(GlobalClass.getMonthForInt(GlobalClass.MesEventos - 1) + ", " + GlobalClass.AnioEventos);

        Date date = new Date(System.currentTimeMillis());
        TextView tv_msgMesActual = (TextView)view.findViewById(R.id.tv_msgMesActual);

        // The current-month notice shows only when both the stored year and month match today's.
        if(date.getYear() + 1900 == GlobalClass.AnioEventos && date.getMonth() + 1 == GlobalClass.MesEventos){
            tv_msgMesActual.setVisibility(View.VISIBLE);
        }
        else{
            tv_msgMesActual.setVisibility(View.GONE);
        }
    }



    //region [TO-DO]
    // Rellenar el ListViewer con la lista de eventos.
    //endregion
    private void cargarListView(final List<Evento> lista){
        try{
            ListView listView = (ListView)view.findViewById(R.id.lv_eventos);
            // A new adapter is built on every load, replacing the previous month's rows.
            ListAdapterEventos adapter = new ListAdapterEventos(context, lista);
            listView.setAdapter(adapter);

            // "On Click" Evento Listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click reads from the same list the adapter was built from, so the
                    // position maps straight to the event.
                    Evento item = lista.get(position);

                    if (item != null) {
                        // Handle item click here
                        Bundle bundle = new Bundle();
                        // The event travels as a JSON string under "Item", which EventosInterna
                        // parses back with Gson.
                        bundle.putString("Item", new Gson().toJson(item));
                        EventosInterna detalle = new EventosInterna();
                        detalle.setArguments(bundle);

                        // Replacing main_content and adding the transaction to the back stack lets
                        // Back return to this list.
                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_content, detalle)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
        }
        catch(Exception e){
            Log.e("Eventos", String.valueOf(e.getMessage()));
            // Rethrown, so onPostExecute shows the error message.
            throw e;
        }
    }

    //region [TO-DO]
    // Metodos que se demoran en el proceso de ser ejecutados.
    //
    // "Method OnPreExecute": Antes de su ejecución.
    // "Method: DoInBackGround": Durante su ejecución: Envié la ejecución a un hilo separado.
    // "Method OnPostExecute": Después de su ejecución: Acciones que carguen al UI o muestren mensajes.
    //endregion
    private class AsyncTaskObtenerEventos extends AsyncTask<String, Void, List<Evento>> {
        /**
         * Context for the dialog and for SincronizacionEventos: the fragment's activity at the
         * time the task was created.
         */
        private Context context;
        private ProgressDialog progressDialog;

        private AsyncTaskObtenerEventos(Context pContext){
            this.context = pContext;
        }

        /**
         * Runs on the UI thread before the fetch; the dialog cannot be cancelled, so it stays up
         * until onPostExecute dismisses it.
         */
        protected void onPreExecute(){
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle(getString(R.string.obteniendoEventos));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs off the UI thread and reads the static month and year as they are at that moment.
         * Any exception is logged and null is returned, so a failed fetch reaches onPostExecute as
         * null.
         */
        protected List<Evento> doInBackground(String... args) {
            List<Evento> list = null;

            try {
                SincronizacionEventos sincronizacionEventos = new SincronizacionEventos();
                list = sincronizacionEventos.obtener(context, GlobalClass.MesEventos, GlobalClass.AnioEventos);
            } catch(Exception e) {
                Log.e("AsyncTaskEventos", String.valueOf(e.getMessage()));
            }

            return list;
        }

        protected void onPostExecute(List<Evento> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            // Any failure while binding the list shows the generic error message, and finally
            // closes the dialog whether binding worked or not.
            try{
                cargarListView(result);
            } catch (Exception ex) {
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            } finally {
                progressDialog.dismiss();
            }
        }
    }
}
