/*
 * Shows the tour layout and tracks it as a screen on each resume. When an activity started for
 * request 1001 returns RESULT_OK, it launches MainActivity as a fresh task that carries this
 * screen's launch intent along, then closes itself.
 */
package tw.com.selrimex.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.ActivityTourMainBinding;
import unnamed.DimensionUtils;
import unnamed.BaseActivity;
import unnamed.EventTracker;
import unnamed.LogUtils;

public class TourMainActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(TourMainActivity.class);

    private Context context;
    private ActivityTourMainBinding binding;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the tour open.
        if (1001 == requestCode && Activity.RESULT_OK == resultCode) {
            Intent intent = new Intent(context, MainActivity.class);
            // Together these flags start MainActivity in a new task and clear the existing one, so
            // back can no longer reach this tour or anything below it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // forward the launching intent's action, data and extras
            intent.setAction(getIntent().getAction());
            intent.setData(getIntent().getData());
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }

            startActivity(intent);
            // Ends this instance explicitly after handing off to MainActivity.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar before the layout is inflated.
        DimensionUtils.setStatusBarColor(this, 2131100499);
        context = this;
        binding = ActivityTourMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().trackScreen(getClass(), "tour page");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
