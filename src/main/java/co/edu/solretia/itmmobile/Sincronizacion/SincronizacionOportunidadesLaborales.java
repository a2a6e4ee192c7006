/*
 * Fetches job opportunities from the remote service and maps each JSON element onto an
 * OportunidadLaboral. obtener builds a Sincronizacion request descriptor, hands it to
 * DaoSincronizacion.ejecutarGET, and then copies the fields of each returned element one by one.
 * It returns a full list, an empty list for an empty array, or null when the request yields
 * nothing or any element cannot be read.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.OportunidadLaboral;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionOportunidadesLaborales {
    public ArrayList<OportunidadLaboral> obtener(Context context) {
        JSONArray respJSON;
        try {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_OportunidadLaboral.svc/getOportunidadesLaborales");
            sinc.setResultName("getOportunidadesLaboralesResult");
            sinc.setContext(context);
            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            respJSON = ejecutar.ejecutarGET(sinc);
            // A null array means ejecutarGET already caught and logged its own failure, so this
            // path returns null without showing the error message.
            if (respJSON != null) {
                ArrayList<OportunidadLaboral> list = new ArrayList<>();
                JSONObject obj;
                int length = respJSON.length();
                // Any missing key or wrongly typed value makes the org.json getter throw. The
                // catch then discards the items built so far, and the method returns null.
                for (int i = 0; i < length; i++) {
                    obj = respJSON.getJSONObject(i);
                    OportunidadLaboral item = new OportunidadLaboral();
                    item.IdOportunidadLaboral = obj.getInt("IdOportunidadLaboral");
                    item.Empresa = obj.getString("Empresa");
                    item.Requiere = obj.getString("Requiere");
                    item.Cargo = obj.getString("Cargo");
                    item.Funciones = obj.getString("Funciones");
                    item.Vacantes = obj.getInt("Vacantes");
                    item.Experiencia = obj.getString("Experiencia");
                    item.PerfilProfesional = obj.getString("PerfilProfesional");
                    item.Salario = obj.getDouble("Salario");
                    item.Horario = obj.getString("Horario");
                    // FechaCierre is converted in two steps by GlobalClass helpers, first from the
                    // JSON date text and then into the stored date value.
                    String FC = GlobalClass.JSONDateToDate(obj.getString("FechaCierre"));
                    item.FechaCierre = GlobalClass.parseDateTime(FC);
                    item.Contacto = obj.getString("Contacto");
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
