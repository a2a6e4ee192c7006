package co.edu.solretia.itmmobile.ui.helpers;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import co.edu.solretia.itmmobile.R;
import co.edu.solretia.itmmobile.logic.data.LiveData;
import co.edu.solretia.itmmobile.ui.login.LoginActivity;

/**
 * The "type" argument picks the kind of dialog. Create instances through newInstance, since
 * onCreateDialog reads the arguments bundle, which is restored when the fragment is recreated.
 */
public class ItmDialogs extends DialogFragment {

    // Constant for information message
    public static final int INFORMATION = 0;
    // Constant for progress message
    public static final int PROGRESS = 1;
    // Constant for close session
    public static final int CLOSE_SESSION = 2;
    // Dialog arguments
    private Bundle args;
    // builder for dialog
    private AlertDialog.Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        args = getArguments();
        // Back press and outside touches do not close it; only its buttons do. The progress dialog
        // has no buttons, so whoever shows it must dismiss it.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light);

        // Any unknown type value falls back to the information dialog.
        switch (args.getInt("type")) {
            case INFORMATION:
                buildInformation();
                break;
            case PROGRESS:
                // This returns at once because a ProgressDialog is not built through the
                // AlertDialog builder. The builder field stays unset for this type.
                return buildProgress();
            case CLOSE_SESSION:
                buildCloseSession();
                break;
            default:
                buildInformation();
                break;
        }

        // Only reached for types whose build method has set the builder.
        return builder.create();
    }

    /**
     * Mehod use to create a new instance of dialog
     *
     * @param type type of dialog
     * @param message message
     * @return instance of dialog
     */
    public static ItmDialogs newInstance(int type, String message) {
        ItmDialogs itmDialogs = new ItmDialogs();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("msg",message);
        itmDialogs.setArguments(args);
        return itmDialogs;
    }

    /**
     * Build a dialog managing only information
     *
     */
    private void buildInformation() {
        builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("msg"));
        builder.setPositiveButton(getString(R.string.txtAccept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItmDialogs.this.dismiss();
            }
        });
    }

    /**
     * Build dialog asking for get users out from application
     *
     */
    private void buildCloseSession() {
        builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(args.getString("msg"));
        builder.setPositiveButton(getString(R.string.txtAccept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItmDialogs.this.dismiss();

                // Deleting saved data
                LiveData.getInstance().resetData();
                // Go back to login
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // With CLEAR_TOP, activities above an existing LoginActivity in the task are
                // removed rather than a new one being stacked over them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Session data is cleared first and this activity is finished, so back does not
                // return to it after logging out.
                getActivity().finish();
            }
        });
        builder.setNegativeButton(getString(R.string.txtCancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItmDialogs.this.dismiss();
            }
        });
    }

    /**
     * Build dialog shown while system is running any service
     *
     */
    private ProgressDialog buildProgress() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(args.getString("msg"));

        // Progress without a defined end
        progressDialog.setIndeterminate(true);

        // Setting ProgressDialog Style
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return progressDialog;
    }
}
