package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

/**
 * The comment check-in that stands in for a Facebook binding the user declined: comment the
 * verify code under the group's post at verifyUrl. Copy keeps the dialog open; Go opens the post
 * and tells PlusStoreFragment (BindRequestKeys) to reload the groups.
 */
public class StoreFacebookDialog extends DialogFragment {
    public static final String TAG = Logger.getTag(StoreFacebookDialog.class);

    public static StoreFacebookDialog newInstance(StoreFacebookBindData data) {
        Bundle args = new Bundle(2);
        args.putString("verify_code", data.verifyCode);
        args.putString("verify_url", data.verifyUrl);
        StoreFacebookDialog dialog = new StoreFacebookDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String verifyCode = getArguments().getString("verify_code");
        final String verifyUrl = getArguments().getString("verify_url");
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_fb_comment_checkin_title)
                .setMessage(getString(R.string.plus_fb_comment_checkin, verifyCode))
                .setNeutralButton(R.string.plus_fb_comment_copy, null)
                .setPositiveButton(R.string.plus_fb_comment_go, (d, which) -> {
                    getParentFragmentManager().setFragmentResult(BindRequestKeys.REQUEST_KEY, new Bundle(0));
                    IntentLauncher.openUrl(requireContext(), verifyUrl);
                })
                .create();
        // Set on show, so the copy button does not close the dialog.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
                v -> DeviceIds.copyToClipboard(v.getContext(), "code", verifyCode)));
        return dialog;
    }
}
