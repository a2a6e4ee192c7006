/*
 * Robolectric tests that drive the student portal's activities through their real views: they
 * build LoginActivity, ForgotActivity or MenuActivity, click, type, send key and touch events,
 * then check texts, visibility, started intents and the newest dialog's message. The login session
 * lives in the LiveData singleton. Most tests fill it by logging in through the UI, while several
 * set it directly from hand-built JSON before building MenuActivity. Started activities are only
 * recorded as intents, so each test builds the next activity itself from that intent. The private
 * helpers at the end turn drawer taps, list rows and slot counts into plain values, and idle the
 * main looper after each action so posted work has run before anything is read.
 */
package co.edu.solretia.itmmobile.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import co.edu.solretia.itmmobile.ActivitySplashScreen;
import co.edu.solretia.itmmobile.Harness;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.entities.Schedule;
import co.edu.solretia.itmmobile.business.entities.StudentInfoDTO;
import co.edu.solretia.itmmobile.business.factory.EntitiesFactory;
import co.edu.solretia.itmmobile.business.factory.JsonSerializer;
import co.edu.solretia.itmmobile.logic.StateMachine;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.logic.interfaces.OnViewChangeListener;
import co.edu.solretia.itmmobile.ui.MenuActivity;
import co.edu.solretia.itmmobile.ui.helpers.PagerTabsAdapter;
import co.edu.solretia.itmmobile.ui.login.ForgotActivity;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;
import co.edu.solretia.itmmobile.ui.navigation.AbsencesFragment;
import co.edu.solretia.itmmobile.ui.navigation.AcademicFragment;
import co.edu.solretia.itmmobile.ui.navigation.DateConsultingFragment;
import co.edu.solretia.itmmobile.ui.navigation.HomeFragment;
import co.edu.solretia.itmmobile.ui.navigation.RateFragment;
import co.edu.solretia.itmmobile.ui.tabs.ScheduleDayFragment;
import co.edu.solretia.itmmobile.utilities.Constants;

import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The student portal (JOBS.md 1-9, 12, 13) from the login screen against the stand-in student service. */
public class PortalTest extends Harness {

    /** Job 1: the login form opens the menu with the student's name. */
    @Test
    public void loginOpensTheMenuWithTheStudent() {
        // The comparison is exact, accents included, so the header must show the full name
        // character for character.
        MenuActivity menu = loginAsA();
        assertEquals("Laura Marcela Restrepo Gómez", text(menu, R.id.txtName));
    }

