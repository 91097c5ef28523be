package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base for the app's activities: the loading overlay (also shown for fragments through
 * LoadingHost) and lifecycle logs under getLogTag().
 */
public abstract class BaseActivity extends AppCompatActivity implements LoadingHost {

    private Dialog loadingDialog;

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * The screen's name for analytics; null when the screen reports none.
     */
    protected String getScreenName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getLogTag(), "onCreate");
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        Logger.log(getLogTag(), "onDestroy");
    }

    /**
     * A spinner over the screen that the user can't dismiss; showing it twice shows one.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void show() {
        showLoading();
    }

    @Override
    public void hide() {
        hideLoading();
    }
}
