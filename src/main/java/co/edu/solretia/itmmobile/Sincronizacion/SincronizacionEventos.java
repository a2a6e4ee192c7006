/*
 * Fetches the events of a given month and year from the getEventos service and turns each JSON
 * element into an Evento with its dates parsed and split into calendar parts. Dates go through two
 * steps, GlobalClass.JSONDateToDate to a string and GlobalClass.parseDateTime to a Date, and the
 * Date is then formatted back into day and month numbers and names for display. Times are
 * converted separately with JSONTimeToTime.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.Evento;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionEventos
{
    public SincronizacionEventos()
    {

    }

    public ArrayList<Evento> obtener(Context context, int mes, int anio)
    {
        try
        {
            Sincronizacion sinc = new Sincronizacion();
            // Month and year become two path segments, e.g. mes 3 gives .../getEventos/3/ followed
            // by the year.
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_Evento.svc/getEventos/" + mes + "/" + anio);
            sinc.setResultName("getEventosResult");
            sinc.setContext(context);

            DaoSincronizacion ejecutar = new DaoSincronizacion(context);

            JSONArray respJSON = ejecutar.ejecutarGET(sinc);

            if (respJSON != null)
            {
                ArrayList<Evento> lista = new ArrayList<>();
                String FI;
                String FF;

                // Formatters are created once per call and reused for every element; they use the
                // device's default locale, so day and month names follow its language.
                SimpleDateFormat sdfDia = new SimpleDateFormat("dd", Locale.getDefault());
                SimpleDateFormat sdfNombreDia = new SimpleDateFormat("EEEE", Locale.getDefault());
                SimpleDateFormat sdfMes = new SimpleDateFormat("MM", Locale.getDefault());
                SimpleDateFormat sdfNombreMes = new SimpleDateFormat("MMM", Locale.getDefault());

                int longitud = respJSON.length();

                for(int i= 0; i<longitud;i++)
                {
                    JSONObject obj = respJSON.getJSONObject(i);

                    Evento item = new Evento();
                    item.IdEvento = obj.getInt("IdEvento");
                    item.IdTipoModulo = obj.getInt("IdTipoModulo");
                    item.Titulo = obj.getString("Titulo");
                    item.Lugar = obj.getString("Lugar");
                    item.Link = obj.getString("LinkInscripcion");
                    item.RutaImagen = obj.getString("RutaImagen");
                    item.Color = obj.getString("Color");

                    FI = GlobalClass.JSONDateToDate(obj.getString("FechaInicio"));
                    item.FechaInicio = GlobalClass.parseDateTime(FI);
                    FF = GlobalClass.JSONDateToDate(obj.getString("FechaFin"));
                    item.FechaFin = GlobalClass.parseDateTime(FF);

                    // HoraInicio and HoraFin come from their own JSON fields, not from the start
                    // and end dates.
                    item.HoraInicio = GlobalClass.JSONTimeToTime(obj.getString("HoraInicio"));
                    item.HoraFin = GlobalClass.JSONTimeToTime(obj.getString("HoraFin"));

                    // Day and month numbers come from formatting and re-parsing: an event starting
                    // on day 5 of month 3 and ending on day 7 gives Dia 5, DiaFin 7, Mes 3, MesFin
                    // 3; NombreDia is the full weekday name and NombreMes the abbreviated month
                    // name, both of the start date.
                    item.Dia = Integer.parseInt(sdfDia.format(item.FechaInicio));
                    item.DiaFin = Integer.parseInt(sdfDia.format(item.FechaFin));
                    item.NombreDia = sdfNombreDia.format(item.FechaInicio);
                    item.Mes = Integer.parseInt(sdfMes.format(item.FechaInicio));
                    item.MesFin = Integer.parseInt(sdfMes.format(item.FechaFin));
                    item.NombreMes = sdfNombreMes.format(item.FechaInicio);

                    lista.add(item);
                }

                return lista;
            }
        }
        catch (Exception e) { GlobalClass.messageBox(context, context.getString(R.string.mensajeError)); }

        return null;
    }
}
