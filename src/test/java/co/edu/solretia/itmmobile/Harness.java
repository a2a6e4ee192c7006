package co.edu.solretia.itmmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.GlobalClass;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.MenuActivity;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;
import co.edu.solretia.itmmobile.utilities.Constants;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Shared set-up of the Robolectric tests: the stand-in servers on a free local port with the app's settings
 * pointed at them, and the app's process-wide state cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /** Student A of stubs/standin/data.json: current and previous period, with a registration date. */
    protected static final String USER_A = "1017234567";
    protected static final String PASS_A = "Medellin2024";
    /** Student B: current period only, no registration date. */
    protected static final String USER_B = "1001456789";
    protected static final String PASS_B = "Robledo#2025";

    protected StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        Constantes.IP = server.getBaseUrl();
        Constants.URL_STUDENT_SERVICE = server.getBaseUrl();
        Constants.URL_NOTIFICATION_SERVICE = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
        LiveData.getInstance().resetData();
        GlobalClass.ListaModulos = null;
        GlobalClass.ListaParametros = null;
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the given one starts. */
    protected static Intent waitForStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The message of the dialog on screen, once it is not the wait dialog. */
    protected static String dialogMessage() {
        String wait = RuntimeEnvironment.getApplication().getString(R.string.msgWait);
        String[] shown = new String[1];
        waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
            shown[0] = view == null ? null : view.getText().toString();
            return shown[0] != null && !shown[0].equals(wait);
        });
        return shown[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the login form of a new LoginActivity and presses accept. */
    protected static LoginActivity submitLogin(String user, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtUser, user);
        type(login, R.id.edtPass, pass);
        login.findViewById(R.id.btnAccept).performClick();
        return login;
    }

    /** Logs student A in through the login screen and opens the menu it starts. */
    protected static MenuActivity loginAsA() {
        LoginActivity login = submitLogin(USER_A, PASS_A);
        Intent menu = waitForStarted(login);
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        return ((TextView) view).getText().toString();
    }
}
