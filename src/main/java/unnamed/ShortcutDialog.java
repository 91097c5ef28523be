/*
 * Builds an input dialog prefilled with a search query and, on confirm, pins a home-screen
 * shortcut to the share URL under the typed name. newInstance stores the query and URL in the
 * fragment arguments, and onCreateDialog reads them back, so both survive the dialog being
 * recreated.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import tw.com.selrimex.R;

/**
 * Asks for the name of a home-screen shortcut to a search (the query at first) and pins it. A
 * search without a share URL cannot be pinned.
 */
public class ShortcutDialog extends BaseDialogFragment {

    public static ShortcutDialog newInstance(String query, String url) {
        Bundle args = new Bundle(2);
        args.putString("q", query);
        args.putString("url", url);
        ShortcutDialog dialog = new ShortcutDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String url = getArguments().getString("url");
        // The field is built in code, not inflated; single-line keeps Enter from adding a newline
        // to the shortcut name.
        final EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setText(getArguments().getString("q"));
        // The cancel button has a null listener, which still closes the dialog because AlertDialog
        // buttons dismiss by default.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.more_shortcut)
                .setView(input)
                .setPositiveButton(R.string.more_shortcut_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null or empty URL is checked only on confirm, so the user still sees
                        // the dialog and then gets the failure toast.
                        if (TextUtils.isEmpty(url)) {
                            Toast.makeText(requireContext().getApplicationContext(), R.string.more_shortcut_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            // Whitespace around the typed name is trimmed; an all-blank name is
                            // passed on as an empty string.
                            IntentLauncher.pinShortcut(requireContext(), input.getText().toString().trim(), url);
                        }
                    }
                })
                .setNegativeButton(R.string.more_shortcut_cancel, null)
                .create();
    }
}
