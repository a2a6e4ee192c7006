/*
 * Runs HTTP requests for the sync classes and returns parsed JSON from the response body. Each
 * method creates its own DefaultHttpClient, sends the URL held by a Sincronizacion, reads the
 * whole body as text and parses it as a JSON object; the methods differ in what they pull out of
 * it. Each method catches any exception, logs it, and signals failure through its return value
 * rather than throwing.
 */
package co.edu.solretia.itmmobile.Util;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DaoSincronizacion {
    private Context myContext;

    public DaoSincronizacion(Context myContext) {
        this.myContext = myContext;
    }

    //Ejecutar peticiones POST
    public Boolean ejecutarPOST(Sincronizacion sinc) {
        Boolean resultado;
        try {
            HttpPost postMethod = new HttpPost(sinc.getURL());
            postMethod.setHeader("Accept", "application/json");
            postMethod.setHeader("Content-type", "application/json");
            // The body is attached only when the parameter collection is non-null and non-empty.
            // Otherwise the POST goes out with no entity.
            if (sinc.getParametros() != null) {
                if (sinc.getParametros().size() > 0) {
                    String parametros = GlobalClass.JSonizer(sinc.getParametros());
                    postMethod.setEntity(new StringEntity(parametros, "UTF8"));//envio con formato json
                }
            }
            HttpClient hc = new DefaultHttpClient();
            HttpResponse response = hc.execute(postMethod);//ejecuta; obtiene respuesta de la accion
            HttpEntity entity = response.getEntity();
            String respuesta = EntityUtils.toString(entity);
            JSONObject object = new JSONObject(respuesta);
            // The response must be an object whose result-name key holds a boolean. A missing or
            // non-boolean value throws, and the method returns false.
            resultado = object.getBoolean(sinc.getResultName());
        } catch (Exception ex) {
            Log.e("EjecutarPost", String.valueOf(ex.getMessage()));
            resultado = false;
        }
        return resultado;
    }

    public JSONArray ejecutarGET(Sincronizacion sinc) {
        //Inicializa en null
        JSONArray jsonArray = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(sinc.getURL());
            httpGet.setHeader("content-type", "application/json");
            HttpResponse resp = httpClient.execute(httpGet);
            String respStr = EntityUtils.toString(resp.getEntity());
            JSONObject object = new JSONObject(respStr);
            jsonArray = object.getJSONArray(sinc.getResultName());
        } catch (Exception ex) {
            Log.e("EjecutarGet", String.valueOf(ex.getMessage()));
        }
        return jsonArray;
    }

    /**
     * Unlike ejecutarGET, this returns the whole response object without looking up the result
     * name, or null on any failure.
     */
    public JSONObject getEjecutarGET(Sincronizacion sinc) {
        //Inicializa en null
        JSONObject object = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(sinc.getURL());
            httpGet.setHeader("content-type", "application/json");
            HttpResponse resp = httpClient.execute(httpGet);
            String respStr = EntityUtils.toString(resp.getEntity());
            object = new JSONObject(respStr);
        } catch (Exception ex) {
            Log.e("EjecutarGet", String.valueOf(ex.getMessage()));
        }
        return object;
    }
}
