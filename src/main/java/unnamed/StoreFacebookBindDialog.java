/*
 * Non-cancellable dialog that asks the user to confirm the binding described by
 * StoreFacebookBindData, showing the user's avatar and nickname. Confirm sends the request through
 * the view model, whose confirm LiveData drives loading, error and success handling. Dismiss
 * closes this dialog and opens StoreFacebookDialog with the same data. data and listener are set
 * by newInstance and kept only in fields.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreFacebookBindData;

public class StoreFacebookBindDialog extends BaseDialogFragment {
    public static final String TAG = Logger.makeLogTag(StoreFacebookBindDialog.class);

    private DialogStoreFacebookBindBinding binding;

    public interface SuccessListener {
        void success();
    }

    private SuccessListener listener;
    private StoreFacebookBindData data;

    private StoreGroupViewModel viewModel;

    public static StoreFacebookBindDialog newInstance(StoreFacebookBindData data, SuccessListener listener) {
        // The arguments are an empty bundle and data lives only in a field, so a fragment
        // re-created by the system has null data and onCreateView dismisses it.
        Bundle args = new Bundle(0);
        StoreFacebookBindDialog fragment = new StoreFacebookBindDialog();
        fragment.setData(data);
        fragment.setListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_white_corner_5));
        // Neither the back key nor a tap outside closes the dialog, which leaves confirm and
        // dismiss as the only ways out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With null data nothing is inflated, and because the returned view is null, onViewCreated
        // does not run.
        if (data == null) {
            dismissAllowingStateLoss();
            return null;
        }

        binding = DialogStoreFacebookBindBinding.inflate(inflater, container, false);

        binding.buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewModel is assigned in onViewCreated, which runs before any click can reach
                // this view.
                viewModel.confirmFacebookBinding(getContext(), data.groupId, data.payload);
            }
        });

        binding.buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                // Shows the other dialog with the same data, using the parent fragment manager
                // because this dialog is closing.
                StoreFacebookDialog.newInstance(data)
                        .show(getParentFragmentManager(), StoreFacebookDialog.TAG);
            }
        });


        ImageLoader.load(data.user.picture, binding.imageViewAvatar);
        binding.textViewNickname.setText(data.user.nickname);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding and the listener along with the view; the LiveData observer is bound
        // to the view lifecycle as well.
        binding = null;
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment's ViewModelStore.
        viewModel = new ViewModelProvider(this)
                .get(StoreGroupViewModel.class);

        viewModel.getConfirmLiveData()
                .observe(getViewLifecycleOwner(), new ResultObserver() {
                    public void onResult(Resource result) {

                        // Status 2 hides loading, closes the dialog and calls success on the
                        // listener if one is still set. Status 3 hides loading and shows the
                        // error, and status 4 shows loading. Other values are ignored.
                        switch (result.getStatus()) {
                            case 2:
                                hideLoading();
                                dismissAllowingStateLoss();

                                if (listener != null) {
                                    listener.success();
                                }

                                break;
                            case 3:
                                hideLoading();
                                ErrorHandler.showError(getContext(),
                                        result.getError());
                                break;
                            case 4:
                                showLoading();
                                break;
                        }
                    }

                    @Override
                    public void onChanged(Object o) {
                        onResult((Resource) o);
                    }
                });
    }

    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }

    public void setData(StoreFacebookBindData data) {
        this.data = data;
    }
}
