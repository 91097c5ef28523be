/*
 * Inflates the settings layout and shows it; this activity adds no listeners, results or tracking
 * of its own.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.os.Bundle;

import unnamed.ActivitySettingMainBinding;
import unnamed.BaseActivity;
import unnamed.LogUtils;

public class SettingMainActivity extends BaseActivity {

    private static final String TAG = LogUtils.getTag(SettingMainActivity.class);

    private Context context;
    private ActivitySettingMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        binding = ActivitySettingMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
