/*
 * Main screen after login: a navigation drawer whose menu row positions double as
 * OnViewChangeListener codes, and a container that holds one fragment per code. displayView only
 * stores a Runnable in runnableContent. That Runnable is posted to the main-thread Handler at the
 * end of onCreate, when the drawer finishes closing, or at once from onViewChange if the drawer is
 * shut. With no student in LiveData, or on any error while building the UI, the session is reset
 * and login reopens. The inactivity receiver is registered after a successful create and
 * unregistered on destroy.
 */
package co.edu.solretia.itmmobile.ui;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.logic.interfaces.OnViewChangeListener;
import co.edu.solretia.itmmobile.logic.notification.NotificationManager;
import co.edu.solretia.itmmobile.ui.helpers.ItmDialogs;
import co.edu.solretia.itmmobile.ui.helpers.MenuAdapter;
import co.edu.solretia.itmmobile.ui.helpers.MenuItem;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;
import co.edu.solretia.itmmobile.ui.navigation.AbsencesFragment;
import co.edu.solretia.itmmobile.ui.navigation.AcademicFragment;
import co.edu.solretia.itmmobile.ui.navigation.DateConsultingFragment;
import co.edu.solretia.itmmobile.ui.navigation.HomeFragment;
import co.edu.solretia.itmmobile.ui.navigation.NotificationFragment;
import co.edu.solretia.itmmobile.ui.navigation.RateFragment;
import co.edu.solretia.itmmobile.ui.tabs.ScheduleDayFragment;
import co.edu.solretia.itmmobile.utilities.FontHelper;
import co.edu.solretia.itmmobile.utilities.LogManager;
import co.edu.solretia.itmmobile.utilities.Utilities;

public class MenuActivity extends AppCompatActivity implements RecyclerView.OnItemTouchListener, OnViewChangeListener {

    // find the navigation view and add selected behaviors
    private DrawerLayout drawer;
    private RecyclerView recyclerMenu;
    private GestureDetector gestureDetector;
    /**
     * Set only from the launch extras in onCreate; it starts false in each new instance.
     */
    private boolean fromNotification = false;
    // text titles
    private String[] arrayTitles;
    // ToolBar and Content
    private Toolbar toolbar;
    private Handler handlerContent;
    /**
     * Code of the screen now shown. -1 means none, so the first displayView always builds a
     * fragment, while a repeated request for the same code does nothing.
     */
    private byte selected = -1;
    /**
     * Screen change built by displayView and waiting to be posted. Each poster sets it to null
     * after posting, so it runs once.
     */
    private Runnable runnableContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        handlerContent = new Handler();

