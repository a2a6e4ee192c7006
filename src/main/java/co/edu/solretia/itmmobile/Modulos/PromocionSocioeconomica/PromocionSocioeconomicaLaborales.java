/*
 * Lists job openings fetched off the main thread and opens a detail screen for a tapped one.
 * onCreateView styles the shared toolbar, hides the share button and starts
 * AsyncTaskObtenerOportunidadLaboral. The task shows a blocking progress dialog, loads through
 * SincronizacionOportunidadesLaborales and passes the list to cargarListView on the main thread. A
 * tap serializes the chosen item to JSON and hands it to PromocionSocioeconomicaLaboralesInterna,
 * which parses it back.
 */
package co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica;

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

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterOportunidadesLaborales;
import co.edu.solretia.itmmobile.Entidades.OportunidadLaboral;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionOportunidadesLaborales;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PromocionSocioeconomicaLaborales extends Fragment {
    Context context;
    /**
     * Kept so cargarListView can find the ListView after the task returns.
     */
    private View view;

    public PromocionSocioeconomicaLaborales() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_promocion_socioeconomica_laborales, container, false);
        context = getActivity();
        String color = GlobalClass.getColorModulo(3);
        String colorTexto = GlobalClass.getColorTextoModulo(3);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Oportunidades laborales");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));
        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // INVISIBLE keeps the button's space in the toolbar but hides it; this screen has no share
        // action of its own.
        shareButton.setVisibility(View.INVISIBLE);
        // Started on every onCreateView, so coming back from the detail screen reloads the list.
        new AsyncTaskObtenerOportunidadLaboral(context).execute("");
        return view;
    }

    private class AsyncTaskObtenerOportunidadLaboral extends AsyncTask<String, Void, List<OportunidadLaboral>> {
        private ProgressDialog progressDialog;
        private Context context;

        private AsyncTaskObtenerOportunidadLaboral(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so it blocks input until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.obteniendoOpLaborales));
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
        protected List<OportunidadLaboral> doInBackground(String... params) {
            // Stays null if obtener throws; the null is then handed on to cargarListView and the
            // adapter.
            ArrayList<OportunidadLaboral> list = null;
            try {
                SincronizacionOportunidadesLaborales sincronizacionOportunidadLaboral = new SincronizacionOportunidadesLaborales();
                list = sincronizacionOportunidadLaboral.obtener(context);
            }
            catch (Exception e){
                // String.valueOf keeps a null message from reaching Log as null.
                Log.e("AsyncTaskOpLaborales", String.valueOf(e.getMessage()));
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<OportunidadLaboral> result){
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                // Exceptions rethrown by cargarListView land in the catch below, which shows the
                // generic error.
                cargarListView(result);
            }
            catch (Exception e) {
                GlobalClass.messageBox(context,getString(R.string.mensajeError));
            } finally {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * lista is final because the click listener captures it, and it must be the same list the
     * adapter shows so positions line up.
     */
    private void cargarListView(final List<OportunidadLaboral> lista) {
        // Only the setup is covered by this try; the click handler runs later, outside it.
        try
        {
            ListView listView = (ListView) view.findViewById(R.id.lv_OportunidadesLaborales);
            ListAdapterOportunidadesLaborales adapter = new ListAdapterOportunidadesLaborales(context, lista);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    // No header views are added, so the clicked position is used directly as the
                    // index into lista.
                    OportunidadLaboral item = lista.get(position);
                    if(item != null)
                    {
                        Bundle bundle = new Bundle();
                        // The item travels as a JSON string under the key "Item", and the detail
                        // screen parses that same key, so the two must stay in step.
                        bundle.putString("Item", new Gson().toJson(item));
                        PromocionSocioeconomicaLaboralesInterna detalle = new PromocionSocioeconomicaLaboralesInterna();
                        detalle.setArguments(bundle);
                        FragmentManager fragmentManager = getFragmentManager();
                        // addToBackStack lets back return to this list, which then reloads because
                        // onCreateView runs again.
                        fragmentManager.beginTransaction().replace(R.id.main_content,detalle).addToBackStack(null).commit();
                    }
                }
            });
        }catch (Exception e)
        {
            Log.e("OportunidadLaboral", String.valueOf(e.getMessage()));
            // Rethrown, so onPostExecute shows the error message.
            throw e;
        }
    }
}
