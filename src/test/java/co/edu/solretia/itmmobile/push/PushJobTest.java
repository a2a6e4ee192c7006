/*
 * Tests the push-notification flow under Robolectric, from a delivered message to the menu and
 * from a login to token registration. A message is delivered through GcmListenerService, and the
 * test then checks the posted system notification and the list the app keeps under "dataNotify".
 * It also opens LoginActivity from the notification's tap intent and logs in to reach
 * MenuActivity. Other tests run GcmRegistrationIntentService by hand after a login and check the
 * server's registrations, the "sentTokenToServer" preference and the "/topics/global" subscription
 * in the "gms_standin" preferences. Helpers poll with waitUntil instead of assuming a service has
 * finished when its start call returns.
 */
package co.edu.solretia.itmmobile.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import co.edu.solretia.itmmobile.Harness;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.logic.StateMachine;
import co.edu.solretia.itmmobile.logic.gcm.GcmInstanceIDListenerService;
import co.edu.solretia.itmmobile.logic.gcm.GcmListenerService;
import co.edu.solretia.itmmobile.logic.gcm.GcmRegistrationIntentService;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.MenuActivity;
import co.edu.solretia.itmmobile.ui.helpers.NotificationItem;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;
import co.edu.solretia.itmmobile.utilities.Constants;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushJobTest extends Harness {

    /**
     * Set again before every test by notLoggedIn.
     */
    private Application app;

    @Before
    public void notLoggedIn() {
        app = RuntimeEnvironment.getApplication();
        // StateMachine is a shared singleton, so every test resets it here. Without NO_LOGGED,
        // LoginActivity forwards straight to the menu, as tapWhileLoggedInOpensTheMenuAtOnce
        // shows, and never shows its form.
        StateMachine.getInstance().setCurrentState(StateMachine.State.NO_LOGGED);
        // A fixed ANDROID_ID lets loginRegistersTheTokenAndSubscribesGlobal expect exactly this
        // value as the deviceId the server recorded.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @SuppressWarnings("unchecked")
    private static List<NotificationItem> kept() {
        Object data = ItmApp.decodeData("dataNotify");
        // Before any message is kept, decodeData gives null, so this returns an empty list and
        // deliver can still count the list's size.
        return data == null ? Collections.<NotificationItem>emptyList() : (List<NotificationItem>) data;
    }

    /** Delivers a message as the device does and waits until the app has kept it. */
    private static void deliver(String title, String msg) {
        int before = kept().size();
        // The extras are the message data plus "from", the sender topic.
        Intent intent = new Intent().putExtra("title", title).putExtra("msg", msg).putExtra("from", "/topics/global");
        Robolectric.buildService(GcmListenerService.class, intent).create().startCommand(0, 1);
        // The list holds at most 10 items, so the expected size is capped. For an 11th message,
        // before is 10 and min(11, 10) is 10, so the size alone cannot show that the message
        // arrived. Only the last item's title matching the new one proves it.
        waitUntil(() -> kept().size() == Math.min(before + 1, 10) && title.equals(kept().get(kept().size() - 1).getTitle()));
    }

    private static RecyclerView notificationsList(MenuActivity menu) {
        RecyclerView list = menu.findViewById(R.id.recyclerData);
        // RecyclerView creates its child rows only during layout, so getChildAt finds rows only
        // after this measure and layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private Notification posted() {
        List<Notification> all = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification must exist. After the eleven deliveries in
        // notificationsListKeepsTheLastTen, this means every message updates the same
        // notification.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Runs the registration service as the device does, waits until it stops and checks the subscription. */
    private void runRegistration(Intent started) {
        assertEquals(GcmRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        GcmRegistrationIntentService service = Robolectric.buildService(GcmRegistrationIntentService.class, started)
                .create().startCommand(0, 1).get();
        // Stopping itself is the sign that the service's work is done, so the subscription check
        // below only runs after that.
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        // The topic must be subscribed even when the token could not reach the server, because the
        // retry test calls this helper in that case too.
        assertTrue(app.getSharedPreferences("gms_standin", Context.MODE_PRIVATE)
                .getStringSet("topics", Collections.<String>emptySet()).contains("/topics/global"));
    }

    private boolean sentToken() {
        // The default is false, which is also what a device that never registered has.
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false);
    }

    /** Taps the posted notification and logs in as student A on the screen it opens. */
    private MenuActivity loginFromNotification() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(posted().contentIntent).getSavedIntent()).setup().get();
        type(login, R.id.edtUser, USER_A);
        type(login, R.id.edtPass, PASS_A);
        login.findViewById(R.id.btnAccept).performClick();
        // The menu is built from the intent that waitForStarted returns for the login screen, so
        // it receives whatever extras the login passed on.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, waitForStarted(login)).setup().get();
        // Running the main looper's pending tasks lets the menu settle before its title is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This title shows that a launch from a notification opens the menu on its notifications
        // section.
        assertEquals("Notificaciones", menu.getSupportActionBar().getTitle().toString());
        return menu;
    }

    // Job 10: message -> system notification -> tap -> login -> menu opens on Notifications listing it.
    @Test
    public void pushMessageIsNotifiedKeptAndListedAfterLogin() {
        deliver("Matrículas", "Las matrículas abren el lunes.");
        Notification notification = posted();
        assertEquals("Matrículas", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Las matrículas abren el lunes.", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("isNotification", false));
        assertEquals("Las matrículas abren el lunes.", kept().get(0).getContent());

        MenuActivity menu = loginFromNotification();
        View row = notificationsList(menu).getChildAt(0);
        assertEquals("Matrículas", text(row, R.id.txtNotificationTitle));
        assertEquals("Las matrículas abren el lunes.", text(row, R.id.txtNotificationContent));
        assertEquals(View.GONE, menu.findViewById(R.id.cardNotification).getVisibility());
    }

    // Job 10: tapping the notification while logged in goes straight to the menu with the message's extras.
    @Test
    public void tapWhileLoggedInOpensTheMenuAtOnce() {
        deliver("Aviso", "Hoy no hay clases.");
        // The state changes after delivery but before the tap, so the login screen sees a
        // logged-in user as soon as it opens.
        StateMachine.getInstance().setCurrentState(StateMachine.State.IS_LOGGED);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(posted().contentIntent).getSavedIntent()).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNotification", false));
        assertTrue(login.isFinishing());
    }

    // Rule: the notifications list keeps the last 10, the oldest dropped, the newest shown first.
    @Test
    public void notificationsListKeepsTheLastTen() {
        // Eleven messages is one more than the list keeps.
        for (int i = 1; i <= 11; i++) {
            deliver("Mensaje " + i, "Texto " + i);
        }
        assertEquals(10, kept().size());
        // "Mensaje 1" has been dropped, so the stored list runs from oldest, index 0, to newest.
        assertEquals("Mensaje 2", kept().get(0).getTitle());
        RecyclerView list = notificationsList(loginFromNotification());
        assertEquals(10, list.getAdapter().getItemCount());
        // The screen shows the stored order reversed, so the newest message is the first row.
        assertEquals("Mensaje 11", text(list.getChildAt(0), R.id.txtNotificationTitle));
        assertEquals("Mensaje 10", text(list.getChildAt(1), R.id.txtNotificationTitle));
    }

    // Job 11: a login starts registration: token on the notification server, flag set, /topics/global subscribed.
    @Test
    public void loginRegistersTheTokenAndSubscribesGlobal() {
        loginAsA();
        // The login itself starts registration, and getNextStartedService takes that start request
        // off the queue.
        runRegistration(shadowOf(app).getNextStartedService());
        String token = app.getSharedPreferences("gms_standin", Context.MODE_PRIVATE).getString("token", null);
        Map<String, String> registrations = server.getRegistrations();
        assertEquals(1, registrations.size());
        // The server keys each registration by token and stores the device id from notLoggedIn.
        assertEquals("a1b2c3d4e5f60718", registrations.get(token));
        assertTrue(sentToken());
    }

    // Job 11 rules: server down keeps the flag false (next login retries); once sent, logins skip it; refresh re-registers.
    @Test
    public void registrationIsRetriedUntilSentAndRedoneOnTokenRefresh() {
        // Points the app at loopback port 1, so the registration POST cannot reach the server.
        Constants.URL_NOTIFICATION_SERVICE = "http://127.0.0.1:1";
        loginAsA();
        runRegistration(shadowOf(app).getNextStartedService());
        // A failed send leaves the flag false, which is what makes the next login start
        // registration again.
        assertFalse(sentToken());
        assertTrue(server.getRegistrations().isEmpty());

        // Restores the server URL so the retry below can succeed.
        Constants.URL_NOTIFICATION_SERVICE = server.getBaseUrl();
        loginAsA();
        runRegistration(shadowOf(app).getNextStartedService());
        assertTrue(sentToken());
        loginAsA();
        // Once the flag is true, a login starts no service, so the queue is empty.
        assertNull(shadowOf(app).getNextStartedService());

        // A token refresh starts registration again whatever the flag says.
        Robolectric.buildService(GcmInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(GcmRegistrationIntentService.class.getName(), again.getComponent().getClassName());
    }
}
