/*
 * Lists training routines and opens the detail screen for the one tapped. onCreateView styles the
 * activity toolbar with module 5's colors, hides the share button and starts
 * AsyncTaskObtenerRutinasEntrenamiento. That task shows a blocking progress dialog, fetches the
 * list through SincronizacionRutinaEntrenamiento off the main thread, then hands it to
 * cargarListView on the main thread. A tap serializes the chosen routine to JSON and replaces the
 * main content with PromocionRecreacionYDeportes_RutinaEntrenamientoInterna, keeping this list on
 * the back stack.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes;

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

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterRutinaEntrenamiento;
import co.edu.solretia.itmmobile.Entidades.RutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionRutinaEntrenamiento;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.List;

/**
 * Vista de rutinas de entrenamiento
 */
public class PromocionRecreacionYDeportes_RutinaEntrenamiento extends Fragment {

    Context context;
    /**
     * Inflated root kept for cargarListView, which runs after the fetch finishes and must find the
     * list inside this fragment's own layout.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_promocion_recreacion_ydeportes_rutinas, container, false);
        context = getActivity();

        //Color base del modulo
        String color = GlobalClass.getColorModulo(5);
        //Color de texto del modulo
        String colorTexto = GlobalClass.getColorTextoModulo(5);

        //Configuramos el titulo principal
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Rutinas de entrenamiento");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // INVISIBLE rather than GONE keeps the button's space in the toolbar; the detail screen
        // makes it visible again.
        shareButton.setVisibility(View.INVISIBLE);

        //Tarea asincrona para obtener rutinas de entrenamiento
        new AsyncTaskObtenerRutinasEntrenamiento(context).execute("");

        return view;
    }


    /**
     * Exceptions here are logged and rethrown, so onPostExecute shows its error message.
     */
    private void cargarListView(final List<RutinaEntrenamiento> lista){
        try {
            ListView listView = (ListView) view.findViewById(R.id.lv_Rutinas);

            ListAdapterRutinaEntrenamiento adapter = new ListAdapterRutinaEntrenamiento(this.context, lista);
            listView.setAdapter(adapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The tapped row's position is used directly as an index into the fetched
                    // list.
                    RutinaEntrenamiento item = lista.get(position);
                    if(item != null){
                        Bundle bundle = new Bundle();
                        // The detail fragment reads this same "Item" key back with Gson as a
                        // RutinaEntrenamiento, so the key and the type must match on both sides.
                        bundle.putString("Item", new Gson().toJson(item));

                        Fragment detalle = new PromocionRecreacionYDeportes_RutinaEntrenamientoInterna();

                        detalle.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // Replacing main_content and adding the transaction to the back stack lets
                        // the back button return to this list.
                        fragmentManager.beginTransaction().replace(R.id.main_content, detalle).addToBackStack(null).commit();
                    }
                }
            });
        } catch(Exception ex){
            Log.e("RutinaEntrenamiento", String.valueOf(ex.getMessage()));
            // Precise rethrow: the try body only throws unchecked exceptions, so rethrowing the
            // caught Exception needs no throws clause.
            throw ex;
        }
    }

    /**
     * Tarea asincrona para obtener rutinas de entrenamiento
     */
    private class AsyncTaskObtenerRutinasEntrenamiento extends AsyncTask<String, Void, List<RutinaEntrenamiento>> {
        private ProgressDialog progressDialog;
        /**
         * Activity passed from onCreateView; onPreExecute builds the dialog on it.
         */
        private Context context;

        private AsyncTaskObtenerRutinasEntrenamiento(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle(getString(R.string.obteniendoRutinas));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<RutinaEntrenamiento> doInBackground(String... params) {
            // Any failure in the fetch is logged and swallowed, leaving null as the result
            // delivered to onPostExecute.
            List<RutinaEntrenamiento> list = null;
            try {

                SincronizacionRutinaEntrenamiento sincronizacionRutinaEntrenamiento = new SincronizacionRutinaEntrenamiento();
                list = sincronizacionRutinaEntrenamiento.obtener(this.context);
                return list;
            } catch (Exception e) {
                Log.e("AsyncTaskRutinas", String.valueOf(e.getMessage()));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<RutinaEntrenamiento> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                cargarListView(result);

            } catch (Exception ex) {
                // Any exception from building the list, including those rethrown by
                // cargarListView, becomes one generic error message.
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            } finally {
                // finally dismisses the dialog on both success and error.
                progressDialog.dismiss();
            }
        }
    }

}
