/*
 * A dialog fragment with a fixed title, a fixed message and one OK button. Callers build it
 * through newInstance and can show it under TAG.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * Shown when a PlusOne check-in link's check-in fails.
 */
public class CheckinFailedDialog extends DialogFragment {
    public static final String TAG = Logger.tagFor(CheckinFailedDialog.class);

    /**
     * The arguments bundle is empty because the dialog carries no data.
     */
    public static CheckinFailedDialog newInstance() {
        CheckinFailedDialog dialog = new CheckinFailedDialog();
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_checkin_failed_title)
                .setMessage(R.string.plus_checkin_failed_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
