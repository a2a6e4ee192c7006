/*
 * Application subclass that publishes itself as a static context and hosts app-wide helpers:
 * object storage through FileTools, an inactivity Waiter with a ten-minute timeout reset by touch,
 * one tagged dialog slot, and GCM registration values in the default shared preferences. The
 * static context is set only in onCreate, so the static helpers need the application to be created
 * first.
 */
package co.edu.solretia.itmmobile.ui;

import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import co.edu.solretia.itmmobile.ui.helpers.ItmDialogs;
import co.edu.solretia.itmmobile.ui.helpers.Waiter;
import co.edu.solretia.itmmobile.utilities.FileTools;
import co.edu.solretia.itmmobile.utilities.LogManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ItmApp extends Application {
    private Waiter waiter;
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        ItmApp.context = this;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean encodeData(String fileName, Object object) {
        return FileTools.encodeData(fileName, object, true);
    }

    public static Object decodeData(String fileName) {
        return FileTools.decodeData(fileName, true);
    }

    public void startWaiter() {
        // 600_000 ms is ten minutes. Each call replaces the field, so stopWaiter only interrupts
        // the latest Waiter.
        waiter = new Waiter(600_000L, this);
        waiter.start();
    }

    public void stopWaiter() {
        try {
            if (waiter != null) {
                waiter.interrupt();
            }
        } catch (Exception exception) {
            new LogManager(getClass()).printError("Exception", exception);
        }
    }

    public void touch() {
        if (waiter != null) {
            waiter.touch();
        }
    }

    public void showDialog(AppCompatActivity activity, ItmDialogs dialog) {
        // Dismissing first keeps at most one dialog under the "dialog" tag, so showing a new
        // dialog replaces whatever is open.
        dismissDialog(activity);
        FragmentManager fm = activity.getFragmentManager();
        dialog.show(fm, "dialog");
    }

    public void dismissDialog(AppCompatActivity activity) {
        // Pending transactions run first, so a dialog whose show is still queued is found by its
        // tag and dismissed.
        activity.getFragmentManager().executePendingTransactions();
        Fragment prev = activity.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            // The cast assumes only ItmDialogs are shown under this tag.
            ItmDialogs df = (ItmDialogs) prev;
            df.dismiss();
        }
    }

    /**
     * Marks the GCM token as sent to the server.
     */
    public static void setRegistrationResult() {
        // GcmRegistrationIntentService writes false under the same key when registration fails;
        // this sets it to true.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sentTokenToServer", true);
        editor.apply();
    }

    /**
     * @return GCM Registered Google Cloud Messaging ID. If result is empty there is none
     * or it is invalid.
     */
    public static String getRegistrationId() {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String registrationId = prefs.getString("regId", "");
        if (registrationId.isEmpty()) {
            new LogManager(ItmApp.class).printDebug("Registro GCM no encontrado.");
            return "";
        }

        // Checks if app was updated; if so, it must clear the registration ID
        // since the existing regId is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        long expirationTime = prefs.getLong("onServerExpirationTimeMs", -1);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        String expirationDate = sdf.format(new Date(expirationTime));
        int currentVersion = getAppVersion();
        // A missing appVersion reads as Integer.MIN_VALUE, which matches no real versionCode, so
        // an id stored without a version is never returned.
        if (registeredVersion != currentVersion) {
            new LogManager(ItmApp.class).printDebug("Nueva versión de la aplicación.");
            return "";
        }

        return registrationId;
    }

    /**
     * @return Versión del paquete App
     */
    private static int getAppVersion() {
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers such as
            // getRegistrationId need no handler.
            throw new RuntimeException("Error al obtener versión: " + e);
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurrentDate() {
        // MMM gives the locale's short month name, so stored notification dates follow the device
        // language at the moment they are received.
        DateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault());
        return dateFormat.format(new Date());
    }
}
