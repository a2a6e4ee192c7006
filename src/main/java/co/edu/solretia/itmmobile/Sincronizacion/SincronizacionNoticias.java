/*
 * Downloads the news list from the getNoticias service and maps each JSONArray element into a
 * Noticia in server order. The publication date is converted in two steps,
 * GlobalClass.JSONDateToDate to a string and then GlobalClass.parseDateTime, the same path
 * SincronizacionEventos uses for its dates.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.Noticia;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionNoticias
{
    public SincronizacionNoticias()
    {

    }

    public ArrayList<Noticia> obtener(Context context)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_Noticia.svc/getNoticias");
            sinc.setResultName("getNoticiasResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            if (respJSON != null)
            {
                ArrayList<Noticia> lista = new ArrayList<>();
                String FP;

                int longitud = respJSON.length();

                for(int i= 0; i<longitud;i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    Noticia item = new Noticia();
                    item.IdNoticia = obj.getInt("IdNoticia");
                    item.Titulo = obj.getString("Titulo");
                    item.Texto = obj.getString("Texto");
                    item.Autor = obj.getString("Autor");
                    // The service's LinkNoticia key fills the Link field.
                    item.Link = obj.getString("LinkNoticia");
                    item.RutaImagen = obj.getString("RutaImagen");

                    // FP holds only the intermediate string for the current element and is
                    // overwritten each iteration.
                    FP = GlobalClass.JSONDateToDate(obj.getString("FechaPublicacion"));
                    item.FechaPublicacion = GlobalClass.parseDateTime(FP);

                    lista.add(item);
                }

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }
        // Null for a null response or any exception, including a date that fails to convert, which
        // discards every news item already parsed.
        return null;
    }
}
