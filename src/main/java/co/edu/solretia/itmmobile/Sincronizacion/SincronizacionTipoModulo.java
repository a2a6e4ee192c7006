/*
 * Fetches module types from the remote service and maps each JSON element to a TipoModulo with an
 * id, name, background color and text color. The getModulos endpoint is read under the key
 * getModulosResult through DaoSincronizacion.ejecutarGET. Returns a list in server order, an empty
 * list for an empty array, or null if the download fails or any element is malformed.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.TipoModulo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionTipoModulo {
    public ArrayList<TipoModulo> obtener(Context context) {
        JSONArray respJSON;
        try {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_TipoModulo.svc/getModulos");
            sinc.setResultName("getModulosResult");
            sinc.setContext(context);
            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            respJSON = ejecutar.ejecutarGET(sinc);
            if (respJSON != null) {
                ArrayList<TipoModulo> list = new ArrayList<>();
                JSONObject obj;
                int length = respJSON.length();
                // Elements are read by index, so one bad element aborts the whole loop and the
                // partial list is dropped in favor of null.
                for (int i = 0; i < length; i++) {
                    obj = respJSON.getJSONObject(i);
                    TipoModulo item = new TipoModulo();
                    item.IdTipoModulo = obj.getInt("IdTipoModulo");
                    item.Nombre = obj.getString("Nombre");
                    item.Color = obj.getString("Color");
                    item.ColorTexto = obj.getString("ColorTexto");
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
