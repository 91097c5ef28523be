/*
 * Shows a dialog reporting a failed bind, with the verify code, an error number, a copy button and
 * a close button. The data is passed in through newInstance and kept only in the bindData field.
 * onCreateView reads that field to fill the layout, and dismisses the dialog when the field is
 * empty.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

public class FacebookBindErrorDialog extends BaseDialogFragment {
    public final static String TAG = Logger.getTag(FacebookBindErrorDialog.class);

    private FacebookBindErrorBinding binding;

    private StoreFacebookBindData bindData;

    public void setBindData(StoreFacebookBindData bindData) {
        this.bindData = bindData;
    }

    /**
     * Builds the dialog with an empty argument bundle; the data goes into the field, not the
     * arguments, so a fragment recreated by the system starts with bindData null.
     */
    public static FacebookBindErrorDialog newInstance(StoreFacebookBindData data) {
        Bundle args = new Bundle(0);

        FacebookBindErrorDialog dialog = new FacebookBindErrorDialog();
        dialog.setBindData(data);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_corner_5));
        // Back presses and outside touches are both ignored, so the close button is the only way
        // the user dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no data there is nothing to show, so the dialog dismisses itself, allowing state
        // loss so this still works after state is saved, and returns no view.
        if (bindData == null) {
            dismissAllowingStateLoss();
            return null;
        }

        binding = FacebookBindErrorBinding.inflate(inflater,
                container, false);

        binding.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        binding.buttonCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same verifyCode that textCode displays, under the clip label "code".
                DeviceIds.copyToClipboard(v.getContext(),
                        "code", bindData.verifyCode);
            }
        });

        binding.textCode.setText(bindData.verifyCode);
        // The error number is passed as the format argument of the string resource.
        binding.textError.setText(getString(R.string.plus_fb_fail_bind_error, bindData.errno));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
