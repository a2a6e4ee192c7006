/*
 * Retrieves recreational sports from the getDeportesRecreativos service and maps each element of
 * the returned JSONArray into a DeporteRecreativo, in server order. Building and executing the
 * request follow the same Sincronizacion and DaoSincronizacion steps as the other list services
 * here.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.DeporteRecreativo;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionDeporteRecreativo
{
    public SincronizacionDeporteRecreativo()
    {

    }

    public ArrayList<DeporteRecreativo> obtener(Context context)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_DeporteRecreativo.svc/getDeportesRecreativos");
            sinc.setResultName("getDeportesRecreativosResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            // Null from the GET leads to a null return; an empty array gives an empty, non-null
            // list.
            if (respJSON != null)
            {
                ArrayList<DeporteRecreativo> lista = new ArrayList<>();

                int longitud = respJSON.length();

                for(int i= 0; i<longitud;i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    DeporteRecreativo item = new DeporteRecreativo();
                    item.IdDeporteRecreativo = obj.getInt("IdDeporteRecreativo");
                    item.Titulo = obj.getString("Titulo");
                    item.Descripcion = obj.getString("Descripcion");
                    item.CorreoInscripcion = obj.getString("CorreoInscripcion");
                    // Color is kept as the raw string from the service; no parsing or validation
                    // happens here.
                    item.Color = obj.getString("Color");

                    lista.add(item);
                }

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        // Also the result after any exception in building, executing or parsing, once the generic
        // error string has been passed to GlobalClass.messageBox.
        return null;
    }
}
