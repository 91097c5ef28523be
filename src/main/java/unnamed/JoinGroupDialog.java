package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * Told to a user who opens a +1 link without belonging to any +1 group.
 */
public class JoinGroupDialog extends DialogFragment {
    public static final String TAG = Logger.getTag(JoinGroupDialog.class);

    public static JoinGroupDialog newInstance() {
        JoinGroupDialog dialog = new JoinGroupDialog();
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_join_group_title)
                .setMessage(R.string.plus_join_group)
                .setPositiveButton(R.string.plus_fb_bind_ok, null)
                .create();
    }
}
