/*
 * Shows a rebate dialog whose URL and point count travel in the fragment's arguments. newInstance
 * writes them and onCreateDialog reads them back, so they survive the fragment being re-created.
 * The positive button logs an analytics event and then opens the URL; the negative button only
 * dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * Tells how many rebate points a purchase through the store link earns, and opens the link.
 */
public class RebateDialog extends DialogFragment {
    public static final String TAG = "RebateDialog";

    /**
     * Build through here, not the constructor, so the arguments exist; requireArguments throws
     * otherwise.
     */
    public static RebateDialog newInstance(String url, int rebatePoint) {
        RebateDialog dialog = new RebateDialog();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("rebate_point", rebatePoint);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String url = requireArguments().getString("url");
        // getInt yields 0 when the key is absent.
        int rebatePoint = requireArguments().getInt("rebate_point");
        // rebatePoint fills the format argument of R.string.rebate_message.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rebate_title)
                .setMessage(getString(R.string.rebate_message, rebatePoint))
                .setPositiveButton(R.string.rebate_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.getInstance().sendEvent("rebate", "click", url);
                        IntentLauncher.openInCustomTab(requireContext(), url);
                    }
                })
                .setNegativeButton(R.string.rebate_cancel, null)
                .create();
    }
}
