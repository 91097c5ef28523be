package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * The outcome dialogs of a Facebook bind (success and the errno notices): a title and a message
 * kept in the arguments, closed with OK.
 */
abstract class FacebookBindNoticeDialog extends DialogFragment {

    static Bundle args(String title, String message) {
        Bundle args = new Bundle(2);
        args.putString("title", title);
        args.putString("message", message);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(R.string.plus_fb_bind_ok, null)
                .create();
    }
}
