/*
 * Drives the Bienestar screens end to end under Robolectric. The splash loads modules from the
 * Harness server, Home opens a Main for each module label, and Main shows section fragments whose
 * menus, hours, forms, IMC calculator and support lists are checked against
 * stubs/standin/data.json or the server's outbox. Tests that need answers the Harness server does
 * not give call serve, which repoints Constantes.IP at a local HttpServer that answers every path
 * with one JSON body, and hold can delay that answer. The helpers open, pick and show build
 * screens, and settle waits until their loading dialog closes.
 */
package co.edu.solretia.itmmobile.bienestar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import co.edu.solretia.itmmobile.ActivitySplashScreen;
import co.edu.solretia.itmmobile.Harness;
import co.edu.solretia.itmmobile.Home;
import co.edu.solretia.itmmobile.Horarios;
import co.edu.solretia.itmmobile.Main;
import co.edu.solretia.itmmobile.Modulos.Eventos.Eventos;
import co.edu.solretia.itmmobile.Modulos.Noticias.Noticias;
import co.edu.solretia.itmmobile.Modulos.ProgramaInclusion.ProgramaDeInclusionHome;
import co.edu.solretia.itmmobile.Modulos.PromocionCultural.PromocionCulturaHome;
import co.edu.solretia.itmmobile.Modulos.PromocionDesarrolloHumano.PromocionDesarrolloHumanoHome;
import co.edu.solretia.itmmobile.Modulos.PromocionDesarrolloHumano.PromocionDesarrolloHumanoPsicologo;
import co.edu.solretia.itmmobile.Modulos.PromocionRecreacionYDeportes.PromocionRecreacionYDeportesHome;
import co.edu.solretia.itmmobile.Modulos.PromocionSalud.PromocionSaludDrSex;
import co.edu.solretia.itmmobile.Modulos.PromocionSalud.PromocionSaludHome;
import co.edu.solretia.itmmobile.Modulos.PromocionSalud.PromocionSaludMasaCorporal;
import co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica.PromocionSocioeconomicaApoyos;
import co.edu.solretia.itmmobile.Modulos.PromocionSocioeconomica.PromocionSocioeconomicaHome;
import co.edu.solretia.itmmobile.Modulos.ProyectoAulaPedagogica.ProyectoAulaPedagogicaInfantilHome;
import co.edu.solretia.itmmobile.Modulos.ProyectoSIGA.ProyectoSIGAHome;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14-21 (Bienestar: splash, Home, drawer, sections, hours, mail forms, IMC, supports) and their rules. */
public class BienestarTest extends Harness {
    /**
     * Home's module label ids in module order. Entry k is module k + 1, which is how open indexes
     * it.
     */
    private static final int[] LABELS = {R.id.tv_PromocionSalud, R.id.tv_promocionDesarrollo,
            R.id.tv_PromocionSocioeconomica, R.id.tv_PromocionCultural, R.id.tv_PromocionRecreacion, R.id.tv_ProyectoAula,
            R.id.tv_proyectoSIGA, R.id.tv_ProgramaInclusion, R.id.tv_Eventos, R.id.tv_Noticias};
    /**
     * The fragment class that each label or drawer row leads to, in the same order as LABELS, so
     * SECTIONS[k] is what LABELS[k] opens.
     */
    private static final Class<?>[] SECTIONS = {PromocionSaludHome.class, PromocionDesarrolloHumanoHome.class,
            PromocionSocioeconomicaHome.class, PromocionCulturaHome.class, PromocionRecreacionYDeportesHome.class,
            ProyectoAulaPedagogicaInfantilHome.class, ProyectoSIGAHome.class, ProgramaDeInclusionHome.class,
            Eventos.class, Noticias.class};
    /**
     * The toast a mail form shows after the server accepts its message.
     */
    private static final String ENVIADA = "La información fue enviada.";

    /**
     * Set only by serve. It stays null in tests that rely on the Harness server alone.
     */
    private HttpServer fixture;
    /** The fixture answers once this is released. */
    private CountDownLatch hold = new CountDownLatch(0);

    @After
    public void stopFixture() {
        if (fixture != null) fixture.stop(0);
    }

