/*
 * Shows a form with one user field, a send button and a cancel button, under a toolbar that has an
 * up arrow. The send button checks that the user field is not empty and shows an information
 * dialog when it is. The up arrow, the cancel button and the hardware back key all go through
 * doBackAction, which returns to LoginActivity and closes this screen.
 */
package co.edu.solretia.itmmobile.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.ui.ItmApp;
import co.edu.solretia.itmmobile.ui.helpers.ItmDialogs;
import co.edu.solretia.itmmobile.utilities.FontHelper;

public class ForgotActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edtUser;
    private Button btnSend, btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        // initUI must run after setContentView, because it looks up views in the inflated layout
        // and findViewById would return null before it.
        initUI();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;

        // android.R.id.home is the toolbar's up arrow, enabled in initUI; any other item falls
        // through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                doBackAction();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // compareTo("") == 0 holds only for a zero-length string, so input made only of spaces
            // passes this check.
            if (edtUser.getText().toString().compareTo("") == 0) {
                ((ItmApp) getApplication())
                        .showDialog(this, ItmDialogs.newInstance(ItmDialogs.INFORMATION, getString(R.string.msgUserEmpty)));
            }
        } else if (v == btnCancel) {
            doBackAction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is redirected to LoginActivity here, and the key event is still passed to the
            // superclass afterwards.
            doBackAction();
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
    * Methods
    * */

    private void initUI() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.txtGetPass));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has run, so these
        // two lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edtUser = (EditText) findViewById(R.id.edtUser);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        FontHelper.getInstance().applyFont(findViewById(R.id.global));
    }

    private void doBackAction() {
        Intent intent = new Intent(this, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and clears the
        // activities above it, instead of stacking a new login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
