/*
 * Shows a fixed title and message with one OK button and keeps no state of its own. newInstance
 * sets an empty argument bundle, so getArguments is non-null.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * The notice shown on the first counted launch (NetworkUtils.shouldShowStartupNotice).
 */
public class StartupNoticeDialog extends DialogFragment {
    public static final String TAG = Logger.tagFor(StartupNoticeDialog.class);

    public static StartupNoticeDialog newInstance() {
        StartupNoticeDialog dialog = new StartupNoticeDialog();
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button's null listener still closes the dialog, because AlertDialog buttons
        // dismiss by default.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.startup_notice_title)
                .setMessage(R.string.startup_notice_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
