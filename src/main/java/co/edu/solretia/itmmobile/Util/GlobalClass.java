package co.edu.solretia.itmmobile.Util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import co.edu.solretia.itmmobile.Entidades.Parametro;
import co.edu.solretia.itmmobile.Entidades.TipoModulo;
import co.edu.solretia.itmmobile.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.threeten.bp.Duration;
import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class GlobalClass extends Application {
    //Permisos Requeridos por la Aplicación
    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 1;
    public static Bitmap Imagen;

    public static List<Parametro> ListaParametros;
    public static List<TipoModulo> ListaModulos;


    /**
     * Obtiene el valor de un parametro de DbLogic global a partir de la clave
     * @param Clave Clave del parametro
     * @return Valor del parametro
     */
    public static String getValorParametro(String Clave){
        if(ListaParametros!=null){
            for (Parametro parametro : ListaParametros) {
                if (parametro.Clave.equals(Clave))
                    return parametro.Valor;
            }
        }
        return null;
    }

    /**
     * Obtiene Color de un Modulo de Dblogic global a partir del id del modulo
     * @param IdModulo Id del Modulo
     * @return Color del modulo
     */
    public static String getColorModulo(int IdModulo) {
        String Color ="#0091d2";
        if(ListaModulos!=null){
            for (TipoModulo modulo:ListaModulos) {
                if (modulo.IdTipoModulo == IdModulo) {
                    Color = modulo.Color;
                    break;
                }
            }
        }

        return Color;
    }

    public static String getColorTextoModulo(int IdModulo) {
        String Color ="#FFFFFF";
        if(ListaModulos!=null){
            for (TipoModulo modulo:ListaModulos) {
                if (modulo.IdTipoModulo == IdModulo) {
                    Color = modulo.ColorTexto;
                    break;
                }
            }
        }

        return Color;
    }

    /**
     * Coloca el mes para la lista de eventos
     */
    public static int MesEventos;

    /**
     * Coloca el año en que se encuentra para la lista de eventos
     */
    public static int AnioEventos;


    /**
     * Permite enviar listas con objetos como parametros en el request de un JSON con el fin de consultar un servicio web
     * @param parametros Var. que contiene los parametros a serializar. Se debe poener en parametros el valor o nulo si se requiere, respetar el nombre del parametro
     * @return El string serializado del objeto
     */
    public static String JSonizer(HashMap<String, Object> parametros) {
        String params = "";

        DateSerializer ds = new DateSerializer();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(Date.class, ds);
        Gson gson = gb.create();

        for (Map.Entry<String, Object> item : parametros.entrySet()) {
            String nombre = item.getKey();
            Object object = item.getValue();
            String valor = gson.toJson(object);
            params += "{\"" + nombre + "\":" + valor + "},";
        }
        if(!TextUtils.isEmpty(params))
            params = params.substring(0, params.length() - 1);

        return params;
    }

    /**
     * Realiza la pause un tiempo determinado
     * @param time tiempo en milisegundos
     */
    public static void sleep(int time)
    {
        try {Thread.sleep(time);} catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }



    /**
     * Revisa si un view del layout está vacio
     * @param et Cuadro de texto a verificar si está vacio
     * @param mensaje Mensaje que se va a mostrar
     * @return True si está vacio y falso si tiene algo
     */
    public static boolean isEmpty(Context context, EditText et, String mensaje) {
        boolean Bandera = false;
        final String text = et.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            et.requestFocus();
            Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
            Bandera = true; //mensaje de error
        }
        return Bandera;
    }


    /**
     * Convierte un Date en formato JSON en un String con formato yyyy-MM-dd HH:mm:ss
     * @param fecha fecha JSON
     * @return valor extraído
     */
    public static String JSONDateToDate(String fecha){
        String Valor;
        Long Longfecha = Long.parseLong(fecha.replace("/Date(", "").replace(")/", "").replace("-", "").substring(0, 13));
        Date date = new Date(Longfecha);
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Valor = formato.format(date);
        return Valor;
    }

    /**
     * Convierte un string de tiempo dif de java el tiempo de android
     *
     * @param time JSONTime
     * @return String Horas y minutos
     */
    public static String JSONTimeToTime(String time){
        LocalTime t = LocalTime.MIDNIGHT.plus(Duration.parse(time));
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("h:mm a");
        String Valor = t.format(fmt);
        return Valor;
    }


    /**
     * Devuelve fecha y hora actuales en String yyyy-MM-dd HH:mm:ss
     * @return Date en string
     */
    public static String fechahora(){

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = df.format(c.getTime());
        return date;
    }

    /**
     * Devuelve fecha Actual en DateTime yyyy-MM-dd HH:mm:ss
     * @return Fecha y hora actual
     */
    public static Date getCurrentDateTime(){
        return new Date(System.currentTimeMillis());
    }

    /**
     * Devuelve fecha Actual en string yyyy-MM-dd
     * @return Fecha actual
     */
    public static String getStringCurrentDate(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = df.format(c.getTime());
        return date;
    }

    public static String parseDate(Date fecha){
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(fecha);
    }
    public static Date parseDate(String strFecha){
        Date fecha = new Date();

        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            fecha = df.parse(strFecha);
        } catch (Exception e) {
            Log.e("ErrorConvertirFecha", String.valueOf(e.getMessage()));
        }
        return fecha;
    }

    public static String getMonthForInt(int num) {
        String month = "wrong";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11 ) {
            month = months[num];
        }
        return month;
    }

    /**
     * Comparte un pantallazo de la vista actual
     * @param view Objeto que invoca la llamada
     * @param mensaje Mensaje que se agrega al compartir la captura
     */
    public void shareScreenShot(View view, String mensaje){
        try {
            Activity activity = (Activity) view.getContext();
            // Verificar si se tiene el permiso de escritura
            if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //Se pide el permiso a los usuarios de SO Android sobre la 6.0
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);
            } else {
                //Se toma el pantallazo
                View screenView = view.getRootView();
                screenView.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
                screenView.setDrawingCacheEnabled(false);

                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
                File dir = new File(dirPath);
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(dirPath, "img_share.png");
                if (file.exists())
                    file.delete();
                file.createNewFile();
                FileOutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
                fOut.flush();
                fOut.close();

                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, mensaje);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                view.getContext().startActivity(Intent.createChooser(intent, "Compartir captura"));
            }
        }
        catch (Exception ex){
            messageBox(view.getContext(),view.getContext().getString(R.string.mensajeError));
            Log.e("Compartir", String.valueOf(ex.getMessage()));
        }
    }

    public void shareText(View view, String mensaje){
        try
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, mensaje);
            view.getContext().startActivity(Intent.createChooser(intent, "Compartir mensaje"));
        }
        catch (Exception ex){
            messageBox(view.getContext(),view.getContext().getString(R.string.mensajeError));
            Log.e("Compartir", String.valueOf(ex.getMessage()));
        }
    }

    public static Date parseDateTime(String strFecha){
        Date fecha = new Date();
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            fecha = df.parse(strFecha);
        } catch (Exception e) {
            fecha = parseDate(strFecha);
        }
        return fecha;
    }

    public static void messageBox(Context context, String message){
        try
        {
            Toast toast = Toast.makeText(context,message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
        catch (Exception ex)
        {
        }
    }

    public static boolean internetIsConnected(Context context, boolean showNotification) {
        boolean isConnected = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if(activeNetwork != null) {
                isConnected = true;

                if (showNotification){
                        String tipo = activeNetwork.getTypeName();
                        Toast.makeText(context,"Contectado a: " + tipo,Toast.LENGTH_SHORT).show();
                }
            } else{
                isConnected = false;

                if (showNotification)
                    Toast.makeText(context,"No est\u00e1 conectado a internet.\n\nPor favor conectese a internet e intente nuevamete.",Toast.LENGTH_LONG).show();
            }

        }catch (Exception ex){
            isConnected = false;
            Log.e("InternetIsConected", String.valueOf(ex.getMessage()));
        }
        return isConnected;
    }

    /**
     * Convierte un arreglo en formato JSON en una imagen
     * @param bytes Arreglo json de bytes
     * @param context Contexto del objeto que ejecuta
     * @return Imagen en formato bitmap
     */
    public static Bitmap getImagen(JSONArray bytes, Context context){
        Bitmap bitmap;
        try{
            if (bytes != null) {
                byte[] Imagen = new byte[bytes.length()];
                for (int i = 0; i < Imagen.length; i++)
                    Imagen[i] = (byte) bytes.getInt(i);

                bitmap = BitmapFactory.decodeByteArray(Imagen, 0, Imagen.length);
            }
            else
                bitmap = BitmapFactory.decodeResource(context.getResources(), android.R.drawable.alert_dark_frame);

        }catch (Exception e){
            Log.e("getImageJSON", String.valueOf(e.getMessage()));
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Descarga una imagen a partir de una ruta o url dada
     */
    public static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageTask(ImageView imageView) {
            this.imageView = imageView;
            // The newest download for a view marks it, so an older one that ends later (a
            // recycled row) leaves its image alone.
            imageView.setTag(this);
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return bitmap;
        }

        protected void onPostExecute(Bitmap result) {
            if (imageView.getTag() == this) imageView.setImageBitmap(result);
        }
    }

}
