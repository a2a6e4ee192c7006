/*
 * Fetches one schedule by id from the getHorario service and maps it into a Horario. Like
 * SincronizacionDatosModulo, it gets a JSONObject via getEjecutarGET and reads the record from
 * under the result-name key.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.Horario;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import org.json.JSONObject;

public class SincronizacionHorario
{
    public SincronizacionHorario()
    {

    }

    public Horario obtener(Context context, int IdHorario)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            // IdHorario is the last path segment, e.g. 7 gives .../getHorario/7.
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_Horario.svc/getHorario/" + IdHorario);
            sinc.setResultName("getHorarioResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONObject respJSON = ejecutar.getEjecutarGET(sinc);

            if (respJSON != null)
            {
                JSONObject obj = respJSON.getJSONObject(sinc.getResultName());

                Horario item = new Horario();
                item.IdHorario = obj.getInt("IdHorario");
                item.Nombre = obj.getString("Nombre");
                // DatosHorario is stored as the service's raw string without further parsing.
                item.DatosHorario = obj.getString("DatosHorario");

                return item;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        // Null when the response is null or any required key is missing.
        return null;
    }
}
