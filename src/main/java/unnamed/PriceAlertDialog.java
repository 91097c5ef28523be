/*
 * newInstance stores the initial switch state in the fragment arguments. onCreateDialog builds a
 * lone SwitchCompat from those arguments and the listener, and wraps it in an AlertDialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import tw.com.selrimex.R;

/**
 * Shown after collecting an item: a switch for its price-drop alert, checked when the item is
 * already tracked. Each change goes to the listener.
 */
public class PriceAlertDialog extends DialogFragment {
    public static final String TAG = "PriceAlertDialog";
    /**
     * Read once in onCreateDialog, so it must be set before the dialog is created; a later call
     * does not reach a switch that already exists.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public static PriceAlertDialog newInstance(boolean isTrack) {
        PriceAlertDialog dialog = new PriceAlertDialog();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateDialog.
        args.putBoolean("is_track", isTrack);
        dialog.setArguments(args);
        return dialog;
    }

    public PriceAlertDialog setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SwitchCompat alertSwitch = new SwitchCompat(requireContext());
        int padding = DimensionUtils.dpToPx(requireContext(), 20);
        alertSwitch.setPadding(padding, padding, padding, padding);
        alertSwitch.setText(R.string.price_alert_switch);
        // requireArguments throws if no arguments are set, so instances must come from
        // newInstance.
        alertSwitch.setChecked(requireArguments().getBoolean("is_track"));
        alertSwitch.setOnCheckedChangeListener(listener);
        // The OK button has no listener and only closes the dialog; switch changes were already
        // passed on as they happened.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.price_alert_dialog_title)
                .setView(alertSwitch)
                .setPositiveButton(R.string.price_alert_dialog_ok, null)
                .create();
    }
}
