/*
 * Fetches a single DatoModulo for a module id and maps it from the service's JSON. Unlike the list
 * services here, it calls getEjecutarGET, which returns a JSONObject, and the record is then read
 * from under the key named by the result name.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.DatoModulo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import org.json.JSONObject;

public class SincronizacionDatosModulo
{
    public SincronizacionDatosModulo()
    {

    }

    public DatoModulo obtener(Context context, int IdModulo)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            // The id is appended as a path segment, e.g. IdModulo 4 gives .../getDatosModulo/4.
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_DatoModulo.svc/getDatosModulo/" + IdModulo);
            sinc.setResultName("getDatosModuloResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONObject respJSON = ejecutar.getEjecutarGET(sinc);

            if (respJSON != null)
            {
                // Throws if the result key is absent or not an object, which ends in the catch and
                // a null return.
                JSONObject obj = respJSON.getJSONObject(sinc.getResultName());

                DatoModulo item = new DatoModulo();
                item.IdDatoModulo = obj.getInt("IdDatoModulo");
                item.IdTipoModulo = obj.getInt("IdTipoModulo");
                item.IdHorario = obj.getInt("IdHorario");
                item.Titulo = obj.getString("Titulo");
                item.Texto = obj.getString("Texto");
                item.RutaImagen = obj.getString("RutaImagen");
                item.Telefono = obj.getString("Telefono");

                return item;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        return null;
    }
}
