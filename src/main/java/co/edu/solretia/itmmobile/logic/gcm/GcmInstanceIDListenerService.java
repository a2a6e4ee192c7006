package co.edu.solretia.itmmobile.logic.gcm;

import android.content.Intent;

import co.edu.solretia.itmmobile.utilities.LogManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Llamado si el token de InstanceID es actualizado; pide un nuevo registro.
     */
    @Override
    public void onTokenRefresh() {
        new LogManager(getClass()).printInfo("Token Refresh");

        // Registration runs in an IntentService, so fetching the new token and notifying the
        // server happen off the main thread.
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        startService(intent);
    }
}
