/*
 * Shows a list of news items. onCreateView styles the activity's shared toolbar with module 10's
 * colours, hides the share button, and starts a background task. The task fetches the items
 * through SincronizacionNoticias while a progress dialog the user cannot cancel stays on screen.
 * When the task finishes, cargarListView binds the items and wires row taps. A tap leaves the
 * row's loaded bitmap in the static GlobalClass.Imagen, puts the item as JSON under "Item" and
 * replaces main_content with NoticiasInterna on the back stack. A failed fetch is logged and
 * passes null on to cargarListView.
 */
package co.edu.solretia.itmmobile.Modulos.Noticias;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.ListView;

import co.edu.solretia.itmmobile.Adaptadores.ListAdapterNoticias;
import co.edu.solretia.itmmobile.Entidades.Noticia;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionNoticias;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.google.gson.Gson;

import java.util.List;

public class Noticias extends Fragment {

    /**
     * Layout inflated in onCreateView; cargarListView searches inside it for the list, so it must
     * be set before the task completes.
     */
    View view;
    /**
     * The hosting activity, used for the adapter and for the error message box.
     */
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_noticias, container, false);

        context = getActivity();
        // Module number 10 selects this screen's toolbar colours; Color.parseColor throws on a
        // string that is not a valid colour.
        String color = GlobalClass.getColorModulo(10);
        String colorTexto = GlobalClass.getColorTextoModulo(10);

        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Noticias");
        toolbar.setBackgroundColor(Color.parseColor(color));
        toolbar.setTitleTextColor(Color.parseColor(colorTexto));

        ImageButton shareButton = (ImageButton) getActivity().findViewById(R.id.shareButton);
        // INVISIBLE hides the button but keeps its space in the toolbar, since this list offers
        // nothing to share.
        shareButton.setVisibility(View.INVISIBLE);

        AsyncTaskObtenerNoticias tarea = new AsyncTaskObtenerNoticias(this.context);
        // The empty string argument is never read by doInBackground.
        tarea.execute("");

        return view;
    }

    /**
     * Any exception thrown while binding is logged here and rethrown, so onPostExecute shows its
     * error message.
     */
    private void cargarListView(final List<Noticia> lista) {
        try {
            ListView listView = (ListView) view.findViewById(R.id.lv_noticias);
            ListAdapterNoticias objAdaptador = new ListAdapterNoticias(context, lista);
            listView.setAdapter(objAdaptador);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    // position indexes the same list the adapter was built from, so the tapped row
                    // and the item match.
                    Noticia item = lista.get(position);

                    ImageView img = (ImageView) v.findViewById(R.id.itm_noticias_image);
                    BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();

                    // Matching constant states means the row still shows the loading placeholder,
                    // so no bitmap is handed on and the detail screen downloads the image itself.
                    if (img.getDrawable().getConstantState() == getResources().getDrawable(R.drawable.cargando).getConstantState()) {
                        GlobalClass.Imagen = null;
                    } else {
                        // The static field carries the bitmap to NoticiasInterna instead of
                        // putting it into the Bundle.
                        GlobalClass.Imagen = drawable.getBitmap();
                    }

                    if (item != null) {
                        Bundle bundle = new Bundle();
                        // The item travels as JSON because Bundle has no slot for Noticia;
                        // NoticiasInterna parses it back with Gson under the same key.
                        bundle.putString("Item", new Gson().toJson(item));

                        NoticiasInterna detalle = new NoticiasInterna();
                        detalle.setArguments(bundle);

                        FragmentManager fragmentManager = getFragmentManager();
                        // Being on the back stack lets Back return from the detail screen to this
                        // list.
                        fragmentManager.beginTransaction()
                                .replace(R.id.main_content, detalle)
                                .addToBackStack(null)
                                .commit();

                    }
                }
            });
        } catch (Exception e) {
            Log.e("Noticias", String.valueOf(e.getMessage()));
            throw e;
        }
    }

    private class AsyncTaskObtenerNoticias extends AsyncTask<String, Void, List<Noticia>> {
        /**
         * Set from the outer fragment's context; it shadows the outer field of the same name.
         */
        private Context context;
        private ProgressDialog progressDialog;

        private AsyncTaskObtenerNoticias (Context context) {
            this.context = context;
        }

        // Runs in UI before background thread is called
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(getString(R.string.obteniendoNoticias));
            progressDialog.setMessage(getString(R.string.puedeTardarSegundos));
            // Because it is not cancelable, the dialog stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        // This is run in a background thread
        @Override
        protected List<Noticia> doInBackground(String... params) {
            try {
                SincronizacionNoticias sincronizacionNoticias = new SincronizacionNoticias();
                // Any exception from obtener, including network or parsing failures, is caught
                // below.
                return sincronizacionNoticias.obtener(context);
            } catch (Exception e) {
                Log.e("AsyncTaskNoticias", String.valueOf(e.getMessage()));
                // Null reaches onPostExecute, which passes it to cargarListView unchanged.
                return null;
            }
        }

        // This runs in UI when background thread finishes
        @Override
        protected void onPostExecute(List<Noticia> result) {
            // A screen left while loading (e.g. on rotation) took its dialog with it, and its
            // new instance loads again.
            if (!isAdded()) return;
            try {
                cargarListView(result);
            }
            catch (Exception e) {
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            }
            finally {
                // Runs after both a successful bind and the error message, so the dialog never
                // outlives a completed load on an attached fragment.
                progressDialog.dismiss();
            }
        }
    }
}
