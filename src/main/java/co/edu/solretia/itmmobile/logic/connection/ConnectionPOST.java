package co.edu.solretia.itmmobile.logic.connection;

import android.os.AsyncTask;

import co.edu.solretia.itmmobile.logic.interfaces.OnConnectionListener;
import co.edu.solretia.itmmobile.utilities.LogManager;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Posts a JSON object off the UI thread and hands the answer's body to the listener on the UI thread.
 * The listener gets "" when the service cannot be reached or answers with a status outside 2xx.
 */
public class ConnectionPOST extends AsyncTask<Void, Void, String> {

    private String url;
    private JSONObject params;
    private OnConnectionListener listener;

    public ConnectionPOST(String url, JSONObject params) {
        this.url = url;
        this.params = params;
    }

    public void setOnConnectionListener(OnConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return HttpConnection.post(url, "application/json", params.toString());
        } catch (IOException e) {
            new LogManager(ConnectionPOST.class).printError("IOException", e);
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) {
            listener.finishConnection(result);
        }
    }
}
