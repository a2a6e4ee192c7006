/*
 * These Robolectric tests drive the content screens end to end and check the texts, intents,
 * toasts, images and mails they produce. Most tests go through open: it runs the splash screen so
 * modules and parameters load, builds Main on the section name passed as the Home.VIEW extra, and
 * can click one menu entry. Helpers then wait for a list adapter, render rows, click items and
 * wait for detail views. Mails are read from the harness server's outbox. The tests change static
 * state (the GlobalClass event month and year, and Constantes.IP), so the reset hook and the
 * per-iteration reassignments keep one case from leaking into the next.
 */
package co.edu.solretia.itmmobile.contenidos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import co.edu.solretia.itmmobile.ActivitySplashScreen;
import co.edu.solretia.itmmobile.Adaptadores.ListAdapterConvenios;
import co.edu.solretia.itmmobile.Entidades.ConvenioPromocion;
import co.edu.solretia.itmmobile.Harness;
import co.edu.solretia.itmmobile.Home;
import co.edu.solretia.itmmobile.Main;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.Util.Constantes;
import co.edu.solretia.itmmobile.Util.GlobalClass;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ContenidosJobsTest extends Harness {

    /**
     * Runs both before and after each test because the GlobalClass fields are static and outlive
     * any activity. With month and year at zero, the Eventos screen opens on the current month, as
     * the first events test expects. The wrap test seeds its own values after this runs.
     */
    @Before
    @After
    public void resetEventosState() {
        GlobalClass.MesEventos = 0;
        GlobalClass.AnioEventos = 0;
        GlobalClass.Imagen = null;
    }

    /** Job 22: Socioeconómica menu -> Oportunidades laborales list (open offers) -> detail. */
    @Test
    public void oportunidadesLaboralesListOpensTheDetail() throws Exception {
        // Menu entry 1 of this section's group is clicked. The row texts are read from tv_Empresa
        // in a freshly rendered view for each adapter position.
        Main main = open("PromocionSocioeconomicaHome", 1);
        ListView list = list(main, R.id.lv_OportunidadesLaborales);
        assertEquals(Arrays.asList("Soluciones TIC Antioquia S.A.S.", "Metalmecánica del Valle de Aburrá",
                "Laboratorio Clínico Santa Elena"), rows(list, R.id.tv_Empresa));
        click(list, 0);
        waitUntil(() -> main.findViewById(R.id.tvEmpresa) != null);
        assertEquals("Soluciones TIC Antioquia S.A.S.", text(main, R.id.tvEmpresa));
        assertEquals("Practicante de desarrollo de software", text(main, R.id.tvCargo));
        assertEquals("2", text(main, R.id.tvVacantes));
        assertEquals("1,300,000", text(main, R.id.tvSalario));
        // The expected closing date is today plus 20 days, formatted dd-MM-yyyy in the default
        // locale. The offer served to the test must therefore be dated relative to the day the
        // test runs, not fixed.
        Calendar cierre = Calendar.getInstance();
        cierre.add(Calendar.DAY_OF_MONTH, 20);
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(cierre.getTime()),
                text(main, R.id.tvFechaCierre));
        assertEquals("talento@solucionestic.example.com", text(main, R.id.tvContacto));
    }

    /** Job 23: Cultura menu -> Talleres list -> detail -> inscription mailed to the workshop's address. */
    @Test
    public void tallerArtisticoDetailSendsTheInscriptionToTheWorkshop() throws Exception {
        Main main = open("PromocionCuturaHome", 0);
        ListView list = list(main, R.id.lv_talleres);
        assertEquals(Arrays.asList("Danza contemporánea", "Guitarra básica", "Teatro", "Fotografía"),
                rows(list, R.id.tv_Titulo));
        click(list, 1);
        // The detail views exist only after the click has been handled, so the test waits for one
        // of them before reading any text.
        waitUntil(() -> main.findViewById(R.id.nombre_taller) != null);
        assertEquals("Guitarra básica", text(main, R.id.nombre_taller));
        assertTrue(text(main, R.id.tv_Descripcion).startsWith("Acordes, ritmos colombianos"));
        // The mail body joins the four typed form fields in form order, each with its label,
        // separated by two <br/> breaks.
        JSONObject mail = sendInscription(main);
        assertEquals("musica@bienestar.example.edu.co", mail.getString("To"));
        assertEquals("Inscripción a Guitarra básica", mail.getString("Subject"));
        assertEquals("Nombre: Ana Gómez<br/><br/>Correo: ana@correo.example.com<br/><br/>Celular: 3001234567"
                + "<br/><br/>Programa académico: Artes Visuales", mail.getString("Body"));
    }

    /** Job 24: Cultura menu -> Convenios list -> detail with its image. */
    @Test
    public void conveniosListOpensTheDetail() {
        Main main = open("PromocionCuturaHome", 1);
        ListView list = list(main, R.id.lv_convenios);
        assertEquals(Arrays.asList("Cine Las Américas", "Librería El Ateneo", "Teatro Pablo Tobón Uribe"),
                rows(list, R.id.tv_Titulo));
        click(list, 2);
        // tv_Condiciones belongs only to the detail layout, so its presence marks that the detail
        // replaced the list. tv_Titulo is then read from the detail, not from a row.
        waitUntil(() -> main.findViewById(R.id.tv_Condiciones) != null);
        assertEquals("Teatro Pablo Tobón Uribe", text(main, R.id.tv_Titulo));
        assertEquals("Boletería con 30 % de descuento para obras de temporada.", text(main, R.id.tv_Descripcion));
        assertEquals("Sujeto a disponibilidad. Reserva previa en la taquilla del teatro.", text(main, R.id.tv_Condiciones));
        // Passes once iv_Imagen holds a downloaded bitmap rather than the loading placeholder.
        waitForImage(main);
    }

    /** Job 25: Recreación menu -> Rutinas list -> the chosen routine's exercises. */
    @Test
    public void rutinaListOpensTheRoutinesExercises() {
        Main main = open("PromocionRecreacionYDeportesHome", 0);
        ListView list = list(main, R.id.lv_Rutinas);
        assertEquals(Arrays.asList("Tren superior", "Tren inferior", "Abdomen y zona media"), rows(list, R.id.tv_Titulo));
        click(list, 1);
        // The exercises appear in a different ListView under the same id, so the wait compares
        // instances with the routines list. The rows are then read from a fresh lookup.
        waitUntil(() -> list(main, R.id.lv_Rutinas) != list);
        assertEquals(Arrays.asList("Sentadillas: 4 series de 15", "Zancadas alternas: 3 series de 12 por pierna"),
                rows(list(main, R.id.lv_Rutinas), R.id.tv_Titulo));
    }

    /** Job 26: Recreación menu -> Deportes list -> detail -> inscription mailed to the sport's address. */
    @Test
    public void deporteRecreativoDetailSendsTheInscription() throws Exception {
        Main main = open("PromocionRecreacionYDeportesHome", 1);
        ListView list = list(main, R.id.lv_DeportesRecreativos);
        assertEquals(Arrays.asList("Fútbol sala", "Ajedrez", "Voleibol"), rows(list, R.id.tv_Titulo));
        click(list, 1);
        waitUntil(() -> main.findViewById(R.id.btn_Enviar) != null);
        assertEquals("Ajedrez", text(main, R.id.tv_Titulo));
        assertTrue(text(main, R.id.tv_Descripcion).startsWith("Clases para principiantes"));
        JSONObject mail = sendInscription(main);
        assertEquals("ajedrez@bienestar.example.edu.co", mail.getString("To"));
        assertEquals("Inscripción a Ajedrez", mail.getString("Subject"));
    }

    /** Job 27: Aula pedagógica menu entries open the parameters URLInscripcionEstudiantes / URLInscripcionEmpleados. */
    @Test
    public void aulaPedagogicaFormsOpenInTheBrowser() {
        // Entry 0 starts a browser intent straight from the menu. assertBrowser consumes that
        // started activity, so the second check sees only the one started by entry 1.
        Main main = open("ProyectoAulaPedagogicaInfantilHome", 0);
        assertBrowser(main, "https://bienestar.example.edu.co/aula-pedagogica/inscripcion-estudiantes");
        menu(main, 1);
        assertBrowser(main, "https://bienestar.example.edu.co/aula-pedagogica/inscripcion-empleados");
    }

    /** Job 28: SIGA (two entries) and Inclusión image screens load the parameter images from the stand-in. */
    @Test
    public void sigaAndInclusionScreensShowTheirImage() {
        Main main = open("ProyectoSIGAHome", 0);
        assertImageScreen(main, "Entrena con SIGA");
        // Going back shows the menu again so entry 1 can be clicked. Inclusión is checked in a
        // separate Main built by a new open call.
        main.onBackPressed();
        menu(main, 1);
        assertImageScreen(main, "Asesorías académicas");
        Main inclusion = open("ProgramaDeInclusionHome", 0);
        assertImageScreen(inclusion, "Aprende lengua de señas");
    }

    /** Job 29: current month with notice, next/previous month lists, detail; the image opens the link only when there is one. */
    @Test
    public void eventosOfTheMonthWithPreviousNextAndDetail() {
        // -1 skips the menu click because Eventos loads its list on launch, for the month the
        // reset hook left at zero.
        Main main = open("Eventos", -1);
        ListView list = list(main, R.id.lv_eventos);
        assertEquals(new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(new Date()), text(main, R.id.tv_MesActual));
        // The current-month notice is checked three times: visible at start, GONE one month ahead,
        // and visible again after returning.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msgMesActual).getVisibility());
        List<String> actuales = Arrays.asList("Jornada de donación de sangre", "Festival de danza universitaria", "Carrera atlética 5K");
        assertEquals(actuales, rows(list, R.id.itm_eventos_title));
        assertEquals(Arrays.asList("Entrena tu SIGA: técnicas de estudio", "Curso básico de lengua de señas"),
                pressMonth(main, R.id.btnMesSiguiente));
        assertEquals(View.GONE, main.findViewById(R.id.tv_msgMesActual).getVisibility());
        // The month path is current, next, back to current, previous, then next again to current.
        // This first press only returns to the current month, so its titles are not checked.
        pressMonth(main, R.id.btnMesAnterior);
        assertEquals(Arrays.asList("Taller de manejo del estrés", "Feria de empleo y emprendimiento"),
                pressMonth(main, R.id.btnMesAnterior));
        assertEquals(actuales, pressMonth(main, R.id.btnMesSiguiente));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_msgMesActual).getVisibility());
        click(list(main, R.id.lv_eventos), 1);
        waitUntil(() -> main.findViewById(R.id.tv_Lugar) != null);
        // The date text is passed as the failure message so a mismatch shows what was rendered. "
        // 15 de " expects a Spanish day-of-month phrase.
        assertTrue(text(main, R.id.tv_Fecha), text(main, R.id.tv_Fecha).contains(" 15 de "));
        assertEquals("2:00 PM a 6:30 PM", text(main, R.id.tv_Hora));
        assertEquals("Auditorio sede Fraternidad", text(main, R.id.tv_Lugar));
        // Event 1 has a link, so tapping its image starts ACTION_VIEW. Event 0 has none, and its
        // tap must start nothing, which the null check confirms.
        main.findViewById(R.id.iv_Imagen).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://bienestar.example.edu.co/eventos/festival-danza"), browser.getData());
        main.onBackPressed();
        // After going back, the list is looked up again instead of reusing the earlier reference.
        click(list(main, R.id.lv_eventos), 0);
        waitUntil(() -> main.findViewById(R.id.tv_Lugar) != null);
        assertEquals("Sede Robledo, plazoleta central", text(main, R.id.tv_Lugar));
        main.findViewById(R.id.iv_Imagen).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Rule: previous from January gives December of the year before, next from December January of the next year. */
    @Test
    public void eventosMonthWrapsAcrossYears() {
        // Set before open so the Eventos screen starts on January 2031 instead of the current
        // month. The expected English month names rely on the default locale used by the test run.
        GlobalClass.MesEventos = 1;
        GlobalClass.AnioEventos = 2031;
        Main main = open("Eventos", -1);
        list(main, R.id.lv_eventos);
        assertEquals("January, 2031", text(main, R.id.tv_MesActual));
        // Trace: month 1 minus one gives 12 of 2030, and the notice is hidden because that month
        // is not the current one. Then 12 plus one gives 1 of 2031.
        pressMonth(main, R.id.btnMesAnterior);
        assertEquals("December, 2030", text(main, R.id.tv_MesActual));
        assertEquals(View.GONE, main.findViewById(R.id.tv_msgMesActual).getVisibility());
        pressMonth(main, R.id.btnMesSiguiente);
        assertEquals("January, 2031", text(main, R.id.tv_MesActual));
    }

    /** Job 30: Noticias list (newest first) -> detail. */
    @Test
    public void noticiasListOpensTheDetail() {
        Main main = open("Noticias", -1);
        ListView list = list(main, R.id.lv_noticias);
        // The expected order is newest first, so list position 3 is the oldest item.
        assertEquals(Arrays.asList("Abiertas las inscripciones a los talleres artísticos", "Jornada de vacunación en la sede Robledo",
                "Nueva convocatoria de presupuesto participativo", "El equipo de fútbol sala gana el torneo interuniversitario"),
                rows(list, R.id.itm_noticias_title));
        click(list, 3);
        waitUntil(() -> main.findViewById(R.id.tv_texto) != null);
        assertEquals("El equipo de fútbol sala gana el torneo interuniversitario", text(main, R.id.tv_Titulo));
        assertEquals("Deportes", text(main, R.id.tv_autor));
        assertTrue(text(main, R.id.tv_texto).startsWith("Nuestro equipo femenino de fútbol sala"));
    }

    /** Job 31: share asks for storage first, then shares a screenshot; a news item with a link shares the link as text. */
    @Test
    public void shareAsksForStorageThenSharesAScreenshotOrTheNewsLink() {
        Main main = open("Noticias", -1);
        click(list(main, R.id.lv_noticias), 1);
        waitUntil(() -> main.findViewById(R.id.tv_texto) != null);
        View share = main.findViewById(R.id.shareButton);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The first tap comes before the permission is granted. It must start something other than
        // the share chooser, and it must leave a recorded permission request that includes
        // WRITE_EXTERNAL_STORAGE.
        share.performClick();
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The permission is granted on the application shadow so the activity's check passes on
        // the next tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.performClick();
        Intent send = chosen(main);
        assertEquals("image/*", send.getType());
        assertEquals("Jornada de vacunación en la sede Robledo", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        main.onBackPressed();
        click(list(main, R.id.lv_noticias), 0);
        waitUntil(() -> main.findViewById(R.id.tv_texto) != null);
        // The share view found earlier is tapped again, so both news details must use that same
        // view. Item 0 has a link, so plain text carrying the link is shared.
        share.performClick();
        send = chosen(main);
        assertEquals("text/plain", send.getType());
        assertEquals("https://bienestar.example.edu.co/noticias/inscripciones-talleres", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Jobs 21-26, 29, 30: a list whose loading fails says so instead of staying blank. */
    @Test
    public void listsThatFailToLoadShowMensajeError() {
        // The same toast text is expected for every failing load below.
        String error = "Ocurrió un error. Por favor intenta de nuevo.";
        String base = Constantes.IP;
        // Apoyos, Laborales, Talleres, Convenios, Rutinas, Deportes
        String[] sections = {"PromocionSocioeconomicaHome", "PromocionCuturaHome", "PromocionRecreacionYDeportesHome"};
        // i runs from 0 to 5. sections[i / 2] opens each section twice, and i % 2 alternates menu
        // entries 0 and 1. For example, i = 3 opens the Cultura section and clicks entry 1,
        // following the order in the comment above.
        for (int i = 0; i < 6; i++) {
            // The base address is restored so the splash screen and the section's own startup load
            // work. The wait for the loading dialog to close keeps that load out of the check.
            Constantes.IP = base;
            Main main = open(sections[i / 2], -1);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Only the list requested by the menu click goes to the failing path. The toasts are
            // cleared first so showedToast can match only this iteration's toast.
            Constantes.IP = base + "/caido";
            ShadowToast.reset();
            menu(main, i % 2);
            waitUntil(() -> ShadowToast.showedToast(error));
        }
        // Constantes.IP still points at the failing path from the loop. These pages load on
        // launch, so Main is built directly without the splash screen and fails at once.
        for (String page : new String[] {"Eventos", "Noticias"}) {
            ShadowToast.reset();
            Robolectric.buildActivity(Main.class, new Intent(RuntimeEnvironment.getApplication(), Main.class)
                    .putExtra(Home.VIEW, page)).setup();
            waitUntil(() -> ShadowToast.showedToast(error));
        }
        // the exercises of a routine
        Constantes.IP = base;
        Main main = open("PromocionRecreacionYDeportesHome", 0);
        ListView rutinas = list(main, R.id.lv_Rutinas);
        Constantes.IP = base + "/caido";
        ShadowToast.reset();
        click(rutinas, 0);
        waitUntil(() -> ShadowToast.showedToast(error));
    }

    /** Job 24: a recycled convenio row never shows the image of the item it showed before. */
    @Test
    public void recycledConvenioRowShowsOnlyItsOwnImage() throws Exception {
        // The body bytes come from a PNG fetched from the harness server. A private HttpServer on
        // an ephemeral port (0) serves them.
        byte[] png;
        try (InputStream in = new URL(server.getBaseUrl() + "/img/modulo_salud.png").openStream()) {
            png = in.readAllBytes();
        }
        // first holds back the /a download, second holds back every other path, and asked signals
        // that the second request has arrived.
        CountDownLatch first = new CountDownLatch(1), second = new CountDownLatch(1), asked = new CountDownLatch(1);
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a handler block on its latch without stopping the server from taking
        // other requests.
        images.setExecutor(Executors.newCachedThreadPool());
        // The handler interface can throw only IOException, so InterruptedException is wrapped.
        images.createContext("/", ex -> {
            try {
                if (ex.getRequestURI().getPath().equals("/a")) first.await();
                else {
                    asked.countDown();
                    second.await();
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        images.start();
        try {
            String at = "http://127.0.0.1:" + images.getAddress().getPort();
            // Only RutaImagen is set on either item, so the row's image is the only thing under
            // test.
            ConvenioPromocion a = new ConvenioPromocion(), b = new ConvenioPromocion();
            a.RutaImagen = at + "/a";
            b.RutaImagen = at + "/b";
            Main main = Robolectric.buildActivity(Main.class).setup().get();
            ListAdapterConvenios adapter = new ListAdapterConvenios(main, Arrays.asList(a, b), "#d27e31", "#FFFFFF");
            // The row built for position 0 is passed as convertView for position 1. assertSame
            // proves the adapter reused it, so both downloads target the same ImageView.
            View row = adapter.getView(0, null, null);
            assertSame(row, adapter.getView(1, row, null));
            // Releasing a lets its download finish while the row already shows b.
            first.countDown();
            // b's download starts once a's has ended: AsyncTask runs them one after the other.
            assertTrue(asked.await(15, TimeUnit.SECONDS));
            // Idling runs a's completion on the main thread. The image must still be the cargando
            // placeholder, so a's late bitmap was not applied. Constant states are compared
            // because getDrawable may return distinct objects sharing one state.
            shadowOf(Looper.getMainLooper()).idle();
            ImageView image = row.findViewById(R.id.iv_Imagen);
            Drawable.ConstantState cargando = main.getResources().getDrawable(R.drawable.cargando).getConstantState();
            assertSame(cargando, image.getDrawable().getConstantState());
            // Releasing b must finally replace the placeholder in the reused row.
            second.countDown();
            waitUntil(() -> image.getDrawable().getConstantState() != cargando);
        } finally {
            // Counting both latches down again frees any handler still blocked if an assertion
            // failed. stop(0) then closes the server without delay.
            first.countDown();
            second.countDown();
            images.stop(0);
        }
    }

    /** Splash (loads modules and parameters), then Main on the section, then its menu entry (-1: none). */
    private Main open(String page, int menuEntry) {
        // Main is built only after the splash screen reports its next activity, so modules and
        // parameters are loaded first.
        ActivitySplashScreen splash = Robolectric.buildActivity(ActivitySplashScreen.class).setup().get();
        waitForStarted(splash);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class).putExtra(Home.VIEW, page);
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        if (menuEntry >= 0) menu(main, menuEntry);
        return main;
    }

    /**
     * Waits for both the expandable menu and its adapter, since the adapter is set only after
     * loading. After group 0 is expanded, its header holds flat position 0, so child c is at flat
     * position c + 1; for example, child 1 is clicked at position 2. The looper is idled
     * afterwards so posted handling runs.
     */
    private static void menu(Main main, int child) {
        waitUntil(() -> main.findViewById(R.id.elv_salud) != null
                && ((ExpandableListView) main.findViewById(R.id.elv_salud)).getExpandableListAdapter() != null);
        ExpandableListView menu = main.findViewById(R.id.elv_salud);
        menu.expandGroup(0);
        menu.performItemClick(null, child + 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the view exists and has an adapter, because the adapter is attached only once
     * the data has loaded.
     */
    private static ListView list(Main main, int id) {
        waitUntil(() -> main.findViewById(id) != null && ((ListView) main.findViewById(id)).getAdapter() != null);
        return main.findViewById(id);
    }

    /**
     * Each row is rendered with a null convertView, up to the adapter's count. Rows that are off
     * screen are included, and a recycled view never leaks text into the result.
     */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts.add(text(list.getAdapter().getView(i, null, list), id));
        return texts;
    }

    /**
     * A freshly rendered row is passed as the clicked view, and the position also serves as the
     * id. Idling the main looper runs work the click posts.
     */
    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a month button and gives the event titles of the list loaded for it. */
    private static List<String> pressMonth(Main main, int button) {
        // The current adapter is captured so the wait can detect its replacement. The rows are
        // read from the same ListView, so the screen must keep this view and only swap its
        // adapter.
        ListView before = list(main, R.id.lv_eventos);
        Object adapter = before.getAdapter();
        main.findViewById(button).performClick();
        waitUntil(() -> before.getAdapter() != adapter && !ShadowDialog.getLatestDialog().isShowing());
        return rows(before, R.id.itm_eventos_title);
    }

    /**
     * Fills the four inscription fields, submits, and waits for the confirmation toast. It then
     * requires exactly one mail in the outbox, so a test calls it only once.
     */
    private JSONObject sendInscription(Main main) {
        type(main, R.id.et_Nombre, "Ana Gómez");
        type(main, R.id.et_Correo, "ana@correo.example.com");
        type(main, R.id.et_Celular, "3001234567");
        type(main, R.id.et_Programa, "Artes Visuales");
        main.findViewById(R.id.btn_Enviar).performClick();
        waitUntil(() -> "La información fue enviada.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getOutbox().size());
        return server.getOutbox().get(0);
    }

    /**
     * Consumes the next started activity, so repeated calls check successive launches.
     */
    private void assertBrowser(Main main, String url) {
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());
    }

    /**
     * String.valueOf turns a null toolbar title into the text "null", so the comparison cannot
     * throw while the screen is still loading.
     */
    private static void assertImageScreen(Main main, String title) {
        waitUntil(() -> title.equals(String.valueOf(((Toolbar) main.findViewById(R.id.toolbar)).getTitle())));
        waitForImage(main);
    }

    /** Waits until iv_Imagen shows a downloaded bitmap instead of the "cargando" placeholder. */
    private static void waitForImage(Main main) {
        // The placeholder's constant state is taken once. The wait passes only for a
        // BitmapDrawable with a non-null bitmap whose state differs from it.
        Drawable.ConstantState cargando = main.getResources().getDrawable(R.drawable.cargando).getConstantState();
        waitUntil(() -> {
            Drawable image = ((ImageView) main.findViewById(R.id.iv_Imagen)).getDrawable();
            return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap() != null && image.getConstantState() != cargando;
        });
    }

    /**
     * The next started activity must be a chooser whose EXTRA_INTENT is an ACTION_SEND. That inner
     * intent is returned for the content checks.
     */
    private static Intent chosen(Main main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
