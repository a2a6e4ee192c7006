/*
 * Shows the detail entries of one training routine. onCreateView parses the routine passed as JSON
 * under "Item" and wires the activity's share button to screenshot this view under the routine's
 * title. It then starts AsyncTaskObtenerDetalleRutinaEntrenamiento with the routine's
 * IdRutinaEntrenamiento. That task shows a blocking dialog, fetches the details through
 * SincronizacionDetalleRutinaEntrenamiento in the background and passes them to cargarListView on
 * the main thread. Without a parsable argument no fetch starts and the share button stays hidden.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterDetalleRutinaEntrenamiento;
import co.edu.solretia.itmmobile.Entidades.DetalleRutinaEntrenamiento;
import co.edu.solretia.itmmobile.Entidades.RutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionDetalleRutinaEntrenamiento;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.List;

/**
 * Vista de detalle de rutina de entrenamiento
 */
public class PromocionRecreacionYDeportes_RutinaEntrenamientoInterna extends Fragment {

    private Context context;
    /**
     * Kept for cargarListView and the share handler, both of which run after onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_promocion_recreacion_ydeportes_rutinas_interna, container, false);

        context = getActivity();

        //Ocultamos el boton compartir
        final ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // Hidden first because the button lives in the activity and keeps the previous screen's
        // state; it is shown again only once a routine is parsed.
        shareButton.setVisibility(View.GONE);

        RutinaEntrenamiento rutina = null;

        // Tomamos los datos enviados del listView
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Expects the JSON written by the routine list under the same "Item" key; a missing
            // key leaves rutina null.
            rutina = new Gson().fromJson(bundle.getString("Item"), RutinaEntrenamiento.class);
        }

        if (rutina != null) {

            // Captured as a final local for the share listener.
            final String titulo = rutina.Titulo;

            //Mostramos el boton compartir
            shareButton.setVisibility(View.VISIBLE);

            //Generar click boton compartir
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GlobalClass gc = new GlobalClass();
                    gc.shareScreenShot(view, titulo);
                }
            });

            //Tarea asincrona detalles de rutina de entrenamiento
            new AsyncTaskObtenerDetalleRutinaEntrenamiento(context, rutina.IdRutinaEntrenamiento).execute("");
        }

        return view;
    }


    /**
     * Fills the list with the fetched details and makes each row open another screen of this same
     * class.
     */
    private void cargarListView(final List<DetalleRutinaEntrenamiento> lista) {
        try {
            // Same view id as the routine list uses, looked up here in this fragment's own layout.
            ListView listView = (ListView) view.findViewById(R.id.lv_Rutinas);

            ListAdapterDetalleRutinaEntrenamiento adapter = new ListAdapterDetalleRutinaEntrenamiento(this.context, lista);
            listView.setAdapter(adapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    DetalleRutinaEntrenamiento item = lista.get(position);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // The new screen receives the tapped detail as JSON under "Item", the key
                        // its onCreateView reads.
                        bundle.putString("Item", new Gson().toJson(item));

                        Fragment detalle = new PromocionRecreacionYDeportes_RutinaEntrenamientoInterna();

                        detalle.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // Adding the transaction to the back stack lets the back button return to
                        // this detail list.
                        fragmentManager.beginTransaction().replace(R.id.main_content, detalle).addToBackStack(null).commit();
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("DetalleRutinaEntre", String.valueOf(ex.getMessage()));
            // Rethrown, so onPostExecute shows the error message.
            throw ex;
        }
    }

    /**
     * Tarea asincrona detalles de rutina de entrenamiento
     */
    private class AsyncTaskObtenerDetalleRutinaEntrenamiento extends AsyncTask<String, Void, List<DetalleRutinaEntrenamiento>> {
        private ProgressDialog progressDialog;
        private Context context;
        /**
         * Routine id fixed at construction and read in doInBackground.
         */
        private int IdRutinaEntrenamiento;

        private AsyncTaskObtenerDetalleRutinaEntrenamiento(Context context, int IdRutinaEntrenamiento) {
            this.context = context;
            this.IdRutinaEntrenamiento = IdRutinaEntrenamiento;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(this.context);
            // Reuses the same title string as the routine list's loading dialog.
            progressDialog.setTitle(getString(R.string.obteniendoRutinas));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<DetalleRutinaEntrenamiento> doInBackground(String... params) {
            // A failed fetch is logged and swallowed, so onPostExecute receives null.
            List<DetalleRutinaEntrenamiento> list = null;
            try {

                SincronizacionDetalleRutinaEntrenamiento sincronizacionDetalleRutinaEntrenamiento = new SincronizacionDetalleRutinaEntrenamiento();
                list = sincronizacionDetalleRutinaEntrenamiento.obtener(this.context, this.IdRutinaEntrenamiento);
                return list;
            } catch (Exception e) {
                Log.e("AsyncTaskDetalleRutina", String.valueOf(e.getMessage()));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DetalleRutinaEntrenamiento> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                cargarListView(result);

            } catch (Exception ex) {
                // Any exception from filling the list shows one generic message; the dialog is
                // dismissed in finally either way.
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            } finally {
                progressDialog.dismiss();
            }
        }
    }
}
