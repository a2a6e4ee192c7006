/*
 * Retrieves training routines from the remote service and converts each JSON element into a
 * RutinaEntrenamiento holding only its id, title and color. A Sincronizacion descriptor carries
 * the URL, the result key getRutinasEntrenamientoResult and the context to
 * DaoSincronizacion.ejecutarGET, which returns the array stored under that key.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.RutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionRutinaEntrenamiento {
    public ArrayList<RutinaEntrenamiento> obtener(Context context) {
        JSONArray respJSON;
        try {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_RutinaEntrenamiento.svc/getRutinasEntrenamiento");
            sinc.setResultName("getRutinasEntrenamientoResult");
            sinc.setContext(context);
            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            respJSON = ejecutar.ejecutarGET(sinc);
            // Null here comes from ejecutarGET after a network or parse failure it has already
            // logged, so no message is shown and null is returned.
            if (respJSON != null) {
                ArrayList<RutinaEntrenamiento> list = new ArrayList<>();
                JSONObject obj;
                int length = respJSON.length();
                for (int i = 0; i < length; i++) {
                    obj = respJSON.getJSONObject(i);
                    RutinaEntrenamiento item = new RutinaEntrenamiento();
                    item.IdRutinaEntrenamiento = obj.getInt("IdRutinaEntrenamiento");
                    item.Titulo = obj.getString("Titulo");
                    item.Color = obj.getString("Color");
                    list.add(item);
                }
                return list;
            }

        } catch (Exception e) {
            // Reached when an element lacks one of the three keys or has an id that cannot be read
            // as a number. The user sees the mensajeError string and the caller gets null.
            GlobalClass.messageBox(context, context.getString(R.string.mensajeError));
        }
        return null;
    }
}
