/*
 * Shared helper for two user-facing alerts: system notifications built from a push message bundle,
 * and a blocking inactivity dialog triggered by a broadcast. showPushNotification posts a
 * notification whose tap reopens LoginActivity with the bundle as extras, marked with
 * isNotification. registerForInactivity and unregisterForInactivity must be paired, because the
 * one stored receiver field is what gets unregistered. Accepting the dialog clears LiveData and
 * restarts at the login screen.
 */
package co.edu.solretia.itmmobile.logic.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;
import co.edu.solretia.itmmobile.utilities.LogManager;

public class NotificationManager {
    public static final byte MSG_RECEIVED = 0;
    private static NotificationManager instance = null;
    private BroadcastReceiver inactivityBroadcast;

    private NotificationManager() {
        //Exists only to defeat instantiation.
    }

    public static synchronized NotificationManager getInstance() {
        if (instance == null) {
            instance = new NotificationManager();
        }
        return instance;
    }

    /**
     * The id is passed to notify, so each push shown with MSG_RECEIVED replaces the previous one
     * in the status bar instead of stacking.
     */
    public void showPushNotification(byte id, Bundle data){
        // Set up the notification content intent to launch the LoginActivity

        String title;
        if (data != null && data.containsKey("title")) {
            title = data.getString("title");
        } else {
            title = ItmApp.getContext().getResources().getString(R.string.app_name);
        }
        String content;
        if (data != null && data.containsKey("msg")) {
            content = data.getString("msg");
        } else {
            content = "";
        }

        android.app.NotificationManager mNotificationManager = (android.app.NotificationManager) ItmApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ItmApp.getContext())
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(content)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(content));
        Intent notIntent = new Intent(ItmApp.getContext(), LoginActivity.class);
        if (data != null) {
            // The flag is written into the caller's own bundle. MenuActivity checks a boolean of
            // this name in its launch extras to open the notifications view.
            data.putBoolean("isNotification", true);
            notIntent.putExtras(data);
        }
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // discards the existing task, so a tap lands on a fresh login screen.
        notIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contIntent = PendingIntent.getActivity(ItmApp.getContext(), 0, notIntent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(contIntent);
        Notification notification = mBuilder.build();
        // the notification stays until you click on it
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The defaults are OR-ed in after build, so they add to the builder's settings rather than
        // replace them.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        mNotificationManager.notify(id, notification);
    }

    public void registerForInactivity(final AppCompatActivity appCompatActivity) {
        // Each call overwrites the stored receiver, so only the most recently registered one can
        // be unregistered.
        inactivityBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Show dialog for inactivity, closing on touch
                AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.AppDialogStyle);
                dialog.setMessage(context.getString(R.string.msgInactivity));
                // The dialog cannot be cancelled, so accepting is the only way out. Accepting
                // clears the session data and then starts LoginActivity in a new task.
                dialog.setPositiveButton(context.getString(R.string.txtAccept), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LiveData.getInstance().resetData();

                        Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        };
        // The action string is matched exactly, so a sender must broadcast BROADCAST_INACTIVITY
        // verbatim.
        appCompatActivity.registerReceiver(inactivityBroadcast, new IntentFilter("BROADCAST_INACTIVITY"));
    }

    public void unregisterForInactivity(AppCompatActivity appCompatActivity) {
        // Unregistering a receiver that was never registered, or was already removed, throws. The
        // exception is only logged, so onDestroy can call this unconditionally.
        try {
            appCompatActivity.unregisterReceiver(inactivityBroadcast);
        } catch (Exception exception) {
            new LogManager(getClass()).printError("Exception", exception);
        }
    }

    /*
    * method gets the correct icon for the app notifications
    *
    * @returns int with resource id for the icon, white or blue depending on level
    * */
    private int getNotificationIcon() {
        // From API 21 small icons are drawn as a silhouette, so the white variant is used there.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.mipmap.ic_notify_itm_white : R.mipmap.ic_notify_itm;
    }
}
