/*
 * Loads one module's data off the UI thread and hands it to a caller-supplied callback.
 * onPreExecute shows a blocking progress dialog, doInBackground calls
 * SincronizacionDatosModulo.obtener with the stored module type id, and onPostExecute passes the
 * result, possibly null, to the delegate before dismissing the dialog. The context serves the
 * dialog and the strings, and at dismissal it is cast to Activity, so it must be an Activity.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.edu.solretia.itmmobile.Entidades.DatoModulo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class AsyncTaskDatosModulo extends AsyncTask<String, Void, DatoModulo>
{
    /**
     * Callback through which the caller receives the loaded DatoModulo on the UI thread; it
     * receives null when loading failed.
     */
    public interface AsyncResponse
    {
        void processFinish(DatoModulo resultado);
    }
    public AsyncResponse delegate = null;

    private Context context;
    private int IdTipoModulo;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is only valid between those
     * two callbacks.
     */
    private ProgressDialog progressDialog;

    //region Métodos AsyncTask

    public AsyncTaskDatosModulo(AsyncResponse delegate, Context context, int IdTipoModulo)
    {
        this.context = context;
        this.IdTipoModulo = IdTipoModulo;
        this.delegate = delegate;
    }

    @Override
    protected void onPreExecute()
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.obteniendoDatos));
        progressDialog.setMessage(context.getString(R.string.puedeTardarSegundos));
        // Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Void... values) { super.onProgressUpdate(values); }

    @Override
    protected DatoModulo doInBackground(String... params)
    {
        // The varargs from execute are ignored; the module is chosen solely by IdTipoModulo from
        // the constructor.
        DatoModulo resultado;
        try
        {
            SincronizacionDatosModulo sincronizacionDatosModulo = new SincronizacionDatosModulo();
            resultado = sincronizacionDatosModulo.obtener(context, IdTipoModulo);
        }
        catch (Exception e)
        {
            Log.e("AsyncTaskDatoModulos", String.valueOf(e.getMessage()));
            // Failures surface only as null, which the delegate must treat as having no data.
            resultado = null;
        }
        return resultado;
    }

    @Override
    protected void onPostExecute(DatoModulo result)
    {
        try
        {
            // The dialog is dismissed in finally, so a delegate that throws still releases the
            // screen; the user then sees the generic error box. A dialog whose activity was
            // destroyed while loading (e.g. on rotation) went with its window and is left alone.
            delegate.processFinish(result);
        }
        catch (Exception e)
        {
            GlobalClass.messageBox(context, context.getString(R.string.mensajeError));
        }
        finally { if (!((Activity) context).isDestroyed()) progressDialog.dismiss(); }
    }

    //endregion
}
