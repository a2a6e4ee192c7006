package co.edu.solretia.itmmobile.business.factory;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.ui.ItmApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Esta clase la usamos para hacer la serialización de datos en formato JSON que traemos de la WebApi.
 */
public class JsonSerializer {

    /**
     * Mediante este metodo podemos deserealizar una cadena a un objeto JSON; devuelve null si no es válida.
     */
    public JSONObject deserializeStringValue(String strObjectResponse) {
        JSONObject objectResponse = null;
        try {
            // A malformed string returns null instead of propagating the exception, so callers
            // must check for null.
            objectResponse = new JSONObject(strObjectResponse);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objectResponse;
    }

    /*
    * Mediante este metodo verificamos el estado del JSON devuelto por el servidor.
    */
    public boolean hasError(JSONObject objResponse) {
        String statusCode = "0";
        if (objResponse != null) {
            statusCode = objResponse.optString("msgCode");
        }

        // A null response, a missing msgCode, or "0" all count as success; any other code is an
        // error.
        return !(statusCode.equals("0") || statusCode.equals(""));
    }

    /**
     * Mediante este metodo obtenemos el mensaje de error del objeto de respuesta, o uno genérico si no lo hay.
     */
    public String checkError(JSONObject objResponse){
        String result;
        try {
            if(objResponse == null ){
                result =  ItmApp.getContext().getString(R.string.msgGenericError);
            }else {
                // getString throws when "msg" is missing, which falls through to the generic
                // message below.
                result = objResponse.getString("msg");
            }
        } catch (Exception e) {
            result = ItmApp.getContext().getString(R.string.msgGenericError);
        }
        return result;
    }
}
