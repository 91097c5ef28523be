package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * A type-1 push or inbox message: its title and text with one button that closes it.
 */
public class MessageDialog extends DialogFragment {
    public static final String TAG = Logger.makeTag(MessageDialog.class);

    public static MessageDialog newInstance(String title, String message) {
        Bundle args = new Bundle(2);
        args.putString("title", title);
        args.putString("message", message);
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(requireArguments().getString("message"))
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
