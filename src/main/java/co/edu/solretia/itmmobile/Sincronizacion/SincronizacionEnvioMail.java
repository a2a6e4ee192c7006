/*
 * Sends an email through the sendMail service as an AsyncTask, showing a blocking progress dialog
 * while it runs and a message box with the outcome afterwards. doInBackground delegates to
 * enviarCorreo, which wraps the Correo in a parameter map and posts it via DaoSincronizacion; the
 * boolean answer then chooses the success or failure message in onPostExecute. There is no
 * callback, so the outcome is only shown to the user.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import co.edu.solretia.itmmobile.Entidades.Correo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.HashMap;

public class SincronizacionEnvioMail extends AsyncTask<String, Void, Boolean>
{
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * The message to send, fixed at construction; the execute arguments are ignored.
     */
    private Correo correo;

    //region Métodos AsyncTask

    public SincronizacionEnvioMail(Context context, Correo correo)
    {
        this.context = context;
        this.correo = correo;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

		progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getString(R.string.enviandoInfo));
        progressDialog.setMessage(context.getString(R.string.puedeTardarSegundos));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

    @Override
    protected void onProgressUpdate(Void... values) { super.onProgressUpdate(values); }

    @Override
    protected Boolean doInBackground(String... params)
    {
        boolean resultado;
        try
        {
            resultado = enviarCorreo(context, correo);
        }
        catch (Exception e)
        {
            Log.e("EnvioMail", String.valueOf(e.getMessage()));
            resultado = false;
        }

        // Never null, since failures become false, so unboxing result in onPostExecute does not
        // meet a null.
        return resultado;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        try
        {
            // true shows infoEnviada and false shows infoNoEnviada; the catch only adds the
            // generic error if showing that message itself throws.
            if (result) GlobalClass.messageBox(context, context.getString(R.string.infoEnviada));
            else GlobalClass.messageBox(context, context.getString(R.string.infoNoEnviada));
        }
        catch (Exception ex)
        {
            GlobalClass.messageBox(context, context.getString(R.string.mensajeError));
            Log.e("EnvioMail", String.valueOf(ex.getMessage()));
        }
        finally
        {
			progressDialog.dismiss();
        }
    }

    //endregion

    //region Métodos de la clase

    private boolean enviarCorreo(Context context, Correo correo)
    {
        boolean resultado;
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_EnvioMail.svc/sendMail");
            sinc.setResultName("sendMailResult");
            sinc.setContext(context);

            HashMap<String, Object> parametros = new HashMap<>();
            // The Correo object travels under the key correo; how it is written into the POST body
            // is decided by DaoSincronizacion.
            parametros.put("correo", correo);
            sinc.setParametros(parametros);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            resultado = ejecutar.ejecutarPOST(sinc);
        }
        catch (Exception e)
        {
            // Errors here become false, so doInBackground reports a rejected POST and a thrown
            // exception the same way.
            GlobalClass.messageBox(context, context.getString(R.string.mensajeError));
            resultado = false;
        }
        return resultado;
    }

    //endregion
}
