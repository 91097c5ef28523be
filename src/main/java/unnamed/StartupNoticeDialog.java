package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * The notice MainActivity shows on the first counted launch, in place of the popup ads.
 */
public class StartupNoticeDialog extends DialogFragment {
    public static final String TAG = Logger.makeTag(StartupNoticeDialog.class);

    public static StartupNoticeDialog newInstance() {
        return new StartupNoticeDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.startup_notice_title)
                .setMessage(R.string.startup_notice_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }
}
