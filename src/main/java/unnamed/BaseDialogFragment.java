/*
 * Holds three window options that callers set before the dialog is built, and applies each at its
 * own lifecycle step: touch-outside cancelling and dimming when the dialog is created, the
 * full-screen size when it starts. The loading calls forward to the host activity only when it is
 * a LoadingHost and do nothing otherwise.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * Common base for the app's dialogs: full-screen and dim options, touch-outside dismissal and the
 * host activity's loading overlay.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private boolean fullScreen;
    private boolean cancelOnTouchOutside = true;
    private boolean dimBehind = true;

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    /**
     * Another name for setCancelOnTouchOutside; both write the same field.
     */
    public void setDismissOnTouchOutside(boolean dismiss) {
        setCancelOnTouchOutside(dismiss);
    }

    public void setDimBehind(boolean dimBehind) {
        this.dimBehind = dimBehind;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Defaults to true, so a tap outside closes the dialog unless a caller turned it off
        // before the dialog was created.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!dimBehind) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set after super.onStart, once the dialog's window is being shown; the null
        // check covers a fragment that has no dialog.
        if (fullScreen && getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void showLoading() {
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).show();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof LoadingHost) {
            ((LoadingHost) getActivity()).hide();
        }
    }
}
