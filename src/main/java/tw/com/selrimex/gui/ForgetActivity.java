/*
 * Lets a user request a password-reset email. The send button checks the typed address locally and
 * only then passes it to the view model. The view model's send-result LiveData then drives a
 * loading indicator, a success toast that closes the screen, or an error dialog. Listeners are
 * wired once in onCreate, after the binding and view model exist, because both click handlers and
 * the observer use them.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;

import unnamed.ActivityForgetBinding;
import unnamed.AnalyticsManager;
import unnamed.BaseActivity;
import unnamed.ErrorHandler;
import unnamed.ForgetPasswordViewModel;
import unnamed.DimensionUtils;
import unnamed.LogUtils;
import unnamed.Resource;
import androidx.lifecycle.Observer;

public class ForgetActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(ForgetActivity.class);

    private Context context;
    private InputMethodManager inputMethodManager;
    private ActivityForgetBinding binding;
    private ForgetPasswordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        binding = ActivityForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Scoped to this activity, so the same view model instance and any pending result survive
        // a configuration change such as rotation.
        viewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);

        // Must run after binding and viewModel are assigned, because setupListeners dereferences
        // both.
        setupListeners();
    }

    private void setupListeners() {

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = binding.editEmail.getText().toString();

                // Empty input stops here with the empty-field error, so the address-format check
                // below only ever sees non-empty text.
                if (TextUtils.isEmpty(email)) {
                    binding.layoutEmail.setError(getString(R.string.error_field_empty));
                    return;
                }

                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.layoutEmail.setError(getString(R.string.forget_email_error));
                    return;
                }

                // Clears an error left from an earlier invalid attempt before sending, so a stale
                // message does not stay visible during the request.
                binding.layoutEmail.setErrorEnabled(false);
                viewModel.sendResetEmail(context, email);
            }
        });

        // 忘記密碼
        viewModel.getSendResult().observe(this, new Observer() {
            // Observed with this activity as lifecycle owner, so updates stop once it is
            // destroyed; any status other than 2, 3 or 4 falls through and changes nothing.
            public void onResult(Resource resource) {
                switch (resource.getStatus()) {
                    case 2: // sent
                        hideLoading();
                        Toast.makeText(context.getApplicationContext(), R.string.forget_send_success, Toast.LENGTH_LONG).show();
                        // Hides the keyboard for the currently focused view before the activity
                        // closes.
                        DimensionUtils.hideKeyboard(inputMethodManager, getCurrentFocus());
                        finish();
                        break;
                    case 3: // failed
                        hideLoading();
                        ErrorHandler.showErrorWithTitle(context, R.string.forget_send_error, resource.getMessage());
                        break;
                    case 4: // in progress
                        showLoading();
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                // The raw Observer receives an Object, which is cast to Resource and routed to
                // onResult; any other value type would throw ClassCastException here.
                onResult((Resource) o);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so one visit can log several
        // screen views.
        AnalyticsManager.getInstance().logScreenView(getClass(), "forget password");
    }

    @Override
    protected String getScreenName() {
        return null;
    }
}
