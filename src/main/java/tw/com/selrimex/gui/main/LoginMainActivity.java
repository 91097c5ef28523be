package tw.com.selrimex.gui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tw.com.selrimex.R;

import unnamed.AccountUtils;
import unnamed.BaseActivity;
import unnamed.Logger;

/**
 * The sign-in screen callers start for a result: the nav host of LoginFragment (Facebook, Google,
 * or a feebee account in FeebeeMainActivity). LoginFragment finishes it with RESULT_OK after a
 * Facebook or Google login; a feebee-account login happens in FeebeeMainActivity, so coming back
 * here signed in finishes it the same way, the launch extras returned with the result.
 */
public class LoginMainActivity extends BaseActivity {

    private static final String TAG = Logger.tagFor(LoginMainActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_main);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (AccountUtils.isLoggedIn(this)) {
            Intent data = new Intent();
            if (getIntent().getExtras() != null) {
                data.putExtras(getIntent().getExtras());
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
