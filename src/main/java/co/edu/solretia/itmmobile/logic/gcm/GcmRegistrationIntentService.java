package co.edu.solretia.itmmobile.logic.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.edu.solretia.itmmobile.business.GcmModel;
import co.edu.solretia.itmmobile.utilities.LogManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Fetches a GCM token, reports it to the server and subscribes it to each entry in TOPICS. Any
 * failure clears the "sentTokenToServer" flag.
 */
public class GcmRegistrationIntentService extends IntentService {

    SharedPreferences sharedPreferences;
    // Temas disponibles: global
    private static final String[] TOPICS = {"global"};

    public GcmRegistrationIntentService() {
        super(GcmRegistrationIntentService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            new LogManager(getClass()).printDebug("SenderId", "YOUR_GCM_SENDER_ID");
            // This is a blocking network call, which is allowed here because onHandleIntent runs
            // on a worker thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);
            new LogManager(getClass()).printDebug("GCM Registration Token received");

            // The server is told first, then the topics are subscribed. An exception from either
            // step lands in the catch below and marks the token as not sent.
            sendRegistrationToServer(token);

            subscribeTopics(token);
        } catch (Exception e) {
            new LogManager(getClass()).printError("Failed to complete token refresh", e);
            // Si una exception ocurre y no se envia el token al servidor, se guarda el resultado
            // para que el token se reinicie la siguiente vez.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
    }

    /**
     * Registers the user's GCM registration token on the server.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        new LogManager(getClass()).printDebug("Send Registration To Server");
        GcmModel.getInstance().registerInServer(token);
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the TOPICS constant.
     *
     * @param token The GCM registration token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        new LogManager(getClass()).printDebug("Subscribe Topics");
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        for (String topic : TOPICS) {
            new LogManager(getClass()).printDebug("Topic", topic);
            // Each topic name becomes a path such as "/topics/global".
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
