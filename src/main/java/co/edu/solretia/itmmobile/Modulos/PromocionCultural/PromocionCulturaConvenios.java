/*
 * Shows the agreements and promotions list of the cultural promotion module. onCreateView styles
 * the activity's toolbar with the module colours, hides the share button and starts
 * AsyncTaskObtenerConvenios. That task shows a blocking progress dialog, fetches the list off the
 * UI thread through SincronizacionConvenio, and hands the result to cargarListView. cargarListView
 * binds the ListView and, on a tap, opens PromocionCulturaConveniosInterna with the chosen entry
 * as Gson JSON in its arguments. The fields view, color and colorTexto are set in onCreateView
 * before the task starts, so the later binding step can read them.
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

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterConvenios;
import co.edu.solretia.itmmobile.Entidades.ConvenioPromocion;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionConvenio;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PromocionCulturaConvenios extends Fragment {
    View view;
    Context context;
    /**
     * These are fields rather than locals because cargarListView passes them to the adapter after
     * the background load ends.
     */
    String color, colorTexto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_promocion_cultura_convenios, container, false);

        // This is the host activity; the task uses it for the progress dialog, the fetch and error
        // messages.
        context = getActivity();

        //Obtenemos el color establecido como principal para el módulo
        color = GlobalClass.getColorModulo(4);
        // Index 4 is the same index the other colour-reading screens in this package use, so they
        // share one palette.
        colorTexto = GlobalClass.getColorTextoModulo(4);

        //Cambiar el estilo de la barra superior
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Convenios y promociones");
        // Color.parseColor throws IllegalArgumentException if the stored string is not a colour it
        // can read, which would stop the screen from being created.
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // The toolbar and share button belong to the activity, so each screen sets the button's
        // visibility itself; this list has nothing to share.
        shareButton.setVisibility(View.GONE);

        AsyncTaskObtenerConvenios asyncTaskObtener = new AsyncTaskObtenerConvenios(context);
        // doInBackground never reads the empty string argument.
        asyncTaskObtener.execute("");

        return view;
    }

    /**
     * Called from onPostExecute on the UI thread with the raw fetch result, which may be null. The
     * click listener captures lista, so a tap at position p reads the entry at p of this same
     * list.
     */
    private void cargarListView(final List<ConvenioPromocion> lista) {
        try {
            ListAdapterConvenios adapter = new ListAdapterConvenios(context, lista, color, colorTexto);
            ListView lv_convenios = (ListView) view.findViewById(R.id.lv_convenios);
            lv_convenios.setAdapter(adapter);
            lv_convenios.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ConvenioPromocion item = lista.get(position);

                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // The whole entry is serialized to JSON under the key Item, which
                        // PromocionCulturaConveniosInterna parses back into a ConvenioPromocion.
                        bundle.putString("Item",new Gson().toJson(item));

                        PromocionCulturaConveniosInterna detalle = new PromocionCulturaConveniosInterna();
                        detalle.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        // replace swaps the list out of main_content, and addToBackStack lets the
                        // back button return to it.
                        fragmentManager.beginTransaction().replace(R.id.main_content, detalle).addToBackStack(null).commit();
                    }
                }
            });
        } catch (Exception e) {
            Log.e("ConveniosPromociones", String.valueOf(e.getMessage()));
            // Rethrown, so onPostExecute shows the error message.
            throw e;
        }
    }

    /**
     * The task takes an unused String parameter, reports no progress values and returns the
     * fetched list as its result.
     */
    private class AsyncTaskObtenerConvenios extends AsyncTask<String, Void, List<ConvenioPromocion>> {
        private ProgressDialog progressDialog;
        private Context context;

        private AsyncTaskObtenerConvenios(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground, so the dialog is visible
            // for the whole fetch.
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setTitle(getString(R.string.obteniendoConvenios));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            // Because the dialog is not cancellable, the user cannot close it and use the screen
            // early; only onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected List<ConvenioPromocion> doInBackground(String... params) {
            // This stays null when obtener throws. The exception is only logged, and onPostExecute
            // still runs with null.
            ArrayList<ConvenioPromocion> listaConvenios = null;

            try {
                SincronizacionConvenio sincronizacionConvenios = new SincronizacionConvenio();
                listaConvenios = sincronizacionConvenios.obtener(this.context);
            } catch (Exception e) {
                Log.e("AsyncTaskConvenios", String.valueOf(e.getMessage()));
            }

            return listaConvenios;
        }

        @Override
        protected void onPostExecute(final List<ConvenioPromocion> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                // Any exception from binding ends in the catch below, so the user sees the generic
                // error text instead of a crash.
                cargarListView(result);
            } catch (Exception e) {
                GlobalClass.messageBox(this.context, getString(R.string.mensajeError));
            } finally {
                // The dialog is dismissed in finally so it closes whether binding succeeded or
                // failed.
                progressDialog.dismiss();
            }
        }
    }
}
