/*
 * Receives push messages, shows each one as a system notification and appends it to a stored
 * history list of at most ten items. The bundle goes first to NotificationManager for display.
 * processNotification then reads the list stored under the "dataNotify" key, builds an item from
 * the title, today's date and the msg, and writes the list back.
 */
package co.edu.solretia.itmmobile.logic.gcm;

import android.os.Bundle;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.logic.notification.NotificationManager;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.helpers.NotificationItem;
import co.edu.solretia.itmmobile.utilities.LogManager;

import java.util.ArrayList;
import java.util.List;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    /**
     * @param from Remitente del mensaje.
     * @param data Datos del mensaje como par de clave/valor.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        new LogManager(GcmListenerService.class).printDebug("New notification:", data);
        NotificationManager.getInstance().showPushNotification(NotificationManager.MSG_RECEIVED, data);
        processNotification(data);
    }

    // Guarda la notificación en la lista persistida (máximo 10, se descarta la más antigua)
    private void processNotification(Bundle dataBundle) {
        new LogManager(GcmListenerService.class).printDebug("Process notification:", dataBundle);
        // A null or empty bundle stores nothing, even though a notification with default text has
        // already been shown for it.
        if (dataBundle != null && !dataBundle.isEmpty()) {
            new LogManager(GcmListenerService.class).printDebug("Processing new notification");
            List<NotificationItem> notifications = (List<NotificationItem>) ItmApp.decodeData("dataNotify");

            String title;
            if (dataBundle.containsKey("title")) {
                title = dataBundle.getString("title");
            } else {
                title = getResources().getString(R.string.app_name);
            }
            String subtitle = ItmApp.getCurrentDate();
            String content;
            if (dataBundle.containsKey("msg")) {
                content = dataBundle.getString("msg");
            } else {
                content = "";
            }
            NotificationItem notificationItem = new NotificationItem(title, subtitle, content);

            if (notifications != null) {
                // Removing index 0 before the append keeps the list oldest-first and capped: with
                // ten items stored, the first is dropped and the new item becomes the tenth.
                if (notifications.size() >= 10) {
                    notifications.remove(0);
                }
            } else {
                notifications = new ArrayList<>(10);
            }
            notifications.add(notificationItem);
            ItmApp.encodeData("dataNotify", notifications);
        }
    }
}