    /** Points the app at a local server that answers every call with this JSON (data the stand-in lacks). */
    private void serve(String json) throws IOException {
        // Single quotes become double quotes, so tests can write JSON in Java strings without
        // escapes. Any apostrophe meant as text also turns into a quote.
        byte[] body = json.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        // Port 0 binds a free loopback port, which is read back below to build Constantes.IP.
        fixture = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context on "/" answers every path with the same 200 body, whatever service the
        // app calls.
        fixture.createContext("/", ex -> {
            try {
                // Blocks the server thread until hold reaches zero. The handler reads the field on
                // each request, so a latch swapped in later still applies, and the default latch
                // of 0 returns at once.
                hold.await();
            } catch (InterruptedException e) {
                // HttpHandler.handle declares only IOException, so the interrupt is wrapped in
                // one.
                throw new IOException(e);
            }
            // The length is the byte count of the UTF-8 body, so accented characters are counted
            // correctly.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        fixture.start();
        // Only Constantes.IP moves. The Constants URLs keep pointing at the Harness server.
        Constantes.IP = "http://127.0.0.1:" + fixture.getAddress().getPort();
    }

    /** Runs the main looper until the last dialog shown (a loading one) is closed. */
    private static void settle() {
        // Idles once so already posted work, such as showing a loading dialog, runs first. Then it
        // keeps idling until there is no dialog or the latest one is closed, and a screen that
        // shows none returns at once.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static Home splashToHome() {
        // The splash loads module data and then starts Home. Building Home from that exact intent
        // gives the state a user would reach.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        return Robolectric.buildActivity(Home.class, waitForStarted(splash)).setup().get();
    }

    /** Clicks a module label of Home and opens the Main it starts, once the section has loaded. */
    private static Main open(Home home, int module) {
        // module counts from 1 and LABELS from 0, so module 1 clicks LABELS[0].
        home.findViewById(LABELS[module - 1]).performClick();
        // Main is built from the intent Home started, so it opens the section that label chose.
        Main main = Robolectric.buildActivity(Main.class, shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return main;
    }

    /** Taps an item of the section's menu. */
    private static void pick(Main main, int item) {
        // Every section shows its menu in the view with id elv_salud, with the items in group 0.
        ExpandableListView list = main.findViewById(R.id.elv_salud);
        // Expanding the group first makes its children take flat list positions.
        list.expandGroup(0);
        // Flat position 0 is the group header, so item + 1 is child item. For example, pick(main,
        // 2) clicks position 3, the third entry.
        list.performItemClick(null, item + 1, item);
        settle();
    }

    private static Main show(Fragment fragment) {
        // Main is built with no intent and the fragment is swapped in with commitNow, which runs
        // at once. A single screen can then be tested without the splash or Home.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitNow();
        settle();
        return main;
    }

    /** Item n (from 1) of a list in stubs/standin/data.json. */
    private static JSONObject data(String list, int n) throws Exception {
        // The file is read fresh from the test classpath on every call. n counts from 1, so
        // data("modulos", 2) returns the array's second object.
        byte[] json = BienestarTest.class.getResourceAsStream("/standin/data.json").readAllBytes();
        return new JSONObject(new String(json, StandardCharsets.UTF_8)).getJSONArray(list).getJSONObject(n - 1);
    }

    private static Fragment section(Main main) {
        // Whatever fragment sits in main_content is the section on screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private static int background(Activity activity, int id) {
        // Expects the view's background to be a ColorDrawable. Any other drawable makes the cast
        // throw ClassCastException.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static String click(Activity activity, int id) {
        // Idles so the click's posted work runs. The returned toast is the test's latest one,
        // which may come from an earlier action if this click showed none.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Checking the RadioButton directly sets the choice without a click.
     */
    private static void check(Activity activity, int id) {
        ((RadioButton) activity.findViewById(id)).setChecked(true);
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void job14SplashLoadsModulesAndOpensHomeInTheirColours() {
        // After the splash, module 2's text colour is #000000 instead of the default #FFFFFF seen
        // in the GlobalClass test, so BLACK here shows the loaded data reached Home.
        Home home = splashToHome();
        assertEquals(Color.BLACK, ((TextView) home.findViewById(R.id.tv_promocionDesarrollo)).getCurrentTextColor());
        assertEquals(0xff00695c, background(home, R.id.tv_Eventos));
        assertEquals(0xff37474f, background(home, R.id.tv_Noticias));
    }

    @Test
    public void job15HomeLabelsOpenTheirSectionsAndBackExits() {
        // Home is built directly, without the splash, and each label must still reach its section.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        for (int module = 1; module <= 10; module++)
            assertEquals(SECTIONS[module - 1], section(open(home, module)).getClass());
        // Back on Home asks for confirmation before leaving.
        home.onBackPressed();
        assertEquals("¿Deseas salir de la aplicación?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts the splash again, and the assertion below shows that splash is already
        // finishing right after create.
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivitySplashScreen.class.getName(), exit.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ActivitySplashScreen.class, exit).create().get().isFinishing());
    }

    @Test
    public void job16DrawerItemsSwitchSectionsAndInicioOpensHome() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        for (int i = 1; i <= 10; i++) {
            // Opened without animation, so the drawer is open at once when the menu action runs.
            drawer.openDrawer(GravityCompat.START, false);
            // menu rows 1..10: Salud ... Inclusión, Eventos, Noticias (SECTIONS order)
            nav.getMenu().performIdentifierAction(nav.getMenu().getItem(i).getItemId(), 0);
            settle();
            assertEquals(SECTIONS[i - 1], section(main).getClass());
        }
        // Inicio starts Home as a new activity instead of replacing the fragment in main_content.
        nav.getMenu().performIdentifierAction(R.id.nav_inicio, 0);
        assertEquals(Home.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job17SectionsShowTheirDataColoursMenuAndHours() throws Exception {
        // The expected menu entries of modules 1 to 8, joined with |. The assertion appends the
        // hours entry that ends every menu.
        String[] menus = {"Dr. Sex|Mi Índice de Masa Corporal", "Un momento con el psicólogo",
                "Apoyos económicos|Oportunidades laborales",
                "Inscríbete a los talleres artísticos|Convenios y promociones",
                "Rutinas de entrenamiento|Deporte recreativo y representativo",
                "Formulario de inscripción estudiantes|Formulario de inscripción empleados",
                "Entrena con SIGA|Asesorías académicas", "Aprende lengua de señas"};
        Home home = splashToHome();
        // Only the first eight modules are checked, the ones whose data gives description, colour,
        // image, menu and hours.
        for (int module = 1; module <= 8; module++) {
            Main main = open(home, module);
            // Both lists are in module order, so entry module of each describes the section just
            // opened.
            JSONObject data = data("datosModulo", module);
            assertEquals(data.getString("Texto"), text(main, R.id.tv_description));
            assertEquals(Color.parseColor(data("modulos", module).getString("Color")), background(main, R.id.toolbar));
            ImageView image = main.findViewById(R.id.iv_Imagen);
            // The image loads in the background, so the check waits until a decoded bitmap is set.
            waitUntil(() -> image.getDrawable() != null && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
            ExpandableListAdapter menu = ((ExpandableListView) main.findViewById(R.id.elv_salud)).getExpandableListAdapter();
            List<String> items = new ArrayList<>();
            for (int i = 0; i < menu.getChildrenCount(0); i++) items.add((String) menu.getChild(0, i));
            assertEquals(menus[module - 1] + "|Horarios y contacto", String.join("|", items));
            // The hours entry is always last, so items.size() - 1 opens Horarios.
            pick(main, items.size() - 1);
            assertEquals(Horarios.class, section(main).getClass());
            // The hours screen shows the phone from the same module data.
            assertEquals(data.getString("Telefono"), text(main, R.id.tv_Telefono));
        }
    }

    @Test
    public void job18HorariosShowThePhoneAndEachDaysHours() {
        Main main = open(Robolectric.buildActivity(Home.class).setup().get(), 1);
        // Module 1's menu reads Dr. Sex, IMC, then hours, so item 2 is its hours.
        pick(main, 2);
        assertEquals("(604) 440 5100 ext. 5210", text(main, R.id.tv_Telefono));
        assertEquals("7:00 12:00 13:00 19:00", text(main, R.id.tv_HoraInicio_Lunes) + " " + text(main, R.id.tv_HoraFin_Lunes)
                + " " + text(main, R.id.tv_HoraInicioT_Lunes) + " " + text(main, R.id.tv_HoraFinT_Lunes));
        assertEquals("17:00", text(main, R.id.tv_HoraFinT_Viernes));
        assertEquals("8:00 12:00", text(main, R.id.tv_HoraInicio_Sabado) + " " + text(main, R.id.tv_HoraFin_Sabado));
        // Rows with afternoon or Saturday hours are visible, while Saturday's afternoon row and
        // Sunday without hours stay hidden.
        assertTrue(shown(main, R.id.ll_HorarioLunesT) && shown(main, R.id.ll_Sabado));
        assertTrue(!shown(main, R.id.ll_HorarioSabadoT) && !shown(main, R.id.ll_Domingo));
    }

    @Test
    public void job19MailFormsReachTheServer() throws Exception {
        // Going through the splash loads the mail parameters. Without them the server refuses the
        // mail, as the Dr. Sex checks test shows.
        Home home = splashToHome();
        Main main = open(home, 1);
        // Item 0 of module 1 is the Dr. Sex form.
        pick(main, 0);
        type(main, R.id.et_email, "ana@correo.co");
        check(main, R.id.rb_femenino);
        type(main, R.id.et_edad, "20");
        check(main, R.id.rb_no);
        type(main, R.id.et_pregunta, "¿Dónde piden la cita?");
        click(main, R.id.bt_enviar);
        // The click starts the send, and settle waits for its loading dialog to close before the
        // toast is read.
        settle();
        assertEquals(ENVIADA, ShadowToast.getTextOfLatestToast());
        main = open(home, 2);
        pick(main, 0);
        type(main, R.id.et_nombres, "Ana Ruiz");
        type(main, R.id.et_correo, "ana@correo.co");
        type(main, R.id.et_documento, "1017");
        type(main, R.id.et_programa, "Ingeniería");
        type(main, R.id.et_pregunta, "¿Hay cupo?");
        click(main, R.id.enviar);
        settle();
        assertEquals(ENVIADA, ShadowToast.getTextOfLatestToast());
        // The server records each accepted mail in order, so entry 0 is the Dr. Sex form and entry
        // 1 the psychologist form.
        List<JSONObject> outbox = server.getOutbox();
        assertEquals("drsex@bienestar.example.edu.co Solicitud Dr. Sex", outbox.get(0).getString("To") + " " + outbox.get(0).getString("Subject"));
        // The body lists each field as "Label: value", in form order, separated by two <br/> tags.
        assertEquals("Email: ana@correo.co<br/><br/>Genero: Femenino<br/><br/>Edad: 20<br/><br/>Utiliza anticonceptivo: No"
                + "<br/><br/>Pregunta: ¿Dónde piden la cita?", outbox.get(0).getString("Body"));
        assertEquals("psicologia@bienestar.example.edu.co Solicitud consulta psicológica",
                outbox.get(1).getString("To") + " " + outbox.get(1).getString("Subject"));
        assertTrue(outbox.get(1).getString("Body").contains("Documento: 1017<br/><br/>Programa académico: Ingeniería"));
    }

    @Test
    public void job20ImcGivesValueAndRating() {
        Main main = open(Robolectric.buildActivity(Home.class).setup().get(), 1);
        pick(main, 1);
        type(main, R.id.et_peso, "70");
        type(main, R.id.et_altura, "1.75");
        click(main, R.id.bt_cacularIMC);
        // 70 / 1.75² = 70 / 3.0625 ≈ 22.857, which is shown with one decimal as 22.9 and falls in
        // the adequate range.
        assertEquals("22.9 Peso adecuado", text(main, R.id.tv_resultado) + " " + text(main, R.id.tv_estado));
    }

    @Test
    public void job21ApoyosInThreeGroups() {
        Main main = open(Robolectric.buildActivity(Home.class).setup().get(), 3);
        // Item 0 of module 3 is the economic supports list.
        pick(main, 0);
        assertEquals("Apoyos internos: Apoyo alimentario, Monitorías académicas remuneradas, Descuento por votación | "
                + "Apoyos externos: Fondo EPM para la educación superior, Crédito ICETEX | "
                + "Presupuesto Participativo: Becas de sostenimiento por comuna", apoyos(main));
        ExpandableListView list = main.findViewById(R.id.elv_apoyos);
        // Group 1, child 1 is the second external support. Clicking its row starts an activity
        // whose data is that support's link.
        list.getExpandableListAdapter().getChildView(1, 1, false, null, list).performClick();
        assertEquals("https://bienestar.example.edu.co/apoyos/icetex", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The supports screen as shown: each group's header and the names in its rows. */
    private static String apoyos(Main main) {
        // Rows are built by the adapter itself, so the text checked is what getChildView binds,
        // not the raw data.
        ExpandableListView list = main.findViewById(R.id.elv_apoyos);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> groups = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            List<String> rows = new ArrayList<>();
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                rows.add(text(adapter.getChildView(g, c, false, null, list), R.id.lblListItemApoyo));
            groups.add(text(adapter.getGroupView(g, false, null, list), R.id.lblListHeader) + ": " + String.join(", ", rows));
        }
        return String.join(" | ", groups);
    }

    @Test
    public void splashWithoutNetworkOrServerDoesNotOpenHome() {
        // Only create runs first. The network is removed before start and resume, so the splash's
        // connectivity check sees none.
        ActivityController<ActivitySplashScreen> offline = Robolectric.buildActivity(ActivitySplashScreen.class).create();
        ConnectivityManager connectivity = (ConnectivityManager) offline.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the network can be restored for the second half.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline.start().resume();
        assertEquals("No está conectado a internet.\n\nPor favor conectese a internet e intente nuevamete.",
                ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Stopping the Harness server leaves a network but no answer, which gives the generic
        // error toast instead of the offline one.
        server.stop();
        ActivitySplashScreen down = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        waitUntil(() -> "Ocurrió un error. Por favor intenta de nuevo.".equals(ShadowToast.getTextOfLatestToast()));
        // Neither splash may have started Home.
        assertNull(shadowOf(offline.get()).getNextStartedActivity());
        assertNull(shadowOf(down).getNextStartedActivity());
    }

    @Test
    public void sectionsWithoutDataSayNoHayDatosAndGoBack() throws Exception {
        // Every call answers with null module data. Each section then shows the no-data toast and
        // finishes its Main.
        serve("{'getDatosModuloResult':null}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        for (int module = 1; module <= 8; module++) {
            ShadowToast.reset();
            Main main = open(home, module);
            assertEquals("No hay datos disponibles para este módulo.", ShadowToast.getTextOfLatestToast());
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void globalClassConvertsDatesAndTimesAndFallsBackToDefaults() throws Exception {
        // Before the splash nothing is loaded: parameter lookups return null and module colours
        // fall back to #0091d2 on #FFFFFF.
        assertNull(GlobalClass.getValorParametro("CorreoDrSex"));
        assertEquals("#0091d2 #FFFFFF", GlobalClass.getColorModulo(2) + " " + GlobalClass.getColorTextoModulo(2));
        splashToHome();
        assertEquals("psicologia@bienestar.example.edu.co", GlobalClass.getValorParametro("CorreoPsicologo"));
        // Parameter names are matched case-sensitively.
        assertNull(GlobalClass.getValorParametro("correopsicologo"));
        assertEquals("#e8bb00 #000000", GlobalClass.getColorModulo(2) + " " + GlobalClass.getColorTextoModulo(2));
        // Module 11 still gets the default colours after loading.
        assertEquals("#0091d2 #FFFFFF", GlobalClass.getColorModulo(11) + " " + GlobalClass.getColorTextoModulo(11));
        // Duration strings become 12-hour times: PT8H30M gives 8:30 AM, PT12H5M gives 12:05 PM,
        // and PT19H, with no minutes, gives 7:00 PM.
        assertEquals("8:30 AM|12:05 PM|7:00 PM", GlobalClass.JSONTimeToTime("PT8H30M") + "|"
                + GlobalClass.JSONTimeToTime("PT12H5M") + "|" + GlobalClass.JSONTimeToTime("PT19H"));
        TimeZone zone = TimeZone.getDefault();
        // The formatted date depends on the default zone. It is fixed for the assertion, and
        // finally restores it so later tests keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Bogota"));
        try {
            assertEquals("2023-11-14 17:13:20", GlobalClass.JSONDateToDate("/Date(1700000000000-0500)/"));
        } finally {
            TimeZone.setDefault(zone);
        }
        HashMap<String, Object> parametros = new HashMap<>();
        // A value with double quotes has to come back intact after JSonizer and parsing.
        parametros.put("nombre", "Ana \"G\"");
        assertEquals("Ana \"G\"", new JSONObject(GlobalClass.JSonizer(parametros)).getString("nombre"));
    }

    /** A section or its hours left while loading (here on rotation) drop the late answer; the new screen loads again. */
    @Test
    public void screensLeftWhileLoadingDropTheirLateAnswer() throws Exception {
        String error = "Ocurrió un error. Por favor intenta de nuevo.";
        // With a count of 1, the server holds the first answer until rotateThenAnswer releases it.
        hold = new CountDownLatch(1);
        serve("{'getDatosModuloResult':null,'getHorarioResult':null}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(LABELS[0]).performClick();
        // The old Main's late answer must show nothing. Only the recreated Main's answer shows,
        // giving the no-data toast and never the error toast.
        rotateThenAnswer(Robolectric.buildActivity(Main.class, shadowOf(home).getNextStartedActivity()).setup());
        assertFalse(ShadowToast.showedToast(error));
        assertEquals("No hay datos disponibles para este módulo.", ShadowToast.getTextOfLatestToast());

        // A fresh latch holds the hours request too. serve is not called again, because the
        // handler reads hold on each request.
        hold = new CountDownLatch(1);
        // Horarios receives its colour arguments directly instead of from a section.
        Bundle hours = new Bundle();
        hours.putString("Color", "#0091d2");
        hours.putString("ColorTexto", "#FFFFFF");
        Horarios horarios = new Horarios();
        horarios.setArguments(hours);
        ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
        main.get().getSupportFragmentManager().beginTransaction().replace(R.id.main_content, horarios).commitNow();
        rotateThenAnswer(main);
        // A null getHorarioResult makes the recreated hours screen show the generic error as the
        // latest toast.
        assertEquals(error, ShadowToast.getTextOfLatestToast());
    }

    private void rotateThenAnswer(ActivityController<Main> main) {
        // recreate destroys and rebuilds Main while the request is held, so the first answer
        // arrives for a screen that is gone.
        main.recreate();
        hold.countDown();
        settle();
    }

    @Test
    public void shareFailureShowsMensajeError() {
        // A new View that was never laid out is shared. The attempt fails, and the mensajeError
        // toast must be shown.
        View view = new View(RuntimeEnvironment.getApplication());
        new GlobalClass().shareScreenShot(view, "Horario");
        assertEquals(view.getContext().getString(R.string.mensajeError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void horariosRowsFollowTheFieldsOfEachDay() throws Exception {
        // DatosHorario holds ';'-separated entries of day-start-end-start-end. Lunes lacks the
        // last time, so it has no afternoon row. Martes has a single time and stays hidden. The
        // empty entry is skipped, and lowercase, unaccented "miercoles" leaves Miércoles hidden.
        // Domingo, whose third field is empty, shows 10:00 in the morning without an afternoon.
        serve("{'getDatosModuloResult':{'IdDatoModulo':1,'IdTipoModulo':1,'IdHorario':1,'Titulo':'','Texto':'',"
                + "'RutaImagen':'','Telefono':'1'},'getHorarioResult':{'IdHorario':1,'Nombre':'',"
                + "'DatosHorario':'Lunes-8:00-12:00-14:00;Martes-9:00;;miercoles-8:00-12:00;Domingo-10:00-12:00--16:00'}}");
        Main main = open(Robolectric.buildActivity(Home.class).setup().get(), 1);
        pick(main, 2);
        assertTrue(shown(main, R.id.ll_Lunes) && !shown(main, R.id.ll_HorarioLunesT));
        assertTrue(!shown(main, R.id.ll_Martes) && !shown(main, R.id.ll_Miercoles));
        assertTrue(shown(main, R.id.ll_Domingo) && !shown(main, R.id.ll_HorarioDomingoT));
        assertEquals("10:00", text(main, R.id.tv_HoraInicio_Domingo));
    }

    @Test
    public void drSexChecksItsFieldsInOrderAndReportsARefusedMail() {
        // Each click after filling one more field shows the next field's message, which proves the
        // checks run in this order.
        Main main = show(new PromocionSaludDrSex());
        assertEquals("Escribe el E-mail", click(main, R.id.bt_enviar));
        type(main, R.id.et_email, "ana@");
        assertEquals("Escribe el E-mail válido", click(main, R.id.bt_enviar));
        type(main, R.id.et_email, "ana@correo.co");
        assertEquals("Selecciona el sexo", click(main, R.id.bt_enviar));
        check(main, R.id.rb_masculino);
        assertEquals("Escribe la edad", click(main, R.id.bt_enviar));
        type(main, R.id.et_edad, "20");
        assertEquals("Selecciona si utilizas o no un método anticonceptivo", click(main, R.id.bt_enviar));
        check(main, R.id.rb_si);
        assertEquals("Escribe cuál método anticonceptivo utiliza", click(main, R.id.bt_enviar));
        type(main, R.id.et_cual, "Preservativo");
        assertEquals("Escribe la pregunta", click(main, R.id.bt_enviar));
        type(main, R.id.et_pregunta, "¿?");
        click(main, R.id.bt_enviar);
        settle();
        // no parameters loaded: no CorreoDrSex recipient, so the server refuses the mail
        assertEquals("No fue posible enviar la información. Intenta de nuevo.", ShadowToast.getTextOfLatestToast());
        // A refused mail leaves nothing in the outbox.
        assertTrue(server.getOutbox().isEmpty());
    }

    @Test
    public void psicologoChecksItsFieldsInOrder() {
        Main main = show(new PromocionDesarrolloHumanoPsicologo());
        // A name made only of spaces counts as empty.
        type(main, R.id.et_nombres, "  ");
        assertEquals("Escribe Nombres y Apellidos", click(main, R.id.enviar));
        type(main, R.id.et_nombres, "Ana Ruiz");
        assertEquals("Escribe el correo electrónico", click(main, R.id.enviar));
        // An address without '@' is rejected. The "ana@" case in the Dr. Sex test shows that a
        // missing domain is rejected too.
        type(main, R.id.et_correo, "ana.correo.co");
        assertEquals("Escribe el E-mail válido", click(main, R.id.enviar));
        type(main, R.id.et_correo, "ana@correo.co");
        assertEquals("Escribe el documento", click(main, R.id.enviar));
        type(main, R.id.et_documento, "1017");
        assertEquals("Escribe el programa académico", click(main, R.id.enviar));
        type(main, R.id.et_programa, "Ingeniería");
        assertEquals("Escribe la pregunta", click(main, R.id.enviar));
    }

    @Test
    public void imcRatesByItsRanges() {
        Main main = show(new PromocionSaludMasaCorporal());
        assertEquals("Escribe el peso en Kg", imc(main, "", "1.7"));
        assertEquals("Escribe la altura en m", imc(main, "60", " "));
        // With a height of 1 m the index equals the weight. 18.39 is too low, 18.4 and 24.9 are
        // both adequate, so the bounds are inclusive, and 24.91 is overweight.
        assertEquals("Falta de peso + Solicitar cita en enfermería", imc(main, "18.39", "1"));
        assertEquals("Peso adecuado", imc(main, "18.4", "1"));
        assertEquals("Peso adecuado", imc(main, "24.9", "1"));
        assertEquals("Sobrepeso + Solicitar cita en enfermería", imc(main, "24.91", "1"));
        // 24.91 is shown with one decimal as 24.9 yet rated overweight, so the rating uses the
        // unrounded value.
        assertEquals("24.9", text(main, R.id.tv_resultado));
        // An unparseable weight shows the error toast and empties both the result and the status.
        assertEquals(" + Ocurrió un error. Por favor intenta de nuevo.", imc(main, "abc", "1"));
        assertEquals("", text(main, R.id.tv_resultado));
    }

    /** Calculates with these entries: the status line, and the toast if one is shown. */
    private static String imc(Main main, String peso, String altura) {
        // The reset keeps a toast from an earlier call out of this result.
        ShadowToast.reset();
        type(main, R.id.et_peso, peso);
        type(main, R.id.et_altura, altura);
        click(main, R.id.bt_cacularIMC);
        // Reads the toast only if this calculation showed one.
        String toast = ShadowToast.shownToastCount() > 0 ? " + " + ShadowToast.getTextOfLatestToast() : "";
        return text(main, R.id.tv_estado) + toast;
    }

    @Test
    public void apoyosKeepOnlyTheThreeExactCategories() throws Exception {
        // Categories must match exactly. Lowercase "apoyosInternos" and "Otros" are dropped and
        // only B lands, under external supports, leaving the internal and participatory groups
        // empty.
        serve("{'getApoyosEconomicosResult':[{'IdApoyoEconomico':1,'Nombre':'A','Categoria':'apoyosInternos','Link':''},"
                + "{'IdApoyoEconomico':2,'Nombre':'B','Categoria':'ApoyosExternos','Link':''},"
                + "{'IdApoyoEconomico':3,'Nombre':'C','Categoria':'Otros','Link':''}]}");
        Main main = show(new PromocionSocioeconomicaApoyos());
        assertEquals("Apoyos internos:  | Apoyos externos: B | Presupuesto Participativo: ", apoyos(main));
    }
}