        try {
            // Student info is the login marker: null means no session, and the user is sent back
            // to login.
            if (LiveData.getInstance().getStudentInfoDTO() != null) {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null && bundle.getBoolean("isNotification")) {
                    fromNotification = true;
                    initUI();
                    loadMenu();
                    displayView(OnViewChangeListener.NOTIFICATIONS);
                } else {
                    initUI();
                    loadMenu();

                    // fromNotification is set only in the branch above, so on this path it is
                    // false and HOME is shown.
                    if (fromNotification) {
                        displayView(OnViewChangeListener.NOTIFICATIONS);
                    } else {
                        displayView(OnViewChangeListener.HOME);
                    }
                }

                // Posting defers the fragment transaction until after onCreate returns. Clearing
                // the field stops the drawer-close listener from posting it again.
                if (runnableContent != null) {
                    handlerContent.post(runnableContent);
                    runnableContent = null;
                }

                // Paired with the unregister in onDestroy; both use the manager's single stored
                // receiver.
                NotificationManager.getInstance().registerForInactivity(this);
            } else {
                new LogManager(MenuActivity.class).printDebug("doExceptionAction");
                doExceptionAction();
            }
        } catch (Exception e) {
            new LogManager(MenuActivity.class).printError("Exception", e);
            doExceptionAction();
        }
    }

    @Override
    protected void onDestroy() {
        NotificationManager.getInstance().unregisterForInactivity(this);
        super.onDestroy();
    }

    /**
     * Each key, touch or trackball event restarts the app-wide inactivity countdown.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        ((ItmApp) getApplication()).touch();
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Only a single tap on a row counts, because the detector returns true from onSingleTapUp.
        // Scrolls and drags fall through, so the list scrolls normally.
        View child = recyclerMenu.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (child != null && gestureDetector.onTouchEvent(motionEvent)) {
            // Closing animates, so onDrawerClosed runs after displayView below has stored the
            // runnable, which it then posts.
            drawer.closeDrawers();
            // The adapter position is used directly as a view code, so the menu row order must
            // match the OnViewChangeListener values. For example, position 2, the third row, opens
            // RATE.
            displayView((byte) rv.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onViewChange(byte display) {
        displayView(display);
        // With the drawer closed no close will post the change, so it is shown now.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            handlerContent.post(runnableContent);
            runnableContent = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly. With the drawer shut it asks to close the session; otherwise
        // it only closes the drawer. Returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                ((ItmApp) getApplication()).showDialog(this, ItmDialogs.newInstance(ItmDialogs.CLOSE_SESSION, getString(R.string.msgCloseSession)));
            } else {
                drawer.closeDrawers();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initUI() {
        // ToolBar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // insert user name and mail
        TextView txtName = (TextView) findViewById(R.id.txtName);
        TextView txtEmail = (TextView) findViewById(R.id.txtEmail);
        // Runs only after onCreate has seen non-null student info; any exception here reaches
        // onCreate's catch, which returns to login.
        txtName.setText(Utilities
                .capitalizeFirstLetter(LiveData.getInstance().getStudentInfoDTO().getName())
                + " "
                + Utilities
                .capitalizeFirstLetter(LiveData.getInstance().getStudentInfoDTO().getLastName()));
        txtEmail.setText(LiveData.getInstance().getStudentInfoDTO().getEmail());
        drawer = (DrawerLayout) findViewById(R.id.drawerLayout);
        // Navigation Bar
        recyclerMenu = (RecyclerView) findViewById(R.id.recyclerMenu);
        recyclerMenu.setHasFixedSize(true);
        recyclerMenu.addOnItemTouchListener(this);
        gestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        FontHelper.getInstance().applyFont(drawer);
    }

    private void loadMenu() {
        // get contents and icons
        arrayTitles = getResources().getStringArray(R.array.navigationMenuTitles);
        // Titles and icons are read at the same index, so both arrays must be in the same order,
        // with one icon per title.
        TypedArray arrayIcons = getResources().obtainTypedArray(R.array.navigationMenuIcons);
        // add contents and icons
        MenuItem[] items = new MenuItem[arrayTitles.length];
        for (int i = 0; i < arrayTitles.length; i++) {
            items[i] = new MenuItem(arrayIcons.getDrawable(i), arrayTitles[i]);
        }
        // A recycled TypedArray must not be read again, which is why every drawable is fetched in
        // the loop first.
        arrayIcons.recycle();
        RecyclerView.Adapter<MenuAdapter.NavigationViewHolder> adapter = new MenuAdapter(items);
        recyclerMenu.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMenu.setLayoutManager(layoutManager);
        recyclerMenu.setItemAnimator(new DefaultItemAnimator());
        // set Drawer and bar
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawer,
                toolbar, R.string.txtOpen, R.string.txtClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // A screen change requested while the drawer was open is applied here, once the
                // drawer is fully closed.
                super.onDrawerClosed(drawerView);
                if (runnableContent != null) {
                    handlerContent.post(runnableContent);
                    runnableContent = null;
                }
            }
        };
        drawer.addDrawerListener(mDrawerToggle);
        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        mDrawerToggle.syncState();
    }

    /**
     * Only prepares the switch; nothing changes until a caller posts runnableContent. Calling it
     * twice before a post keeps just the latest request.
     */
    private void displayView(final byte position) {
        runnableContent = new Runnable() {
            @Override
            public void run() {
                // Selecting the screen already shown is ignored, so no fragment is rebuilt.
                if (selected != position) {
                    Fragment fragment = null;
                    switch (position) {
                        case OnViewChangeListener.HOME:
                            fragment = new HomeFragment();
                            break;
                        case OnViewChangeListener.SCHEDULE:
                            fragment = new ScheduleDayFragment();
                            break;
                        case OnViewChangeListener.RATE:
                            fragment = new RateFragment();
                            break;
                        case OnViewChangeListener.ABSENCES:
                            fragment = new AbsencesFragment();
                            break;
                        case OnViewChangeListener.DATE_CONSULTING:
                            fragment = new DateConsultingFragment();
                            break;
                        case OnViewChangeListener.ACADEMIC:
                            fragment = new AcademicFragment();
                            break;
                        case OnViewChangeListener.NOTIFICATIONS:
                            fragment = new NotificationFragment();
                            break;
                        // EXIT shows the close-session dialog and leaves fragment null, so the
                        // current screen, title and selected code stay as they were.
                        case OnViewChangeListener.EXIT:
                            ((ItmApp) getApplication()).showDialog(MenuActivity.this, ItmDialogs.newInstance(ItmDialogs.CLOSE_SESSION, getString(R.string.msgCloseSession)));
                            break;
                        // Unknown codes build HOME, but the title and selected still use the
                        // requested code.
                        default:
                            fragment = new HomeFragment();
                            break;
                    }

                    if (fragment != null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
                        fragmentTransaction.commit();
                        setTitle(arrayTitles[position]);
                        selected = position;
                    }
                }
            }
        };
    }

    private void setTitle(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * Session data is cleared first, so LoginActivity starts logged out. CLEAR_TOP removes
     * activities above an existing LoginActivity in the stack, and finish drops this screen.
     */
    private void doExceptionAction() {
        try {
            LiveData.getInstance().resetData();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception exception) {
            // A failure here is only logged, and the activity stays open with whatever it had
            // already built.
            new LogManager(MenuActivity.class).printError("Exception", exception);
        }
    }
}
