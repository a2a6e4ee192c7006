/*
 * Lists recreational sports and opens a detail screen for the chosen one. onCreateView sets the
 * toolbar, hides the share button and starts the inner task. The task shows a blocking progress
 * dialog, fetches the list with SincronizacionDeporteRecreativo on a worker thread, then binds it
 * through cargarListView on the UI thread. A tapped item travels to
 * PromocionRecreacionYDeportes_DeporterecreativoInterna as a JSON string. Fetch errors become a
 * null list, binding errors become an error message, and the dialog is closed either way.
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

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterDeporteRecreativo;
import co.edu.solretia.itmmobile.Entidades.DeporteRecreativo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionDeporteRecreativo;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PromocionRecreacionYDeportes_DeporteRecreativo extends Fragment {

    Context context;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_recreacion_ydeporte_deportesrecreativos, container, false);

        context = getActivity();

        // Uses the module 5 colors, the same as the recreation home screen.
        final String color = GlobalClass.getColorModulo(5);
        final String colorTexto = GlobalClass.getColorTextoModulo(5);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Deportes recreativos");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // INVISIBLE hides the activity's button but keeps its place in the toolbar, since this
        // screen offers no sharing.
        shareButton.setVisibility(View.INVISIBLE);

        // The empty string is the task's only parameter, and doInBackground does not read it.
        new AsyncTaskObtenerDeportesRecreativos(context).execute("");

        return view;
    }

    /**
     * Any exception while binding is logged under the tag "DeporteRecreativo" and rethrown, so
     * onPostExecute shows its error message.
     */
    private void cargarListView(final List<DeporteRecreativo> lista) {
        try {
            ListView listView = (ListView) view.findViewById(R.id.lv_DeportesRecreativos);
            // The adapter and the click handler share the same list, so a row position indexes it
            // directly.
            ListAdapterDeporteRecreativo adapter = new ListAdapterDeporteRecreativo(context, lista);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DeporteRecreativo item = lista.get(position);
                    if (item != null) {

                        Bundle bundle = new Bundle();
                        // The item crosses to the detail screen as JSON under the key Item, and
                        // the receiver has to parse it back into a DeporteRecreativo.
                        bundle.putString("Item", new Gson().toJson(item));

                        PromocionRecreacionYDeportes_DeporterecreativoInterna detalle = new PromocionRecreacionYDeportes_DeporterecreativoInterna();
                        detalle.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_content, detalle)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });
        }catch (Exception e){
            // String.valueOf turns a null message into the text null, so the log call always gets
            // a string.
            Log.e("DeporteRecreativo", String.valueOf(e.getMessage()));
            // This compiles without a throws clause because the try block throws only unchecked
            // exceptions.
            throw e;
        }
    }

    private class AsyncTaskObtenerDeportesRecreativos extends AsyncTask<String, Void, List<DeporteRecreativo>> {

        /**
         * Created in onPreExecute and dismissed in the finally block of onPostExecute.
         */
        private ProgressDialog progressDialog;
        /**
         * Shadows the fragment's field and holds the same activity passed in by onCreateView.
         */
        private Context context;

        private AsyncTaskObtenerDeportesRecreativos(Context context){
            this.context =context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.obteniendoDeportes));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            // The dialog is not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            // No progress is published in this task.
            super.onProgressUpdate(values);
        }

        @Override
        protected List<DeporteRecreativo> doInBackground(String... params) {
            ArrayList<DeporteRecreativo> list;
            try {
                SincronizacionDeporteRecreativo sincronizacionDeporteRecreativo = new SincronizacionDeporteRecreativo();
                // Runs on a worker thread; any exception is logged under AsyncTaskDeportes and
                // turned into a null list.
                list = sincronizacionDeporteRecreativo.obtener(context);
            }
            catch (Exception e){
                Log.e("AsyncTaskDeportes", String.valueOf(e.getMessage()));
                list = null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<DeporteRecreativo> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try{
                // result may be null after a failed fetch and is passed on as is.
                cargarListView(result);
            }
            catch (Exception e){
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            }
            finally {
                // Runs after both a successful bind and the error message, so the dialog closes on
                // both paths.
                progressDialog.dismiss();
            }
        }
    }
}
