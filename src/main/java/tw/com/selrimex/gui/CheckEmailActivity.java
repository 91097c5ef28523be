/*
 * Shows the address passed in the "email" extra with a close button, and opens Gmail when the
 * address is tapped while the network is available. The result is set to RESULT_OK as soon as the
 * screen is created, so the caller sees OK however the screen is left, whether by the close button
 * or by back.
 */
package tw.com.selrimex.gui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import unnamed.ActivityCheckEmailBinding;
import unnamed.BaseActivity;
import unnamed.UrlOpener;
import unnamed.EventTracker;
import unnamed.LogUtils;
import unnamed.NetworkUtils;

public class CheckEmailActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(CheckEmailActivity.class);

    private Context context;
    private ActivityCheckEmailBinding binding;

    private void setupViews() {
        binding.buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without an email extra the text view is given null and shows nothing.
        binding.textEmail.setText(getIntent() != null && getIntent().hasExtra("email") ? getIntent().getStringExtra("email") : null);
        binding.textEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while offline do nothing and show no message.
                if (NetworkUtils.isNetworkAvailable()) {
                    UrlOpener.openGmail(CheckEmailActivity.this);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivityCheckEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first display.
        EventTracker.getInstance().trackScreen(getClass(), "check email");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
