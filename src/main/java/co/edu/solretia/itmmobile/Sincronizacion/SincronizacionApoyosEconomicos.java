/*
 * Fetches the list of economic supports from the getApoyosEconomicos service and groups them by
 * category. A Sincronizacion request descriptor is filled with URL, result name and context,
 * DaoSincronizacion runs the GET and returns a JSONArray, and each element is mapped into an
 * ApoyoEconomico. The result is a list of three lists, or null if the response was null or any
 * step threw.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.ApoyoEconomico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionApoyosEconomicos
{
    public SincronizacionApoyosEconomicos()
    {

    }

    /**
     * Result positions are fixed: index 0 holds internal supports, 1 external ones and 2
     * participatory-budget ones, and all three lists are present even when empty. Example: items
     * a, b, c with categories ApoyosInternos, PresupuestoParticipativo, ApoyosInternos give [[a,
     * c], [], [b]].
     */
    public ArrayList<List> obtener(Context context)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_ApoyoEconomico.svc/getApoyosEconomicos");
            sinc.setResultName("getApoyosEconomicosResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            if (respJSON != null)
            {
                ArrayList<List> lista = new ArrayList<>();

                List<ApoyoEconomico> apoyosInternos = new ArrayList<ApoyoEconomico>();
                List<ApoyoEconomico> apoyosExternos = new ArrayList<ApoyoEconomico>();
                List<ApoyoEconomico> presupuestoParticipativo = new ArrayList<ApoyoEconomico>();

                int longitud = respJSON.length();

                for (int i = 0; i < longitud; i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    ApoyoEconomico item = new ApoyoEconomico();
                    item.IdApoyoEconomico = obj.getInt("IdApoyoEconomico");
                    item.Nombre = obj.getString("Nombre");
                    item.Categoria = obj.getString("Categoria");
                    item.Link = obj.getString("Link");

                    // Comparison is exact and case-sensitive; an item with any other category is
                    // dropped without notice.
                    switch(item.Categoria)
                    {
                        case "ApoyosInternos":
                            apoyosInternos.add(item);
                            break;
                        case "ApoyosExternos":
                            apoyosExternos.add(item);
                            break;
                        case "PresupuestoParticipativo":
                            presupuestoParticipativo.add(item);
                            break;
                    }
                }

                lista.add(apoyosInternos);
                lista.add(apoyosExternos);
                lista.add(presupuestoParticipativo);

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        // Reached when the response was null or after any exception, such as a missing key or
        // wrong type in one element, so one malformed element discards the whole list.
        return null;
    }
}
