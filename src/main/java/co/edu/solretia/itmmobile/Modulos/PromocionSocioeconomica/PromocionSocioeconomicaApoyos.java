/*
 * Shows three groups of economic supports in an expandable list, with data loaded off the main
 * thread. onCreateView styles the host activity's toolbar and share button, then starts
 * AsyncTaskObtenerApoyosEconomicos. That task shows a blocking progress dialog, fetches through
 * SincronizacionApoyosEconomicos, and on the main thread hands the result to cargarListView.
 * cargarListView builds the adapter from three fixed headers. Any failure there reaches
 * onPostExecute, which shows an error message, and the dialog is dismissed either way.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import co.edu.solretia.itmmobile.Adaptadores.ExpandableListAdapterApoyosEconomicos;
import co.edu.solretia.itmmobile.Entidades.ApoyoEconomico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionApoyosEconomicos;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PromocionSocioeconomicaApoyos extends Fragment {
    /**
     * Both fields are set in onCreateView and read later by the share listener, the task and
     * cargarListView, so they must not be used before the view is created.
     */
    Context context;
    View view;

    public PromocionSocioeconomicaApoyos() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_socioeconomica_apoyos, container, false);
        context = getActivity();
        // The module number 3 picks the color pair; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would abort onCreateView.
        String color = GlobalClass.getColorModulo(3);
        String colorTexto = GlobalClass.getColorTextoModulo(3);
        // The toolbar and share button belong to the hosting activity and are shared by every
        // screen, so each fragment must set its own title, colors, visibility and click listener
        // or it inherits the previous screen's.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Apoyos económicos");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));
        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        // The listener reads the field view when clicked, so the screenshot is of the whole
        // inflated layout, including the list once it has loaded.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass gc = new GlobalClass();
                gc.shareScreenShot(view,"Apoyos económicos");
            }
        });
        // A fresh task starts on every onCreateView, so returning to this screen from the back
        // stack fetches the data again.
        new AsyncTaskObtenerApoyosEconomicos(context).execute("");
        return view;
    }

    /**
     * The result is a raw list of lists whose position decides the group it fills; see
     * cargarListView.
     */
    private class AsyncTaskObtenerApoyosEconomicos extends AsyncTask<String, Void, ArrayList<List>> {
        private ProgressDialog progressDialog;
        private Context context;
        private AsyncTaskObtenerApoyosEconomicos(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so the user cannot close it with back; only onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.obteniendoApoyosEco));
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
        protected ArrayList<List> doInBackground(String... params) {
            // Stays null if obtener throws. cargarListView then fails on lista.get(0).
            ArrayList<List> list = null;
            try {
                SincronizacionApoyosEconomicos sincronizacionApoyosEconomicos = new SincronizacionApoyosEconomicos();
                list = sincronizacionApoyosEconomicos.obtener(context);
            } catch (Exception e){
                // String.valueOf turns a null exception message into the text "null" before it is
                // logged.
                Log.e("AsyncTaskApoyos", String.valueOf(e.getMessage()));
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<List> result){
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                // Runs on the main thread, so touching the views here is allowed.
                cargarListView(result);
            }
            catch (Exception e) {
                GlobalClass.messageBox(context,getString(R.string.mensajeError));
            } finally {
                // Runs after success or after the error message, so the dialog never outlives an
                // attached screen.
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Expects lista to hold at least three lists: index 0 internal, 1 external, 2 participatory
     * budget. A null or shorter lista throws; the exception is logged here and rethrown, so
     * onPostExecute shows its error message.
     */
    private void cargarListView(ArrayList<List> lista) {
        try
        {
            // Looked up in this fragment's view, not the activity's, because the list lives in the
            // inflated layout.
            ExpandableListView listViewApoyos = (ExpandableListView) view.findViewById(R.id.elv_apoyos);
            List<String> listDataHeaderApoyos;
            HashMap<String, List<ApoyoEconomico>> listHashApoyos;
            listDataHeaderApoyos = new ArrayList<>();
            listHashApoyos = new HashMap<>();
            // The header list fixes group order, since the HashMap keeps none; the three headers
            // must differ or a later put would replace an earlier group.
            listDataHeaderApoyos.add("Apoyos internos");
            listDataHeaderApoyos.add("Apoyos externos");
            listDataHeaderApoyos.add("Presupuesto Participativo");
            // Header i is paired with lista.get(i): for example, group 1, "Apoyos externos", shows
            // lista.get(1).
            listHashApoyos.put(listDataHeaderApoyos.get(0),lista.get(0));
            listHashApoyos.put(listDataHeaderApoyos.get(1),lista.get(1));
            listHashApoyos.put(listDataHeaderApoyos.get(2),lista.get(2));
            // The adapter gets both structures and presumably looks up each group's children by
            // its header string.
            ExpandableListAdapterApoyosEconomicos listAdapterApoyos = new ExpandableListAdapterApoyosEconomicos(context, listDataHeaderApoyos, listHashApoyos);
            listViewApoyos.setAdapter(listAdapterApoyos);
        }catch (Exception e)
        {
            Log.e("Apoyos", String.valueOf(e.getMessage()));
            // Logging here and rethrowing keeps the stack trace for the error path in
            // onPostExecute.
            throw e;
        }
    }


}
