package co.edu.solretia.itmmobile.Util;

import android.content.Context;

import java.util.HashMap;

/**
 * Datos de una petición al servicio web: URL, nombre del resultado JSON, contexto y parámetros
 * que DaoSincronizacion envía con POST.
 */
public class Sincronizacion {
    private String URL;
    private String ResultName;
    private Context context;
    private HashMap<String, Object> Parametros;

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getResultName() {
        return ResultName;
    }

    public void setResultName(String resultName) {
        this.ResultName = resultName;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public HashMap<String, Object> getParametros() {
        return Parametros;
    }

    public void setParametros(HashMap<String, Object> parametros) {
        this.Parametros = parametros;
    }
}
