/*
 * Lists the artistic workshops of the cultural promotion module. onCreateView styles the
 * activity's toolbar with the colours for index 4, hides the share button and starts
 * AsyncTaskObtenerTalleresArtisticos. That task's progress dialog blocks the screen while
 * SincronizacionTalleresArtisticos loads the list off the UI thread. onPostExecute then calls
 * cargarListView, which binds a ListAdapterTalleres and, on a tap, sends the chosen
 * TallerArtistico as JSON to PromocionCulturaTalleresInterna. The view and context fields must be
 * set in onCreateView before the task finishes, because the binding step reads both.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionCultural;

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

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterTalleres;
import co.edu.solretia.itmmobile.Entidades.TallerArtistico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionTalleresArtisticos;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PromocionCulturaTalleres extends Fragment {
    View view;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_cultura_talleres, container, false);

        // Kept as a field so the task and cargarListView both use the same activity.
        context = getActivity();

        //Obtenemos el color establecido como principal para el módulo
        String color = GlobalClass.getColorModulo(4);
        // These stay locals because, unlike the agreements list, this adapter is not given the
        // colours; here they style only the toolbar.
        String colorTexto = GlobalClass.getColorTextoModulo(4);

        //Cambiar el estilo de la barra superior
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Talleres artísticos");
        toolbar.setBackgroundColor(Color.parseColor(color));
        // parseColor throws IllegalArgumentException on a string it cannot read, which would stop
        // the screen from being created.
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // The list itself offers no share action; the detail screen turns the button back on once
        // it has a workshop.
        shareButton.setVisibility(View.GONE);

        AsyncTaskObtenerTalleresArtisticos asyncTaskObtener = new AsyncTaskObtenerTalleresArtisticos(context);
        // doInBackground never reads the empty argument.
        asyncTaskObtener.execute("");

        return view;
    }

    /**
     * Called only from onPostExecute, on the UI thread, with the raw fetch result, which may be
     * null. The listener captures lista, so a tap at position p indexes this same list.
     */
    private void cargarListView(final List<TallerArtistico> lista) {
        try {
            ListView lv_talleres = (ListView) view.findViewById(R.id.lv_talleres);
            ListAdapterTalleres adapter = new ListAdapterTalleres(context, lista);
            lv_talleres.setAdapter(adapter);
            lv_talleres.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    TallerArtistico item = lista.get(position);

                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // The whole workshop travels as JSON under Item, including
                        // CorreoInscripcion, the address the detail screen needs to send the
                        // enrolment mail.
                        bundle.putString("Item",new Gson().toJson(item));

                        PromocionCulturaTalleresInterna detalle = new PromocionCulturaTalleresInterna();
                        detalle.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        // The back-stack entry lets the back button return to this list.
                        fragmentManager.beginTransaction().replace(R.id.main_content, detalle).addToBackStack(null).commit();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("TallerArtistico", String.valueOf(e.getMessage()));
            // Rethrown, so onPostExecute shows the error message.
            throw e;
        }
    }

    /**
     * The result type is the fetched list; the String parameter and the progress type are unused.
     */
    private class AsyncTaskObtenerTalleresArtisticos extends AsyncTask<String, Void, List<TallerArtistico>> {
        private ProgressDialog progressDialog;
        private Context context;

        private AsyncTaskObtenerTalleresArtisticos(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog covers the
            // whole fetch.
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle(getString(R.string.obteniendoTalleresArtisticos));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            // Because the dialog is not cancellable, the user cannot dismiss it early; only
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<TallerArtistico> doInBackground(String... params) {
            // This stays null when obtener throws. The exception is only logged, and onPostExecute
            // still runs with null.
            ArrayList<TallerArtistico> listaTalleres = null;

            try {
                SincronizacionTalleresArtisticos sincronizacionTalleresArtisticos = new SincronizacionTalleresArtisticos();
                listaTalleres = sincronizacionTalleresArtisticos.obtener(this.context);
            } catch (Exception e) {
                Log.e("AsyncTallerArtistico", String.valueOf(e.getMessage()));
            }

            return listaTalleres;
        }

        @Override
        protected void onPostExecute(final List<TallerArtistico> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                // When binding fails, the user sees the generic mensajeError text instead of a
                // crash.
                cargarListView(result);
            } catch (Exception e) {
                GlobalClass.messageBox(this.context, getString(R.string.mensajeError));
            } finally {
                // The dialog is dismissed in finally so it never stays open over a list that
                // loaded or failed.
                progressDialog.dismiss();
            }
        }
    }
}
