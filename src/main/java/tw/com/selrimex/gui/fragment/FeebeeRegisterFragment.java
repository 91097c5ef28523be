/*
 * Drives the register form on the same binding as the login page. The forgot-password link is
 * hidden. The submit button validates through FeebeeLoginFragment.checkForm with a 6-character
 * minimum, then calls register on EmailAccountViewModel. The result observer treats statuses 3 and
 * 4 as the login page does; status 2 opens CheckEmailActivity with the typed e-mail, then finishes
 * the activity with RESULT_OK.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.CheckEmailActivity;

import unnamed.EmailAccountViewModel;
import unnamed.ErrorHandler;
import unnamed.FragmentFeebeeAccountBinding;
import unnamed.Resource;

/**
 * The feebee-account register page of FeebeeMainActivity: a new account from an e-mail and a
 * password of at least 6 characters, signed in through the API. Success opens CheckEmailActivity
 * (the verification mail went to that address) and closes the flow with RESULT_OK.
 */
public class FeebeeRegisterFragment extends BaseFragment {

    private FragmentFeebeeAccountBinding binding;
    private EmailAccountViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so it outlives rebuilds of the view.
        viewModel = new ViewModelProvider(this).get(EmailAccountViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeebeeAccountBinding.inflate(inflater, container, false);
        binding.textForget.setVisibility(View.GONE);
        binding.btnSubmit.setText(R.string.fragment_feebee_register_action);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a 5-character password fails with change_password_new_error, and
                // nothing is sent.
                if (FeebeeLoginFragment.checkForm(binding, 6)) {
                    viewModel.register(getContext(), binding.editEmail.getText().toString(), binding.editPassword.getText().toString());
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getAccountResult().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                switch (resource.getStatus()) {
                    case 2:
                        hideLoading();
                        Intent intent = new Intent(getContext(), CheckEmailActivity.class);
                        // Read from the field when the result arrives. binding is still set here
                        // because the observer is tied to the view's lifecycle.
                        intent.putExtra("email", binding.editEmail.getText().toString());
                        // The check-email screen is started first; only then is the result set and
                        // this activity finished.
                        startActivity(intent);
                        requireActivity().setResult(Activity.RESULT_OK);
                        requireActivity().finish();
                        break;
                    case 3:
                        hideLoading();
                        ErrorHandler.handle(getActivity(), resource.getError());
                        break;
                    case 4:
                        showLoading();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
