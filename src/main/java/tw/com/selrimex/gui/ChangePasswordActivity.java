/*
 * Lets a logged-in user change their password. Both fields are validated locally before the view
 * model is asked to do the change. The view model's password result LiveData drives the UI: a
 * loading status shows the spinner, an error shows a message and keeps the screen open, and
 * success shows a toast, hides the keyboard and closes the activity. Each time the activity
 * resumes, it checks the login state and closes itself if the user is logged out.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;

import unnamed.AccountUtils;
import unnamed.Analytics;
import unnamed.BaseActivity;
import unnamed.ChangePasswordBinding;
import unnamed.ChangePasswordViewModel;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.Resource;
import unnamed.ResultObserver;

public class ChangePasswordActivity extends BaseActivity {
    private static final String TAG = Logger.makeTag(ChangePasswordActivity.class);

    private Context context;
    private InputMethodManager inputMethodManager;
    private ChangePasswordBinding binding;
    private ChangePasswordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Kept so the success path can dismiss the soft keyboard before finishing.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Scoped to this activity, so a request that is still running survives a configuration
        // change and reports to the observer registered below.
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);

        setupListeners();
    }

    /**
     * Wires the back and submit buttons and subscribes to the password result. It runs once from
     * onCreate, after the binding and view model exist.
     */
    private void setupListeners() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so leading and trailing spaces neither count toward the
                // length nor reach the view model.
                String password = binding.passwordInput.getText().toString().trim();
                String newPassword = binding.newPasswordInput.getText().toString().trim();

                // Validation stops at the first failure, current password first. An empty field
                // gets the empty-field error, and one to five characters gets the length message.
                // For example, "abc" fails with the length message, and the new password is not
                // checked until this one passes.
                if (password.length() == 0) {
                    binding.passwordLayout.setError(getString(R.string.error_field_empty));
                    return;
                } else if (password.length() < 6) {
                    binding.passwordLayout.setError(getString(R.string.change_password_new_error));
                    return;
                }

                if (newPassword.length() == 0) {
                    binding.newPasswordLayout.setError(getString(R.string.error_field_empty));
                    return;
                } else if (newPassword.length() < 6) {
                    binding.newPasswordLayout.setError(getString(R.string.change_password_new_error));
                    return;
                }

                // Error indicators on both fields are cleared only once both values have passed.
                binding.passwordLayout.setErrorEnabled(false);
                binding.newPasswordLayout.setErrorEnabled(false);
                viewModel.changePassword(context, password, newPassword);
            }
        });

        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is started and stop after it is destroyed.
        viewModel.getPasswordResult().observe(this, new ResultObserver() {
            // Status codes: 2 success, 3 error, 4 loading.
            public void onResult(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    Toast.makeText(context.getApplicationContext(), R.string.change_password_success, Toast.LENGTH_LONG).show();
                    // The keyboard is hidden before finish so it does not stay open over the
                    // previous screen.
                    DimensionUtils.hideKeyboard(inputMethodManager, getCurrentFocus());
                    finish();
                } else if (status == 3) {
                    hideLoading();
                    // On failure the screen stays open so the user can edit and resubmit.
                    ErrorHandler.showErrorMessage(context, R.string.change_password_fail, resource.getMessage());
                } else if (status == 4) {
                    showLoading();
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "change password");
        // The check runs on every resume, not just at creation, so logging out elsewhere and
        // returning here closes the screen with an account error toast.
        if (!AccountUtils.isLoggedIn(context)) {
            Toast.makeText(context.getApplicationContext(), R.string.account_error, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
