/*
 * Loads artistic workshops from the remote service and builds one TallerArtistico per JSON
 * element, copying its title, description, enrollment email, color and image path. obtener
 * delegates the HTTP call to DaoSincronizacion.ejecutarGET and handles only the mapping and error
 * reporting. The result is a list in server order, an empty list for an empty array, or null on
 * failure.
 */
package co.edu.solretia.itmmobile.Sincronizacion;

import android.content.Context;

import co.edu.solretia.itmmobile.Entidades.TallerArtistico;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.DaoSincronizacion;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.Util.Sincronizacion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SincronizacionTalleresArtisticos {

    public ArrayList<TallerArtistico> obtener(Context context) {
        JSONArray respJSON;
        try {
            Sincronizacion sinc = new Sincronizacion();
            sinc.setURL(Constantes.IP + "/Servicios/Servicio_TallerArtistico.svc/getTalleresArtisticos");
            sinc.setResultName("getTalleresArtisticosResult");
            sinc.setContext(context);
            DaoSincronizacion ejecutar = new DaoSincronizacion(context);
            respJSON = ejecutar.ejecutarGET(sinc);
            // Skipping the loop on null keeps a failed download from showing the dialog, so only
            // mapping errors reach the catch below.
            if (respJSON != null) {
                ArrayList<TallerArtistico> list = new ArrayList<>();
                JSONObject obj;
                int length = respJSON.length();
                for (int i = 0; i < length; i++) {
                    obj = respJSON.getJSONObject(i);
                    TallerArtistico item = new TallerArtistico();
                    item.IdTallerArtistico = obj.getInt("IdTallerArtistico");
                    item.Titulo = obj.getString("Titulo");
                    item.Descripcion = obj.getString("Descripcion");
                    item.CorreoInscripcion = obj.getString("CorreoInscripcion");
                    item.Color = obj.getString("Color");
                    // RutaImagen is stored exactly as sent. This code neither checks it nor
                    // combines it with Constantes.IP.
                    item.RutaImagen = obj.getString("RutaImagen");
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
