/*
 * Collects an email, phone and comment for an account report and, on submit, checks them in order
 * before handing them to the view model's sendReport with a fixed title and no attachments. The
 * view model's observable result drives the screen. Loading shows progress, success hides it and
 * lays a success panel over the form, and an error hides it and shows a toast. Touching the root
 * view hides the keyboard.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import tw.com.selrimex.R;

import unnamed.BaseActivity;
import unnamed.DimensionUtils;
import unnamed.Logger;
import unnamed.ReportAccountBinding;
import unnamed.ReportViewModel;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.SuccessDialogBinding;

public class ReportAccountActivity extends BaseActivity {
    private static final String TAG = Logger.tagFor(ReportAccountActivity.class);

    private Context context;
    private ReportAccountBinding binding;
    /**
     * Main-thread handler. onDestroy clears its queue so nothing posted to it runs after the
     * activity is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ReportViewModel viewModel;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        this.viewModel = new ViewModelProvider(this).get(ReportViewModel.class);
        // Fetched once so the root touch listener can hide the keyboard without looking up the
        // service on every touch.
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        this.binding = ReportAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpListeners();

        viewModel.getResult().observe(this, new ResultObserver() {
            // status 2: success, 3: error, 4: loading
            public void handle(Resource resource) {
                int status = resource.getStatus();
                if (status == 2) {
                    hideProgress();
                    showSuccessView();
                } else if (status == 3) {
                    hideProgress();
                    Toast.makeText(context, R.string.report_account_send_error, Toast.LENGTH_LONG).show();
                } else if (status == 4) {
                    showProgress();
                }
            }

            @Override
            public void onChanged(Object o) {
                handle((Resource) o);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token makes removeCallbacksAndMessages drop every pending runnable and message on
        // this handler, not just matching ones.
        handler.removeCallbacksAndMessages(null);
    }

    private void setUpListeners() {
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DimensionUtils.hideKeyboard(inputMethodManager, getCurrentFocus());
                // Returning false leaves the touch unconsumed, so the event keeps its normal
                // dispatch after the keyboard is hidden.
                return false;
            }
        });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.errorText.setVisibility(View.GONE);
                // Inputs are trimmed, so text made only of spaces counts as empty in the checks
                // below.
                String email = binding.emailInput.getText().toString().trim();
                String phone = binding.phoneInput.getText().toString().trim();
                String comment = binding.commentInput.getText().toString().trim();

                // The checks run in a fixed order and stop at the first failure. For example, an
                // empty email together with an empty comment shows only the empty-email message.
                if (TextUtils.isEmpty(email)) {
                    binding.errorText.setText(R.string.report_error_email_empty);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                // matches() requires the whole trimmed email to fit Patterns.EMAIL_ADDRESS, not
                // just a part of it.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.errorText.setText(R.string.report_error_email);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    binding.errorText.setText(R.string.report_error_phone_empty);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                if (TextUtils.isEmpty(comment)) {
                    binding.errorText.setText(R.string.report_account_comment_empty);
                    binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                // The report title comes from a string resource, and the final null means no image
                // files go with this report.
                viewModel.sendReport(context, getString(R.string.report_account_title), email, phone, comment, null);
            }
        });
    }

    private void showSuccessView() {
        // android.R.id.content is the frame that holds the activity's content view, so the success
        // panel is added on top of the form.
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        SuccessDialogBinding successBinding = SuccessDialogBinding.inflate(getLayoutInflater(), null, false);
        // The message shows the email field's text as typed, not the trimmed value that was
        // validated.
        successBinding.messageText.setText(getString(R.string.report_success_message, binding.emailInput.getText()));
        successBinding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rootView.addView(successBinding.getRoot());
    }
}
