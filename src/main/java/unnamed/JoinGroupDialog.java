/*
 * Shows a one-button alert built from string resources; newInstance creates the fragment, and
 * onCreateDialog builds the dialog when it is shown.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * The PlusOne pages are for group members: non-members following a PlusOne link get this notice instead.
 */
public class JoinGroupDialog extends DialogFragment {
    public static final String TAG = Logger.tagFor(JoinGroupDialog.class);

    public static JoinGroupDialog newInstance() {
        JoinGroupDialog dialog = new JoinGroupDialog();
        // An empty Bundle is set as arguments, though nothing here reads them.
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener makes OK simply dismiss the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_join_group_title)
                .setMessage(R.string.plus_join_group_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
