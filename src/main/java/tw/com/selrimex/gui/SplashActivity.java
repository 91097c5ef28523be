/*
 * Runs the launch screen. It plays the splash animation, then runs a chain of steps before opening
 * MainActivity and finishing: the in-app update check, the dynamic link lookup and the account
 * step. checkInAppUpdate either waits on a dialog or an update flow, or hands off to
 * handleDynamicLink, which records any link in pendingIntent and then calls afterLogin. afterLogin
 * takes one of three paths by account state. Two of them wait on view model results, which the
 * observers from observeLoadResults turn into launchMainScreen; the third reaches it through
 * navigateAfterDelay. The observers are registered in onCreate, before the chain starts.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.huawei.hms.analytics.HiAnalyticsTools;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.worker.PushTokenWorker;
import tw.com.selrimex.worker.TrackIdWorker;

import androidx.appcompat.app.AlertDialog;
import unnamed.AccountUtils;
import unnamed.AppUpdateHelper;
import unnamed.BaseActivity;
import unnamed.FeatureFlags;
import unnamed.Analytics;
import unnamed.LoadingState;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.PushTokenPolicy;
import unnamed.RemoteConfigManager;
import unnamed.ResultObserver;
import unnamed.Resource;
import unnamed.SplashBinding;
import unnamed.SplashViewModel;
import unnamed.TimeFormatUtil;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class SplashActivity extends BaseActivity {

    private static final String TAG = Logger.tagFor(SplashActivity.class);
    private SplashBinding binding;
    private Context context;
    private SplashViewModel viewModel;
    /**
     * Bound to the main looper, so every delayed step below runs on the UI thread, where views and
     * the view model can be touched.
     */
    private Handler handler;
    /**
     * Set only by handleDynamicLink when a link yields a non-empty URL. When non-null,
     * launchMainScreen starts it unchanged instead of building an intent from the launching one.
     */
    private Intent pendingIntent;
    private AppUpdateHelper updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        updateManager = AppUpdateHelper.getInstance(this);
        super.onCreate(savedInstanceState);
        context = this;
        handler = new Handler(Looper.getMainLooper());
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(SplashViewModel.class);

        if (FeatureFlags.isAnalyticsLogEnabled()) HiAnalyticsTools.enableLog();
        // The observers are set up before checkInAppUpdate starts the asynchronous chain, so the
        // results that chain later produces already have a receiver.
        observeLoadResults();
        initTrackId();
        checkInAppUpdate();
        Logger.debug(TAG, "Package: %s", AccountUtils.getAuthToken(context));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "splash");
    }

    /**
     * Chooses the account step by local account state. With no account it shows the loading state
     * and creates one after 1500 ms. With a v2 token or no auth token it goes straight to the
     * delayed navigation. Otherwise it converts the v2 package after 1500 ms. The first and last
     * paths finish through the observers in observeLoadResults, not here.
     */
    private void afterLogin() {
        if (AccountUtils.hasNoAccount(context)) {
            LoadingState.getInstance().setValue(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.initAccount(context);
                }
            }, 1500);
        } else if (AccountUtils.isV2Token(context) || AccountUtils.getAuthToken(context) == null) {
            navigateAfterDelay();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewModel.convertV2Package(context);
                }
            }, 1500);
        }
    }

    /**
     * After 1500 ms, enqueues at most one push token refresh, with the version check taking
     * priority over the time check, then opens the main screen. For example, a token that is both
     * version-outdated and time-expired is enqueued once, with the label token_version.
     */
    private void navigateAfterDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PushTokenPolicy.isVersionOutdated(context)) {
                    PushTokenWorker.enqueue(getApplicationContext(), "token_version");
                } else if (PushTokenPolicy.isTimeExpired(context)) {
                    PushTokenWorker.enqueue(getApplicationContext(), "token_time");
                }
                launchMainScreen();
            }
        }, 1500);
    }

    // Offers to finish a downloaded update, otherwise starts one when remote config asks for it
    private void checkInAppUpdate() {
        // The same manager instance is captured by the dialog below, so completeUpdate() runs on
        // the one that reported the install status.
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    AppUpdateInfo info = (AppUpdateInfo) task.getResult();
                    // When installStatus() equals 11 the user is asked first. Only the cancel button continues
                    // to the link step; the OK button calls completeUpdate() without continuing here.
                    if (info.installStatus() == 11) {
                        // When the activity is already finishing, no dialog is shown and the link
                        // step is not reached either.
                        if (isFinishing()) return;
                        new AlertDialog.Builder(context).setTitle(R.string.in_app_update_title)
                                .setMessage(R.string.in_app_update_message)
                                .setPositiveButton(R.string.in_app_update_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        appUpdateManager.completeUpdate();
                                    }
                                })
                                .setNegativeButton(R.string.in_app_update_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        handleDynamicLink();
                                    }
                                })
                                .show();
                        // Returns so the shared link step at the end of onComplete does not run
                        // while the dialog is open.
                        return;
                    }
                    // Remote config "in_app_update_status" picks the mode. Status 1 calls startUpdateFlowForResult() with
                    // mode 1, status 2 calls it with mode 0 once the day threshold is met, and
                    // anything else skips to the link step. Both calls use request code 6001,
                    // which onActivityResult handles.
                    if (info.updateAvailability() == 2) {
                        try {
                            int status = (int) RemoteConfigManager.getInstance().getLong("in_app_update_status");
                            if (status == 1) {
                                appUpdateManager.startUpdateFlowForResult(info, 1, SplashActivity.this, 6001);
                                // The link step is not reached on this path. For status 1,
                                // onActivityResult only finishes the splash on a non-OK result and
                                // never calls afterLogin.
                                return;
                            }
                            if (status == 2) {
                                int days = (int) RemoteConfigManager.getInstance().getLong("in_app_update_days");
                                // A days value of 0 means no waiting. For example, with days 3 an
                                // clientVersionStalenessDays() of 5 starts the update, while one of 2 or null falls
                                // through.
                                if (days == 0 || info.clientVersionStalenessDays() != null && info.clientVersionStalenessDays().intValue() >= days) {
                                    appUpdateManager.startUpdateFlowForResult(info, 0, SplashActivity.this, 6001);
                                    // The account step resumes from onActivityResult, which calls
                                    // afterLogin directly. So handleDynamicLink is not run on this
                                    // path and pendingIntent stays null.
                                    return;
                                }
                            }
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch of the update flow is only printed; control falls
                            // through to the link step below.
                            e.printStackTrace();
                        }
                    }
                } else {
                    Logger.error("In-app update error: %s", task.getException().getMessage());
                }
                // Reached after any of these: a failed info lookup, no available update, a status
                // other than 1 or 2, staleness below the threshold, or a launch exception.
                handleDynamicLink();
            }
        });
    }

    /**
     * Requests a track id in the background only when none is stored and the user has an auth
     * token. TextUtils.isEmpty treats null and an empty string alike, so either counts as missing.
     */
    private void initTrackId() {
        String trackId = NetworkUtils.getTrackId(context);
        String authToken = AccountUtils.getAuthToken(context);
        if (TextUtils.isEmpty(trackId) && !TextUtils.isEmpty(authToken)) {
            TrackIdWorker.enqueue(context, AccountUtils.getAuthToken(context));
        }
    }

    private void observeLoadResults() {
        // A repeat count of 0 plays the animation once.
        binding.animationView.setRepeatCount(0);
        // O_MR1 and later play the animation; older versions get a fixed image resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) binding.animationView.playAnimation();
        else binding.animationView.setImageResource(2131231130);
        viewModel.getInitAccountResult().observe(this, new ResultObserver() {
            public void onResult(Resource resource) {
                switch (resource.getStatus()) {
                    // Statuses 2 and 3 both hide progress. Status 2 opens the main screen, while 3
                    // shows a retry dialog whose retry calls initAccount again, so the next result
                    // comes back to this same observer.
                    case 2:
                        binding.progressView.setVisibility(View.GONE);
                        launchMainScreen();
                        break;
                    case 3:
                        binding.progressView.setVisibility(View.GONE);
                        showNetworkError();
                        break;
                    case 4:
                        binding.progressView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });

        viewModel.getConvertResult().observe(this, new ResultObserver() {
            public void onResult(Resource resource) {
                switch (resource.getStatus()) {
                    // Statuses 2 and 3 differ only in the log line. A failed conversion still
                    // opens the main screen, so the splash does not stop on this step.
                    case 2:
                        Logger.info(getApplicationContext(), "Convert v2 app package SUCCESS");
                        binding.progressView.setVisibility(View.GONE);
                        launchMainScreen();
                        break;
                    case 3:
                        Logger.info(getApplicationContext(), "Convert v2 app package FAIL");
                        binding.progressView.setVisibility(View.GONE);
                        launchMainScreen();
                        break;
                    case 4:
                        binding.progressView.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onChanged(Object o) {
                onResult((Resource) o);
            }
        });
    }

    /**
     * Non-cancelable, so back presses do not dismiss it. Retry starts initAccount again and closes
     * the dialog, and the new result returns to the init account observer.
     */
    private void showNetworkError() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(R.string.error_network);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.error_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int whichButton) {
                viewModel.initAccount(context);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Looks up a dynamic link on the launching intent. When one yields a non-empty URL, it
     * prepares pendingIntent for MainActivity with ACTION_VIEW. afterLogin runs after every
     * lookup, successful or not, so a missing or failed link does not block startup.
     */
    private void handleDynamicLink() {
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            final PendingDynamicLinkData data = (PendingDynamicLinkData) task.getResult();
                            if (data != null) {
                                String url = data.getLink().toString();
                                Logger.debug(TAG, "Firebase dynamic link: %s", url);
                                if (!TextUtils.isEmpty(url)) {
                                    Analytics.getInstance().trackEvent("deep link dynamic", "dynamic url", url);
                                    pendingIntent = new Intent(context, MainActivity.class);
                                    pendingIntent.setAction(Intent.ACTION_VIEW);
                                    // Data already on the launching intent takes precedence over
                                    // the link URL; the URL is used only when the intent carries
                                    // no data.
                                    if (getIntent().getData() == null) pendingIntent.setData(Uri.parse(url));
                                    else pendingIntent.setData(getIntent().getData());
                                }
                            }
                        } else {
                            Logger.error(TAG, "getDynamicLink:onFailure", task.getException());
                        }
                        afterLogin();
                    }
                });
    }

    /**
     * Picks the target intent in one of three ways. A prepared pendingIntent is used unchanged.
     * Otherwise, launching extras holding message_id become a MessageData stored under
     * message_data, with a custom action. Otherwise, the launching intent's action, data and
     * extras are copied over. It then starts the activity and finishes, so the splash does not
     * stay on the back stack.
     */
    private void launchMainScreen() {
        final Intent intent = (pendingIntent != null)
                ? pendingIntent : new Intent(context, MainActivity.class);
        if (pendingIntent == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("message_id")) {
                intent.setAction("feebee.intent.message");
                MessageData data = new MessageData();
                // Each missing string key becomes an empty string. For example, extras holding
                // only message_id m1 and title Hi give empty url, message and image.
                data.messageId = extras.containsKey("message_id") ? extras.getString("message_id") : "";
                data.url = extras.containsKey("url") ? extras.getString("url") : "";
                data.title = extras.containsKey("title") ? extras.getString("title") : "";
                data.message = extras.containsKey("message") ? extras.getString("message") : "";
                data.image = extras.containsKey("icon") ? extras.getString("icon") : "";
                // A missing or non-numeric "type" keeps the MessageData default.
                try {
                    data.type = Integer.parseInt(extras.getString("type"));
                } catch (NumberFormatException e) {
                    Logger.error(TAG, "Invalid push type", e);
                }
                // Without a timestamp extra, the current epoch second is used.
                data.timestamp = extras.containsKey("timestamp")
                        ? Long.parseLong(extras.getString("timestamp")) : TimeFormatUtil.nowEpochSeconds();
                intent.putExtra("message_data", data);
            } else {
                intent.setAction(getIntent().getAction());
                intent.setData(getIntent().getData());
                if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6001, started by checkInAppUpdate, is handled. The remote config
        // status is read again here rather than carried over from when the flow was launched.
        if (requestCode == 6001) {
            switch ((int) RemoteConfigManager.getInstance().getLong("in_app_update_status")) {
                case 1:
                    // With status 1, a cancelled or failed update ends here by finishing the splash.
                    if (resultCode != RESULT_OK) {
                        Toast.makeText(getApplicationContext(), R.string.error_in_app_update, Toast.LENGTH_LONG).show();
                        finish();
                    }
                    break;
                // Status 2 continues with the account step whatever the result code, so the user
                // goes on after leaving the update flow.
                case 2:
                    afterLogin();
                    break;
            }
        }
    }
}
