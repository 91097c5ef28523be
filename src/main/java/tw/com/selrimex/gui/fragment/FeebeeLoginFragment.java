/*
 * Drives the login form. The submit button validates the fields with checkForm and, if they pass,
 * asks EmailAccountViewModel to log in with the typed e-mail and password. The account-result
 * LiveData, observed from onViewCreated, shows the loading view for status 4 and passes status 3
 * errors to ErrorHandler. For status 2 it shows a toast and finishes the activity with RESULT_OK.
 * checkForm is static and package-visible so the register page reuses the same checks with its own
 * minimum.
 */
package tw.com.selrimex.gui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.ForgetActivity;

import unnamed.EmailAccountViewModel;
import unnamed.ErrorHandler;
import unnamed.FragmentFeebeeAccountBinding;
import unnamed.Resource;

/**
 * The feebee-account login page of FeebeeMainActivity: e-mail and password, signed in through the
 * API. Success closes the flow with RESULT_OK; the "forgot password" link opens ForgetActivity.
 */
public class FeebeeLoginFragment extends BaseFragment {

    private FragmentFeebeeAccountBinding binding;
    private EmailAccountViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not with the view, so the same view model and its last result
        // outlive a rebuilt view.
        viewModel = new ViewModelProvider(this).get(EmailAccountViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFeebeeAccountBinding.inflate(inflater, container, false);
        binding.btnSubmit.setText(R.string.fragment_feebee_login_action);
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read only after validation passes, and the text is sent
                // untrimmed.
                if (checkForm(binding, 1)) {
                    viewModel.login(getContext(), binding.editEmail.getText().toString(), binding.editPassword.getText().toString());
                }
            }
        });
        binding.textForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ForgetActivity.class));
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view lifecycle, so the observer stops before onDestroyView clears binding.
        // Statuses other than 2, 3 and 4 are ignored.
        viewModel.getAccountResult().observe(getViewLifecycleOwner(), new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> resource) {
                switch (resource.getStatus()) {
                    case 2:
                        hideLoading();
                        Toast.makeText(getContext(), R.string.login_success, Toast.LENGTH_SHORT).show();
                        // The result is set before finish so that the caller receives RESULT_OK.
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

    /**
     * E-mail must be filled in and well formed; the password must have at least minPassword
     * characters. Errors are shown on the fields; a passing form clears them.
     */
    static boolean checkForm(FragmentFeebeeAccountBinding binding, int minPassword) {
        String email = binding.editEmail.getText().toString();
        String password = binding.editPassword.getText().toString();
        // Errors from the previous attempt are cleared first. The checks then run in order and
        // stop at the first failure, so at most one field shows an error.
        binding.layoutEmail.setErrorEnabled(false);
        binding.layoutPassword.setErrorEnabled(false);
        if (TextUtils.isEmpty(email)) {
            binding.layoutEmail.setError(binding.getRoot().getContext().getString(R.string.error_field_empty));
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.layoutEmail.setError(binding.getRoot().getContext().getString(R.string.forget_email_error));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            binding.layoutPassword.setError(binding.getRoot().getContext().getString(R.string.error_field_empty));
            return false;
        }
        // Example: with minPassword 6, "12345" has length 5 and gets change_password_new_error.
        // With minPassword 1, as the login page passes, this check can never fail after the empty
        // check.
        if (password.length() < minPassword) {
            binding.layoutPassword.setError(binding.getRoot().getContext().getString(R.string.change_password_new_error));
            return false;
        }
        return true;
    }
}
