/*
 * Shows the tour check-in screen. onCreate sets the status bar color, inflates the layout binding
 * and sets it as the content view.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;

import tw.com.selrimex.R;

import unnamed.Logger;
import unnamed.TourCheckinBinding;
import unnamed.DimensionUtils;
import unnamed.Analytics;
import unnamed.BaseActivity;

public class TourCheckinMainActivity extends BaseActivity {

    private static final String TAG = Logger.tagFor(TourCheckinMainActivity.class);
    private Context context;
    private TourCheckinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DimensionUtils.setStatusBarColor(this, R.color.status_blue);
        context = this;
        binding = TourCheckinBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen is reported to analytics again.
        Analytics.getInstance().trackScreen(getClass(), "tour checkin page");
    }
}
