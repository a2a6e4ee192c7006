/*
 * Downloads parameter records from the remote service and turns each JSON element into a
 * Parametro. The request is described by a Sincronizacion object and run by
 * DaoSincronizacion.ejecutarGET. The array under getParametrosResult is walked in index order, so
 * the list order matches the server's. An empty array gives an empty list, and a failed request or
 * an unreadable element gives null.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.Parametro;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionParametros {
    public ArrayList<Parametro> obtener(Context context) {
        JSONArray respJSON;
        try {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_Parametro.svc/getParametros");
            sinc.setResultName("getParametrosResult");
            sinc.setContext(context);
            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            respJSON = ejecutar.ejecutarGET(sinc);
            if (respJSON != null) {
                ArrayList<Parametro> list = new ArrayList<>();
                JSONObject obj;
                int length = respJSON.length();
                for (int i = 0; i < length; i++) {
                    obj = respJSON.getJSONObject(i);
                    Parametro item = new Parametro();
                    item.IdParametro = obj.getInt("IdParametro");
                    item.Clave = obj.getString("Clave");
                    item.Nombre = obj.getString("Nombre");
                    item.Valor = obj.getString("Valor");
                    item.TipoDato = obj.getString("TipoDato");
                    item.Opciones = obj.getString("Opciones");
                    // org.json getBoolean also accepts the strings "true" and "false" in any case.
                    // Any other value throws, which ends the whole sync with the error message and
                    // null.
                    item.Editable = obj.getBoolean("Editable");
                    list.add(item);
                }
                return list;
            }

        } catch (Exception e) {
            GlobalClass.messageBox(context, context.getString(R.string.mensajeError));
        }
        return null;
    }
}
