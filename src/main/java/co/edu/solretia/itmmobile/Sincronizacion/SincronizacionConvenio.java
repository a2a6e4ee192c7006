/*
 * Downloads agreements and promotions from the getConveniosPromociones service and maps each JSON
 * element into a ConvenioPromocion, keeping the server's order. The request is described by a
 * Sincronizacion object and executed as a GET by DaoSincronizacion, which returns the result as a
 * JSONArray.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.ConvenioPromocion;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionConvenio
{

    public SincronizacionConvenio()
    {

    }

    public ArrayList<ConvenioPromocion> obtener(Context context)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_ConvenioPromocion.svc/getConveniosPromociones");
            sinc.setResultName("getConveniosPromocionesResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            // A null response yields null, while an empty array yields an empty list, so callers
            // can tell failure from having no data.
            if (respJSON != null)
            {
                ArrayList<ConvenioPromocion> lista = new ArrayList<>();

                int longitud = respJSON.length();

                for(int i= 0; i<longitud;i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    ConvenioPromocion item = new ConvenioPromocion();
                    // Each of these five keys is required; a missing or mistyped one throws, the
                    // catch passes the generic error string to GlobalClass.messageBox and the
                    // method returns null.
                    item.IdConvenioPromocion = obj.getInt("IdConvenioPromocion");
                    item.Titulo = obj.getString("Titulo");
                    item.Descripcion = obj.getString("Descripcion");
                    item.RutaImagen = obj.getString("RutaImagen");
                    item.Condiciones = obj.getString("Condiciones");
                    lista.add(item);
                }

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        return null;
    }
}
