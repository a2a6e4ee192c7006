/*
 * Shows a full-screen splash dialog, then on each resume checks connectivity and downloads the
 * module types and parameters on a background thread into GlobalClass's static lists. It opens
 * Home only when both lists arrive. The same activity is also the exit point: Home relaunches it
 * with an EXIT extra, and onCreate finishes it when that flag is set. The dialog is created in
 * onCreate and stays up until onDestroy dismisses it.
 */
package co.edu.solretia.itmmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionParametros;
import co.edu.solretia.itmmobile.Sincronizacion.SincronizacionTipoModulo;
import co.edu.solretia.itmmobile.Util.GlobalClass;

public class ActivitySplashScreen extends Activity  {
    private Context context;
    private Dialog splashDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            //Detiene la app.
            if (getIntent().getExtras() != null) {
                // Home starts this activity with EXIT true to close the app. A launch without
                // extras, or with EXIT absent or false, goes on to show the splash.
                if (getIntent().getExtras().getBoolean("EXIT", false)) {
                    finish();
                }
            }
            super.onCreate(savedInstanceState);
            context = this;

            //Splash Screen
            splashDialog = new Dialog(this, R.style.AppTheme_NoActionBar);

            // The user cannot cancel the dialog, so it goes away only through the dismiss in
            // onDestroy.
            splashDialog.setCancelable(false);
            splashDialog.setCanceledOnTouchOutside(false);

            //Sin barra título
            splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            splashDialog.setContentView(R.layout.activity_splash_screen);

            splashDialog.show();
        }catch (Exception e) {
            GlobalClass.messageBox(context, getString(R.string.mensajeError));
        }
    }

    /**
     * Starts the load only when GlobalClass reports a connection; otherwise nothing starts and the
     * splash stays as it is. Because onResume calls this, each return to this screen loads the
     * data again.
     */
    private void inicializar(){
        //Valida Internet activo
        if (GlobalClass.internetIsConnected(context,true)) {
            new AsyncTaskObtenerDatosIniciales().execute();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The splash dialog goes with this screen, or its window leaks.
        if (splashDialog != null) splashDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inicializar();
    }

    private class AsyncTaskObtenerDatosIniciales extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            String result;
            try {
                //Sincronizar TipoModulos
                SincronizacionTipoModulo sincTipoModulo = new SincronizacionTipoModulo();
                // These shared static lists are what Home reads in onCreate, so they are filled
                // before Home is started.
                GlobalClass.ListaModulos = sincTipoModulo.obtener(context);

                //Sincronizar parametros
                SincronizacionParametros sincParam = new SincronizacionParametros();
                GlobalClass.ListaParametros = sincParam.obtener(context);

                // Success needs both lists to be non-null; an empty list still counts as Ok. Any
                // exception from either fetch falls through to Fail.
                result = (GlobalClass.ListaModulos != null && GlobalClass.ListaParametros != null) ? "Ok" : "Fail";
            } catch (Exception e) {
                Log.e("obtenerDatosIni", String.valueOf(e.getMessage()));
                result = "Fail";
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // The splash activity is not finished after starting Home, so it stays below Home
                // in the back stack, where Home's exit intent finds it.
                if (result.equals("Ok")) {
                    //Home
                    Intent mainIntent = new Intent().setClass(ActivitySplashScreen.this, Home.class);
                    startActivity(mainIntent);
                }else {
                    GlobalClass.messageBox(context, getString(R.string.mensajeError));
                }
            } catch (Exception e) {
                GlobalClass.messageBox(context, getString(R.string.mensajeError));
            }
        }
    }
}
