/*
 * Launches whatever activity the manifest resolves for MAIN/LAUNCHER, against a StandInServer on a
 * free port. The single method runs strictly in order: start the server, repoint the three static
 * server settings, resolve and build the activity, idle the looper, draw the window to a PNG,
 * print the visible texts, and stop the server. printTexts only reads the already drawn view tree.
 */
package co.edu.solretia.itmmobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.utilities.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The app's start on this machine (not part of the test suite): starts the stand-in servers, points the
 * app's server settings at them and launches the manifest's MAIN/LAUNCHER activity under Robolectric.
 * It saves target/start.png and prints the texts the screen shows.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Passing 0 asks for a free port, as Harness does. The three settings are static fields,
        // so they must be set before the activity makes its first request.
        StandInServer server = StandInServer.start(0);
        Constantes.IP = server.getBaseUrl();
        Constants.URL_STUDENT_SERVICE = server.getBaseUrl();
        Constants.URL_NOTIFICATION_SERVICE = server.getBaseUrl();
        System.out.println("Stand-in servers: " + server.getBaseUrl());

        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities. get(0) takes the first match,
        // and an empty result would throw IndexOutOfBoundsException.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("Launching " + name);

        // The class is loaded by name, so whichever activity the manifest marks as launcher runs
        // here unchanged. The cast is unchecked because Class.forName returns Class<?>.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs the work that setup posted to the main looper, so the drawing includes what it
        // shows.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The qualifiers give a 360x640 dp
        // screen, which is 720x1280 px at xhdpi's 2x density, and NATIVE graphics mode makes draw
        // paint real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        printTexts(screen);
        server.stop();
    }

    /**
     * Walks the tree depth first and prints every non-empty TextView, Buttons and EditTexts
     * included. A view that is not VISIBLE is skipped with its whole subtree, so hidden text never
     * prints.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