    /** Job 2: txtForgot opens the password screen; an empty user is warned; cancel, up and back return to login. */
    @Test
    public void passwordScreenWarnsAndReturnsToLogin() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and accept clicks.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.txtForgot).performClick();
        // The click only records the intent and does not launch ForgotActivity, so the test builds
        // that activity from the same intent.
        Intent intent = waitForStarted(login);
        assertEquals(ForgotActivity.class.getName(), intent.getComponent().getClassName());
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, intent).setup().get();
        // The user field is never typed into, which is the case that must raise the empty-user
        // warning.
        forgot.findViewById(R.id.btnSend).performClick();
        assertEquals(str(R.string.msgUserEmpty), dialogMessage());
        // Each way finishes the activity, so every pass builds a fresh ForgotActivity: pass 0 uses
        // the cancel button, pass 1 the toolbar's up button, pass 2 the back key.
        for (int way = 0; way < 3; way++) {
            forgot = Robolectric.buildActivity(ForgotActivity.class, intent).setup().get();
            if (way == 0) forgot.findViewById(R.id.btnCancel).performClick();
            if (way == 1) upButton(forgot.findViewById(R.id.toolbar)).performClick();
            // Only ACTION_DOWN is sent, so the screen has to react to the key-down alone for this
            // pass to succeed.
            if (way == 2) forgot.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Each way must both start LoginActivity and finish the forgot screen, so it is not
            // left behind on the back stack.
            assertEquals(LoginActivity.class.getName(), waitForStarted(forgot).getComponent().getClassName());
            assertTrue(forgot.isFinishing());
        }
    }

    /** Job 3: a drawer row opens its view; Exit and Back ask to close the session, accepting clears it and opens login. */
    @Test
    public void drawerRowsOpenViewsAndExitClosesTheSession() {
        MenuActivity menu = loginAsA();
        open(menu, OnViewChangeListener.RATE, RateFragment.class);
        assertEquals("Notas", menu.getSupportActionBar().getTitle());
        // Calling the listener directly switches fragments without the drawer, and idle() lets the
        // posted fragment transaction commit before the container is read.
        menu.onViewChange(OnViewChangeListener.ABSENCES);
        idle();
        fragmentView(menu, AbsencesFragment.class);
        tapRow(menu, OnViewChangeListener.EXIT);
        assertEquals(str(R.string.msgCloseSession), dialogMessage());
        // The negative answer must keep the session, so the student info is still present
        // afterwards.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(LiveData.getInstance().getStudentInfoDTO() != null);
        // Back on the menu asks the same question instead of leaving at once.
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(str(R.string.msgCloseSession), dialogMessage());
        // The positive answer must clear LiveData and start login, both checked below.
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(LiveData.getInstance().getStudentInfoDTO());
        assertEquals(LoginActivity.class.getName(), waitForStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    /** Job 4: the menu opens on the home view with the student's name and the service's home message. */
    @Test
    public void homeShowsNameAndMessage() {
        // No row is tapped, so this checks the fragment the menu puts in its container when it
        // first opens.
        View home = fragmentView(loginAsA(), HomeFragment.class);
        assertEquals("Laura Marcela Restrepo Gómez", text(home, R.id.txtNameAndLastNameValue));
        assertEquals("¡Hola, Laura! Las evaluaciones finales comienzan la semana 15. Consulta tu horario y tus notas "
                + "parciales en este menú.", text(home, R.id.txtHomeMsgValue));
    }

    /** Job 5: the schedule row shows one card per weekday with classes, in week order. */
    @Test
    public void scheduleShowsWeekdayCards() {
        View view = open(loginAsA(), OnViewChangeListener.SCHEDULE, ScheduleDayFragment.class);
        // Six cards are expected, with no Sunday, because a weekday without classes gets no card.
        assertEquals(Arrays.asList("Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"), cardTitles(view, 6));
        // The path goes from the list of day cards to the first card (Monday), then to its class
        // container and its first class row.
        View monday = ((ViewGroup) ((ViewGroup) view.findViewById(R.id.linearData)).getChildAt(0)
                .findViewById(R.id.containerData)).getChildAt(0);
        assertEquals("Bases de Datos II", text(monday, R.id.txtText1Value));
        assertEquals("TSI501-2", text(monday, R.id.txtText2Value));
        assertEquals("06:00-08:00", text(monday, R.id.txtText7Value));
    }

    /** Job 6: grades show each evaluation's percentage and note; slots without an evaluation (N/A) are hidden. */
    @Test
    public void gradesShowPercentagesAndHideEmptySlots() {
        MenuActivity menu = loginAsA();
        RecyclerView list = open(menu, OnViewChangeListener.RATE, RateFragment.class).findViewById(R.id.recyclerData);
        View first = row(list, 0);
        assertEquals("Bases de Datos II", text(first, R.id.txtSubject));
        assertEquals(Arrays.asList("30", "30", "40"), Arrays.asList(text(first, R.id.txtPercentage1),
                text(first, R.id.txtPercentage2), text(first, R.id.txtPercentage3)));
        // The third slot has a percentage but no grade yet, and its value is shown as "-".
        assertEquals(Arrays.asList("4.2", "3.8", "-"), Arrays.asList(text(first, R.id.txtValue1),
                text(first, R.id.txtValue2), text(first, R.id.txtValue3)));
        // These are the expected visible slot counts per subject in list order, counted from the
        // containerPer1 to containerPer10 views.
        int[] evaluations = {3, 4, 3, 2};
        // Checking the count first guarantees that every index bound in the loop below exists.
        assertEquals(evaluations.length, list.getAdapter().getItemCount());
        for (int i = 0; i < evaluations.length; i++)
            assertEquals("subject " + i, evaluations[i], visible(row(list, i), "containerPer"));
    }

    /** RateAdapter: a holder bound to a five-slot subject, then to a one-slot subject, shows one slot and no separator. */
    @Test
    public void reboundRateRowShowsOnlyItsOwnSlots() throws Exception {
        // Two subjects are built: "Materia 5" has five slots worth 100.0 / 5 = "20.0" each, and
        // "Materia 1" has one slot worth "100.0". All ten slots are always present, and the unused
        // ones carry "0.0" and "N/A".
        JSONArray rates = new JSONArray();
        for (int slots : new int[]{5, 1}) {
            JSONObject rate = new JSONObject().put("nameTopic", "Materia " + slots);
            for (int i = 1; i <= 10; i++)
                rate.put("percen" + i, i <= slots ? 100.0 / slots + "" : "0.0").put("note" + i, i <= slots ? "4.5" : "N/A");
            rates.put(rate);
        }
        // Setting the session directly lets MenuActivity be built without going through the login
        // screen.
        LiveData.getInstance().setStudentInfoDTO(new EntitiesFactory().getStudentInfoFromJson(
                new JSONObject().put("data", new JSONObject().put("name", "Ana").put("rate", rates))));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView list = open(menu, OnViewChangeListener.RATE, RateFragment.class).findViewById(R.id.recyclerData);
        // One holder is bound to the five-slot row and then to the one-slot row, so views left
        // visible by the first bind would be counted after the second.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        // "100.0" from the JSON must appear as "100".
        assertEquals("100", text(holder.itemView, R.id.txtPercentage1));
        assertEquals(1, visible(holder.itemView, "containerPer"));
        // With a single slot, no separator between slots may stay visible.
        assertEquals(0, visible(holder.itemView, "separator"));
    }

    /** Job 7: absences list hours, percentage and status per subject. */
    @Test
    public void absencesListHoursAndStatus() {
        RecyclerView list = open(loginAsA(), OnViewChangeListener.ABSENCES, AbsencesFragment.class).findViewById(R.id.recyclerData);
        // Four subjects are expected, so row index 2 below is the third subject.
        assertEquals(4, list.getAdapter().getItemCount());
        View row = row(list, 2);
        assertEquals("Estadística", text(row, R.id.txtSubject));
        assertEquals("12", text(row, R.id.txtAbsencesValue));
        assertEquals("18.8%", text(row, R.id.txtPercentageValue));
        assertEquals("En riesgo", text(row, R.id.txtStatusAbsencesValue));
    }

    /** Job 8: student A sees the appointment card with date and times; student B, who has none, the message card. */
    @Test
    public void registrationAppointmentOrMessage() {
        View view = open(loginAsA(), OnViewChangeListener.DATE_CONSULTING, DateConsultingFragment.class);
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardDate).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.cardMsg).getVisibility());
        // Only the shape is checked: two-digit day, two-digit month and four-digit year separated
        // by slashes.
        assertTrue(text(view, R.id.txtDateValue).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertEquals("08:00", text(view, R.id.txtStartTimeValue));
        assertEquals("10:30", text(view, R.id.txtEndTimeValue));
        assertEquals("Estudiante antiguo - sede Robledo", text(view, R.id.txtClientValue));

        // A second login through the form, as student B, with document type index 1 chosen in the
        // spinner.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((Spinner) login.findViewById(R.id.spnDoc)).setSelection(1);
        type(login, R.id.edtUser, USER_B);
        type(login, R.id.edtPass, PASS_B);
        login.findViewById(R.id.btnAccept).performClick();
        // The menu for B is built from the intent that B's login started.
        MenuActivity menuB = Robolectric.buildActivity(MenuActivity.class, waitForStarted(login)).setup().get();
        view = open(menuB, OnViewChangeListener.DATE_CONSULTING, DateConsultingFragment.class);
        assertEquals(View.GONE, view.findViewById(R.id.cardDate).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.cardMsg).getVisibility());
    }

    /** Job 9: the academic summary has one tab per level, each listing that level's subjects. */
    @Test
    public void academicSummaryHasOneTabPerLevel() {
        View view = open(loginAsA(), OnViewChangeListener.ACADEMIC, AcademicFragment.class);
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Nivel 1", "Nivel 2", "Nivel 3", "Nivel 4"), titles);
        ViewPager pager = view.findViewById(R.id.viewPager);
        // idle() lets the pager create and attach page 1. The check below needs getItem(1) to
        // return that attached instance, because a fragment that was never attached has no view.
        pager.setCurrentItem(1);
        idle();
        Fragment page = ((PagerTabsAdapter) pager.getAdapter()).getItem(1);
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.recyclerData)).getAdapter().getItemCount());
    }

    /** Job 12: the inactivity broadcast shows msgInactivity; accepting clears the session and opens login. */
    @Test
    public void inactivityEndsTheSession() {
        MenuActivity menu = loginAsA();
        // The broadcast is sent through the menu, so it must reach a receiver that the menu
        // registered under this exact action string.
        menu.sendBroadcast(new Intent("BROADCAST_INACTIVITY"));
        assertEquals(str(R.string.msgInactivity), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(LiveData.getInstance().getStudentInfoDTO());
        // Beyond clearing the data, the state machine must be back in NO_LOGGED.
        assertEquals(StateMachine.State.NO_LOGGED, StateMachine.getInstance().getCurrentState());
        assertEquals(LoginActivity.class.getName(), waitForStarted(menu).getComponent().getClassName());
    }

    /** Job 13: the Bienestar image on the login screen opens its splash screen. */
    @Test
    public void bienestarImageOpensSplash() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.img_Bienestar).performClick();
        assertEquals(ActivitySplashScreen.class.getName(), waitForStarted(login).getComponent().getClassName());
    }

    /** Login: empty user or password, wrong password (the service's msg) and an unreachable service. */
    @Test
    public void loginErrorPaths() throws Exception {
        // Each error dialog is dismissed before the next submit, so dialogMessage() reads the
        // dialog raised by that submit.
        submitLogin("", PASS_A);
        assertEquals(str(R.string.msgLoginEmpty), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        submitLogin(USER_A, "");
        assertEquals(str(R.string.msgLoginEmpty), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // A wrong password must show the text the service returns in msg, not a resource string.
        submitLogin(USER_A, "otra");
        assertEquals("Usuario o contraseña incorrectos.", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        // Port 0 asks the system for a free port. The socket is closed when the try block ends, so
        // nothing listens there and the login's connection fails. The URL field is static and is
        // seen by all later requests in the process.
        try (ServerSocket socket = new ServerSocket(0)) {
            Constants.URL_STUDENT_SERVICE = "http://127.0.0.1:" + socket.getLocalPort();
        }
        submitLogin(USER_A, PASS_A);
        assertEquals(str(R.string.msgNoConex), dialogMessage());
    }

    /** Period spinner: both halves of every year from 1993, this year's second half only from May, newest selected. */
    @Test
    public void periodListRunsFrom1993ToNow() {
        Spinner spinner = Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.spnPeriod);
        LocalDate today = LocalDate.now();
        List<String> expected = new ArrayList<>();
        // Every past year from 1993 up to last year gets both halves, "- 1" and then "- 2".
        for (int year = 1993; year < today.getYear(); year++) {
            expected.add(year + " - 1");
            expected.add(year + " - 2");
        }
        expected.add(today.getYear() + " - 1");
        // Before May only the current year's first half is listed; from May on the second half
        // follows it.
        if (today.getMonthValue() >= 5) expected.add(today.getYear() + " - 2");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) shown.add(spinner.getItemAtPosition(i).toString());
        assertEquals(expected, shown);
        // The last and newest entry must be the one preselected.
        assertEquals(expected.get(expected.size() - 1), spinner.getSelectedItem());
    }

    /** EntitiesFactory: times padded to HH:MM (raw when unparsable), missing arrays give empty lists and no appointment. */
    @Test
    public void factoryPadsTimesAndToleratesMissingArrays() throws Exception {
        EntitiesFactory factory = new EntitiesFactory();
        // org.json accepts unquoted keys and single-quoted strings. Traced: "7:0" becomes "07:00",
        // "14:30:00" loses its seconds and becomes "14:30", "7" and "" are kept as they are, and
        // "Física" has no dayClass at all.
        StudentInfoDTO dto = factory.getStudentInfoFromJson(new JSONObject("{data:{schedule:["
                + "{name:'Redes',dayClass:[{day:'lunes',startTime:'7:0',endTime:'14:30:00'},{day:'martes',startTime:'7',endTime:''}]},"
                + "{name:'Física'}],registrationDate:[{time1:'8:0',time2:'9'}]}}"));
        List<Schedule.ScheduleDetail> details = dto.getSchedule().get(0).getArrayScheduleDetail();
        assertEquals("07:00", details.get(0).getStartTime());
        assertEquals("14:30", details.get(0).getEndTime());
        assertEquals("7", details.get(1).getStartTime());
        assertEquals("", details.get(1).getEndTime());
        assertTrue(dto.getSchedule().get(1).getArrayScheduleDetail().isEmpty());
        // The appointment is taken from the first element of registrationDate: "8:0" becomes
        // "08:00" and "9" is left raw.
        assertEquals("08:00", dto.getRegistrationDate().getStartTime());
        assertEquals("9", dto.getRegistrationDate().getEndTime());
        // Missing rate, absences and academic arrays must give empty lists, not null.
        assertTrue(dto.getRate().isEmpty() && dto.getAbsences().isEmpty() && dto.getAcademicResume().isEmpty());
        // An empty registrationDate array means no appointment (null), and a missing schedule
        // gives an empty list.
        dto = factory.getStudentInfoFromJson(new JSONObject("{data:{registrationDate:[]}}"));
        assertNull(dto.getRegistrationDate());
        assertTrue(dto.getSchedule().isEmpty());
    }

    /** JsonSerializer: msgCode "0" or none is success; otherwise the msg, or the generic error when msg is missing. */
    @Test
    public void serializerReadsMsgCodeAndMsg() throws Exception {
        JsonSerializer serializer = new JsonSerializer();
        assertFalse(serializer.hasError(new JSONObject("{msgCode:'0'}")));
        assertFalse(serializer.hasError(new JSONObject("{}")));
        assertTrue(serializer.hasError(new JSONObject("{msgCode:'2'}")));
        assertEquals("Sin datos", serializer.checkError(new JSONObject("{msgCode:'2',msg:'Sin datos'}")));
        assertEquals(str(R.string.msgGenericError), serializer.checkError(new JSONObject("{msgCode:'2'}")));
        // A null response counts as an error and yields the generic message.
        assertEquals(str(R.string.msgGenericError), serializer.checkError(null));
    }

    /** ScheduleDayFragment groups classes by weekday: days in week order, each day's classes in topic order. */
    @Test
    public void scheduleGroupsClassesByWeekday() throws Exception {
        // The day strings carry stray spaces and mixed case ("Viernes ", " lunes"). The expected
        // cards show they must group with "lunes" and be titled in capitalised form.
        LiveData.getInstance().setStudentInfoDTO(new EntitiesFactory().getStudentInfoFromJson(new JSONObject(
                "{data:{name:'Ana',schedule:[{name:'Redes',dayClass:[{day:'Viernes '},{day:' lunes'}]},"
                        + "{name:'Física',dayClass:[{day:'lunes'},{day:'miércoles'}]}]}}")));
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View view = open(menu, OnViewChangeListener.SCHEDULE, ScheduleDayFragment.class);
        assertEquals(Arrays.asList("Lunes", "Miércoles", "Viernes"), cardTitles(view, 3));
        ViewGroup cards = view.findViewById(R.id.linearData);
        List<List<String>> classes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ViewGroup rows = cards.getChildAt(i).findViewById(R.id.containerData);
            List<String> names = new ArrayList<>();
            for (int j = 0; j < rows.getChildCount(); j++) names.add(text(rows.getChildAt(j), R.id.txtText1Value));
            classes.add(names);
        }
        // Monday lists "Redes" before "Física" because classes keep the order of their topics in
        // the input.
        assertEquals(Arrays.asList(Arrays.asList("Redes", "Física"), Arrays.asList("Física"), Arrays.asList("Redes")), classes);
    }

    /**
     * Runs every task already queued on the main looper, so work posted by clicks, dialogs and
     * fragment transactions has finished before the test reads views.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads expected texts from the application's own resources, so they match whatever strings
     * the app shows.
     */
    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Clicks a button on the newest dialog, which must be a support AlertDialog for the cast to
     * work, then idles so the click's posted work runs.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * Takes the first ImageButton child of the toolbar as its navigation (up) button, and fails
     * the test if the toolbar has none.
     */
    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        throw new AssertionError("no up button");
    }

    /** Taps a drawer row as a person does: open the drawer, finger down and up on the row, frames until it has closed. */
    private static void tapRow(MenuActivity menu, int position) {
        DrawerLayout drawer = menu.findViewById(R.id.drawerLayout);
        // Passing false opens the drawer without animation, so the rows are on screen at once.
        drawer.openDrawer(GravityCompat.START, false);
        RecyclerView rows = menu.findViewById(R.id.recyclerMenu);
        // Scrolling first gives the row a view, because findViewByPosition returns null for a
        // position that is not laid out.
        rows.scrollToPosition(position);
        idle();
        View row = rows.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        // Window coordinates are used because the activity dispatches touch events in window
        // space.
        row.getLocationInWindow(at);
        // The tap lands on the row's centre, for example x = left + 0.5 × width.
        float x = at[0] + row.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 50 ms later, short enough to count as
        // a click rather than a long press.
        menu.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The row's click closes the drawer with an animation. Each pass advances the drawer's
        // scroller and the looper by 16 ms, about one frame. The cap of 100 frames (1.6 s) stops a
        // drawer that never closes from hanging the test.
        for (int frame = 0; frame < 100 && drawer.isDrawerVisible(GravityCompat.START); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // A final idle runs the fragment change posted once the drawer has closed.
        idle();
    }

    /** Taps a drawer row and returns the view of the fragment it shows, which must be of the given type. */
    private static View open(MenuActivity menu, int position, Class<? extends Fragment> type) {
        tapRow(menu, position);
        return fragmentView(menu, type);
    }

    private static View fragmentView(MenuActivity menu, Class<? extends Fragment> type) {
        Fragment fragment = menu.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // The failure message is the fragment's string form, or "null", so a wrong screen is named
        // in the report.
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return fragment.getView();
    }

    /** A list row as the list's adapter binds it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type is asked for by position, so adapters with several layouts inflate the
        // right one, and a fresh holder is used instead of the one on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many of a grades row's views name1 to name10 are visible (there is no separator10). */
    private static int visible(View row, String name) {
        int shown = 0;
        for (int slot = 1; slot <= 10; slot++) {
            // getIdentifier builds ids such as containerPer1 by name at run time. A name with no
            // resource yields no view, which the null check below skips.
            View view = row.findViewById(row.getResources().getIdentifier(name + slot, "id", row.getContext().getPackageName()));
            if (view != null && view.getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    /** The titles of the schedule's day cards once the fragment's worker has added them. */
    private static List<String> cardTitles(View view, int count) {
        ViewGroup cards = view.findViewById(R.id.linearData);
        // The day cards are added by a worker off the main thread, so the test polls until at
        // least count are present. Any extra card is still returned and makes the callers' list
        // comparison fail.
        waitUntil(() -> cards.getChildCount() >= count);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) titles.add(text(cards.getChildAt(i), R.id.txtTitle));
        return titles;
    }
}
