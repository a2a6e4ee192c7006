/*
 * Runs the login form: it reads a user, a password, a document type and an academic period, passes
 * the password through Utilities.encrypt and hands everything to LoginModel. LoginModel answers
 * through the OnAuthListener callbacks okAuth or errorAuth. On success the screen registers for
 * push messages, replaces itself with MenuActivity and marks StateMachine as IS_LOGGED. Launch
 * extras change how it starts: an inactivity flag shows a notice, and a notification flag either
 * goes straight to the menu when already logged in or is kept in isNotify so that the extras are
 * forwarded after login. The period spinner offers two terms per year from 1993 to the current
 * date.
 */
package co.edu.solretia.itmmobile.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import co.edu.solretia.itmmobile.ActivitySplashScreen;
import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.business.LoginModel;
import co.edu.solretia.itmmobile.logic.StateMachine;
import co.edu.solretia.itmmobile.logic.gcm.GcmRegistrationIntentService;
import co.edu.solretia.itmmobile.logic.interfaces.OnAuthListener;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.MenuActivity;
import co.edu.solretia.itmmobile.ui.helpers.ItmDialogs;
import co.edu.solretia.itmmobile.utilities.Constants;
import co.edu.solretia.itmmobile.utilities.FontHelper;
import co.edu.solretia.itmmobile.utilities.LogManager;
import co.edu.solretia.itmmobile.utilities.Utilities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, OnAuthListener {
    private TextView txtForgot;
    private Button btnAccept;
    private EditText edtUser;
    private EditText edtPass;
    private Spinner spnDoc;
    private Spinner spnPeriod;
    private ImageView imgBienestar;
    /**
     * Set in onCreate when the screen opens from a notification while not logged in; okAuth then
     * forwards the launching intent's extras to MenuActivity.
     */
    private boolean isNotify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        ((ItmApp) getApplicationContext()).stopWaiter();
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.getBoolean("isInactivity")) {
                ((ItmApp) getApplication()).showDialog(this, ItmDialogs.newInstance(ItmDialogs.INFORMATION, getString(R.string.msgInactivity)));
            } else if (bundle.getBoolean("isNotification")) {
                // Already logged in: skip the form and pass the notification extras on to the
                // menu. changeActivity finishes this activity, but onCreate still goes on to run
                // initUI and populateSpinners.
                if (StateMachine.getInstance().getCurrentState().equals(StateMachine.State.IS_LOGGED)) {
                    ((ItmApp) getApplication()).startWaiter();
                    changeActivity(MenuActivity.class, bundle);
                } else {
                    isNotify = true;
                }
            }
        }
        initUI();
        populateSpinners();
    }

    @Override
    public void onClick(View v) {
        if (v == txtForgot) {
            changeActivity(ForgotActivity.class, null);

        } else if (v == btnAccept) {
            String strUser = edtUser.getText().toString();
            // strPass stays empty if encryption throws, so the emptiness check below then reports
            // it as an empty field.
            String strPass = "";

            try {
                strPass = Utilities.encrypt(edtPass.getText().toString());
            } catch (UnsupportedEncodingException e) {
                new LogManager(getClass()).printError("UnsupportedEncodingException", e);
            } catch (NoSuchAlgorithmException e) {
                new LogManager(getClass()).printError("NoSuchAlgorithmException", e);
            }

            // Maps the shown document name back to its index in Constants.DocTypes.
            byte docType = Constants.DocTypes.getIndexFromName(spnDoc.getSelectedItem().toString());
            // Period labels are built as "year - term" in populateSpinners, so splitting on "-"
            // gives two parts, and trim removes the spaces around the dash: "2016 - 2" becomes
            // "2016" and "2".
            String[] period = spnPeriod.getSelectedItem().toString().split("-");

            if (!strUser.isEmpty() && !strPass.isEmpty()) {

                ((ItmApp) getApplication()).showDialog(this, ItmDialogs.newInstance(ItmDialogs.PROGRESS, getString(R.string.msgWait)));
                // The progress dialog stays up while LoginModel works; okAuth dismisses it, and
                // errorAuth shows an information dialog with the message.
                LoginModel.getInstance().doLogin(this, docType, strUser, strPass, period[0].trim(), period[1].trim());

            } else {
                ((ItmApp) getApplication()).showDialog(this, ItmDialogs.newInstance(ItmDialogs.INFORMATION, getString(R.string.msgLoginEmpty)));
            }
        } else if (v == imgBienestar) {
            // Opens ActivitySplashScreen without finishing this screen, so going back returns
            // here.
            Intent intent= new Intent(this, ActivitySplashScreen.class);
            startActivity(intent);
        }
    }


    @Override
    public void okAuth() {
        // Push registration runs first, and it can show a Play Services dialog when the user has
        // to act.
        registerForGCM();

        ((ItmApp) getApplication()).startWaiter();
        ((ItmApp) getApplication()).dismissDialog(this);

        // For a login that began from a notification, the extras of the launching intent go on to
        // the menu.
        if (isNotify) {
            changeActivity(MenuActivity.class, getIntent().getExtras());
        } else {
            changeActivity(MenuActivity.class, null);
        }

        // startActivity and finish only schedule transitions, so setting the state last still
        // takes effect before MenuActivity is created on the main thread.
        StateMachine.getInstance().setCurrentState(StateMachine.State.IS_LOGGED);
    }

    @Override
    public void errorAuth(String message) {
        ((ItmApp) getApplication()).showDialog(this, ItmDialogs.newInstance(ItmDialogs.INFORMATION, message));
    }

    /*
    * Methods
    * */

    private void initUI() {

        spnDoc = (Spinner) findViewById(R.id.spnDoc);
        spnPeriod = (Spinner) findViewById(R.id.spnPeriod);

        edtUser = (EditText) findViewById(R.id.edtUser);
        edtPass = (EditText) findViewById(R.id.edtPass);

        txtForgot = (TextView) findViewById(R.id.txtForgot);
        btnAccept = (Button) findViewById(R.id.btnAccept);

        imgBienestar = (ImageView) findViewById(R.id.img_Bienestar);
        // mutate gives each background its own drawable state, so the white SRC_IN tint does not
        // spread to other views that share the same drawable.
        spnDoc.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN);
        spnPeriod.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN);
        edtUser.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN);
        edtPass.getBackground().mutate().setColorFilter(ContextCompat.getColor(this, android.R.color.white), PorterDuff.Mode.SRC_IN);

        SpannableString newString = new SpannableString(txtForgot.getText());
        // Underlines the whole forgot-password label, from index 0 up to its length.
        newString.setSpan(new UnderlineSpan(), 0, txtForgot.getText().length(), 0);
        txtForgot.setText(newString);

        txtForgot.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        imgBienestar.setOnClickListener(this);

        LinearLayout globalContainer = (LinearLayout) findViewById(R.id.global);

        // The whole form fades in once when the screen is built.
        Animation mLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        globalContainer.startAnimation(mLoadAnimation);

        FontHelper.getInstance().applyFont(globalContainer);
    }

    private void populateSpinners() {

        // Adapter for document types.
        ArrayAdapter<String> adapterDocTypes = new ArrayAdapter<>(this, R.layout.row_spinner, Constants.DocTypes.getAllNames());
        adapterDocTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDoc.setAdapter(adapterDocTypes);

        // Adapter for period.
        String date = Utilities.getActualDate();
        // The period list starts at this year.
        int startYear = 1993;
        // The date is read by fixed positions: characters 6 to 9 are the year and 3 to 4 the
        // month, so a value such as 15/08/2016 gives 2016 and 8.
        int year = Integer.valueOf(date.substring(6, 10));

        ArrayList<String> period = new ArrayList<>();

        // Each year before the current one gets both terms: with year 2016 that is "1993 - 1"
        // through "2015 - 2", 46 entries.
        for (int i = startYear; i < year; i++) {
            period.add(i + " - 1");
            period.add(i + " - 2");
        }

        period.add(year + " - 1");

        // Term 2 of the current year appears only from month 5 on; in April 2016 the list ends at
        // "2016 - 1".
        if (Integer.valueOf(date.substring(3, 5)) > 4) {
            period.add(year + " - 2");
        }

        ArrayAdapter<String> adapterPeriod = new ArrayAdapter<>(this, R.layout.row_spinner, period);
        adapterPeriod.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnPeriod.setAdapter(adapterPeriod);
        // Preselects the newest period, which is the last entry.
        spnPeriod.setSelection(period.size() - 1);
    }


    /***
     * Starts the activity end destroy the actual.
     * @param toClass , indicates the activity to change.
     * @param data should be passed in this bundle.
     */
    private void changeActivity(Class<?> toClass, Bundle data) {
        // finish removes this activity from the back stack, so going back from the target screen
        // does not return to login.
        Intent intent = new Intent(this, toClass);

        if (data != null) {
            intent.putExtras(data);
        }

        startActivity(intent);
        finish();
    }

    /***
     * Registering device to be ready for Push Notifications.
     */
    private void registerForGCM() {
        if (checkPlayServices()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // sentTokenToServer defaults to false, so the registration service starts on each
            // successful login until that flag is stored as true.
            boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
            if (!sentToken) {
                Intent intent = new Intent(this, GcmRegistrationIntentService.class);
                startService(intent);
            }
        } else {
            new LogManager(getClass()).printError("No se ha encontrado Google Play Services.");
        }
    }

    /***
     * Checking the availability of Google Play Services.
     * @return true is so, false otherwise.
     */
    private boolean checkPlayServices() {
        // Stays false on any result other than SUCCESS, including errors the user can resolve.
        boolean checkPlayServices = false;

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // For errors the user can resolve, a Play Services dialog is shown with request
                // code 1, and the method still returns false.
                googleApiAvailability.getErrorDialog(this, resultCode, 1).show();
            } else {
                new LogManager(getClass()).printInfo("Dispositivo no soportado.");
            }
        } else {
            checkPlayServices = true;
        }

        return checkPlayServices;
    }

}
