/*
 * Loads the detail steps of one training routine from the getDetallesRutinaEntrenamiento service
 * and maps them into DetalleRutinaEntrenamiento objects. The routine id selects the routine on the
 * server, the GET is run through DaoSincronizacion, and the returned JSONArray is walked in order.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.DetalleRutinaEntrenamiento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionDetalleRutinaEntrenamiento
{
    public SincronizacionDetalleRutinaEntrenamiento()
    {

    }

    /**
     * Declared to return List but always builds an ArrayList; returns null when the response is
     * null or anything throws.
     */
    public List<DetalleRutinaEntrenamiento> obtener(Context context, int IdRutinaEntrenamiento)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            // The routine id becomes the last path segment, e.g. 12 yields
            // .../getDetallesRutinaEntrenamiento/12.
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_DetalleRutinaEntrenamiento.svc/getDetallesRutinaEntrenamiento/" + IdRutinaEntrenamiento);
            sinc.setResultName("getDetallesRutinaEntrenamientoResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            if (respJSON != null)
            {
                ArrayList<DetalleRutinaEntrenamiento> lista = new ArrayList<>();

                int longitud = respJSON.length();

                for(int i= 0; i<longitud;i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    DetalleRutinaEntrenamiento item = new DetalleRutinaEntrenamiento();
                    item.IdDetalleRutinaEntrenamiento = obj.getInt("IdDetalleRutinaEntrenamiento");
                    item.Titulo = obj.getString("Titulo");
                    // Two separate image paths are read per step, the demo image and the routine
                    // image, and both keys are required.
                    item.RutaImagenDemo = obj.getString("RutaImagenDemo");
                    item.RutaImagenRutina = obj.getString("RutaImagenRutina");

                    lista.add(item);
                }

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        return null;
    }
}
