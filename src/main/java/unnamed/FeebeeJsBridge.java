/*
 * Lets JavaScript in a FeebeeWebView call into the app through @JavascriptInterface methods:
 * device identity, login, closing the screen, opening links, reports, analytics, scheduled
 * notifications, an upgrade dialog, sharing, banners and rewarded ads. The activity and web view
 * are held only through weak references, so the bridge does not keep them alive. Interface calls
 * arrive on a WebView background thread, so any work that touches UI is posted with runOnUiThread.
 * Asynchronous answers go back through sendResultToWeb, which calls the page's feebeeResult
 * function. Rewarded ads follow a fixed order: initAdMod sets the unit id, loadAdModAsync stores a
 * loaded ad, and showAdModAsync displays it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;

import com.applovin.mediation.AppLovinExtras;
import com.applovin.mediation.ApplovinAdapter;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.gui.ReportActivity;
import tw.com.selrimex.view.FeebeeWebView;
import tw.com.selrimex.worker.AdLogWorker;
import tw.com.selrimex.worker.NotificationWorker;

public class FeebeeJsBridge {

    /**
     * Callbacks the hosting screen can register. Both default to doing nothing, so an implementer
     * overrides only the ones it needs.
     */
    public interface FeebeeJsListener {
        default void onTabExchange(String tabName) {
            // No-op by default
        }

        default void onDismiss(boolean isNeedReload) {
            // No-op by default
        }
    }

    /**
     * Runs on the UI thread when the page asks for a banner through showAdMobBanner.
     */
    public interface AdmobListener {
        void onShowBanner();
    }

    private static final String TAG = Logger.makeTag(FeebeeJsBridge.class);

    /**
     * Request code that login passes to IntentLauncher.startLoginWithExtras along with the page's
     * fields.
     */
    public static final int REQUEST_LOGIN = 0xa;

    /**
     * Bundle keys under which login stores the url and tracking values that the page supplies.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LABEL = "label";
    public static final String KEY_RELOAD = "reload";

    /**
     * These are raw WeakReferences, so every read casts the result back to Activity or
     * FeebeeWebView.
     */
    private WeakReference activityRef;
    private WeakReference webViewRef;
    private FeebeeJsListener feebeeJsListener;
    private AdmobListener admobListener;
    /**
     * Set by a successful loadAdModAsync and read by showAdModAsync. It stays null until the first
     * load succeeds, and each later load replaces it.
     */
    private RewardedAd rewardedAd;
    /**
     * Set only by initAdMod. loadAdModAsync passes whatever value is here, so initAdMod has to run
     * first.
     */
    private String adUnitId;

    public FeebeeJsBridge(Activity activity, FeebeeWebView webView) {
        activityRef = new WeakReference<>(activity);
        webViewRef = new WeakReference<>(webView);
    }

    public void setOnFeebeeJSListener(FeebeeJsListener feebeeJsListener) {
        this.feebeeJsListener = feebeeJsListener;
    }

    public void setOnAdmobListener(AdmobListener admobListener) {
        this.admobListener = admobListener;
    }

    /**
     * Runs javascript:feebeeResult with both values inside single quotes. For example,
     * ("checkDeviceAsync", "{\"error\": 0}") loads javascript:feebeeResult('checkDeviceAsync',
     * '{"error": 0}').
     */
    private void sendResultToWeb(String method, String data) {
        Logger.debug(TAG, "feebeeResult method: %s data: %s", method, data);
        // Once the activity has been collected, the result is dropped, because the UI thread is
        // reached only through the activity.
        if (activityRef.get() == null) {
            return;
        }
        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((FeebeeWebView) webViewRef.get()).loadUrl(String.format("javascript:feebeeResult('%s', '%s')", method, data));
            }
        });
    }

    /**
     * versionCode and versionName return constants written into the code; they are not read from
     * the package info.
     */
    @JavascriptInterface
    public int versionCode() {
        return 2017071366;
    }

    @JavascriptInterface
    public String versionName() {
        return "v3.21.6_g";
    }

    @JavascriptInterface
    public String deviceId() {
        Logger.debug(TAG, "deviceId");

        // Returns a JSON object of the form {"device_id":"..."}. The id comes from DeviceIds with
        // its flag set to true, while buildDeviceIdentity passes false.
        return String.format("{\"device_id\":\"%s\"}", DeviceIds.getDeviceId(((Activity) activityRef.get()).getApplicationContext(), true));
    }

    @JavascriptInterface
    public void checkDeviceAsync(String callbackId) {
        Logger.debug(TAG, "checkDeviceAsync");

        sendResultToWeb("checkDeviceAsync", "{\"error\": 0}");
    }

    @JavascriptInterface
    public void identityDeviceAsync() {
        Logger.debug(TAG, "identityDeviceAsync");
        Context context = ((Activity) activityRef.get()).getApplicationContext();
        try {
            // A null identity, meaning no id is available, reaches the page as error 5. If a
            // JSONException is thrown, it is caught and the page gets no reply at all.
            String deviceIdentity = buildDeviceIdentity(context);
            if (null == deviceIdentity) {
                sendResultToWeb("identityDeviceAsync", "{\"error\": 5}");
            } else {
                sendResultToWeb("identityDeviceAsync", deviceIdentity);
            }
        } catch (JSONException e) {

        }

    }

    @JavascriptInterface
    public void login(String url, String category, String action, String label) {
        Logger.debug(TAG, "login");

        // The four page values are bundled under the KEY_* names and handed to the login launcher
        // together with REQUEST_LOGIN.
        Bundle bundle = new Bundle(4);
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_CATEGORY, category);
        bundle.putString(KEY_ACTION, action);
        bundle.putString(KEY_LABEL, label);

        IntentLauncher.startLoginWithExtras(((Activity) activityRef.get()), REQUEST_LOGIN, bundle);
    }

    /**
     * Close javascript view
     */
    @JavascriptInterface
    public void dismiss() {
        dismiss(false);
    }

    /**
     * With no listener registered, the activity finishes itself with RESULT_OK and needReload is
     * ignored. With a listener, the choice is left to onDismiss, which runs on the UI thread.
     */
    @JavascriptInterface
    public void dismiss(boolean needReload) {
        if (feebeeJsListener == null) {
            if (activityRef.get() != null) {
                ((Activity) activityRef.get()).setResult(Activity.RESULT_OK);
                ((Activity) activityRef.get()).finish();
            }
            return;
        }
        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                feebeeJsListener.onDismiss(needReload);
            }
        });

    }

    /**
     * Present new WebView
     */
    @JavascriptInterface
    public void presentNativeWebView(String link) {
        IntentLauncher.openEventUrl((Activity) activityRef.get(), link);
    }

    /**
     * Present link in Chrome
     */
    @JavascriptInterface
    public void presentChromeWebView(String link) {
        IntentLauncher.openInCustomTab((Context) activityRef.get(), link);
    }

    /**
     * Opens ReportActivity with referer, email and phone as string extras under those literal
     * keys.
     */
    @JavascriptInterface
    public void report(String referer, String email, String phone) {
        Bundle bundle = new Bundle(3);
        bundle.putString("referer", referer);
        bundle.putString("email", email);
        bundle.putString("phone", phone);

        Intent intent = new Intent(((Activity) activityRef.get()), ReportActivity.class);
        intent.putExtras(bundle);
        ((Activity) activityRef.get()).startActivity(intent);
    }

    @JavascriptInterface
    public void logEvent(String event, String jsonString) {
        AnalyticsHelper.logEvent(event, jsonString);
    }

    @JavascriptInterface
    public void tabExchange(String url) {
        if (feebeeJsListener != null) {
            feebeeJsListener.onTabExchange(url);
        }
    }

    @JavascriptInterface
    public void notification(String title, String content, int hourFromNow) {
        // Title and content are both required. If either is empty, nothing is scheduled.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        // hourFromNow is already an int, so floor leaves it unchanged and abs turns a negative
        // value into a positive delay. For example, -3 becomes 3, and 3 * 3600 = 10800 is passed
        // to schedule.
        int wait = (int) Math.abs(Math.floor(hourFromNow));
        MissionData mission = new MissionData();
        mission.title = title;
        mission.message = content;
        // The MissionData is serialized with Gson and scheduled under the name mission_point.
        NotificationWorker.schedule(((Activity) activityRef.get()), "mission_point", new Gson().toJson(mission), wait * 3600);
    }

    @JavascriptInterface
    public void appUpgradeView(String title, String content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(((Activity) activityRef.get()));
        builder.setTitle(title);
        builder.setMessage(content);
        // The positive button opens the store listing through IntentLauncher.openPlayStore. The
        // negative button only closes the dialog.
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IntentLauncher.openPlayStore(((Activity) activityRef.get()));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Together with setCanceledOnTouchOutside(false) below, this means only the two buttons
        // can close the dialog.
        builder.setCancelable(false);

        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog d = builder.create();
                d.setCanceledOnTouchOutside(false);
                d.show();
            }
        });
    }

    @JavascriptInterface
    public void shareMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        IntentLauncher.shareText(((Activity) activityRef.get()), msg);
    }

    @JavascriptInterface
    public void showAdMobBanner() {
        // Without an AdmobListener the request is ignored, and nothing is posted.
        if (admobListener != null) {
            ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    admobListener.onShowBanner();
                }
            });
        }
    }

    @JavascriptInterface
    public void initAdMod(boolean isTest) {
        // When isTest is true, the literal id is used. Otherwise the id comes from the
        // R.string.admob_unit_id_reward resource.
        adUnitId = isTest ? "ca-app-pub-3940256099942544/5224354917" : ((Activity) activityRef.get()).getString(R.string.admob_unit_id_reward);
    }

    @JavascriptInterface
    public void loadAdModAsync() {
        // The load is skipped when the web view is gone, since all results would go to the web
        // view.
        if (webViewRef.get() == null) {
            return;
        }

        // Mediation extras that mute audio for the AppLovin adapter; they are attached to the ad
        // request.
        Bundle extras = new AppLovinExtras.Builder().setMuteAudio(true).build();

        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter.class, extras)
                .build();

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // Ad successfully loaded.
                super.onAdLoaded(ad);

                rewardedAd = ad;
                String uid = NetworkUtils.getUserId(((Activity) activityRef.get()));
                // The user id is attached for server-side reward verification only when one
                // exists. Otherwise the ad carries no verification options.
                if (!TextUtils.isEmpty(uid)) {
                    ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                            .setUserId(uid)
                            .build();
                    rewardedAd.setServerSideVerificationOptions(options);
                }

                sendResultToWeb("loadAdModAsync", "{\"status\": \"onAdLoaded\"}");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
                super.onAdFailedToLoad(adError);

                Application application = ((Activity) activityRef.get()).getApplication();
                // A load failure is queued to AdLogWorker with the auth token. The page then
                // receives the status and numeric code, for example {"status": "onAdFailedToLoad",
                // "code": 3}. Locale.US keeps the digits in ASCII.
                AdLogWorker.enqueueAdLog(application, AccountUtils.getAuthToken(application), "rewardad-admob.adfailedtoload", adError.toString());

                sendResultToWeb("loadAdModAsync", String.format(Locale.US, "{\"status\": \"%s\", \"code\": %d}", "onAdFailedToLoad", adError.getCode()));
            }
        };

        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(((Activity) activityRef.get()), adUnitId,
                        request, adLoadCallback);
            }
        });
    }

    @JavascriptInterface
    public void showAdModAsync() {
        // Before a successful load, or once the activity is gone, the call returns silently and
        // the page gets no reply.
        if (rewardedAd == null || activityRef.get() == null) {
            return;
        }


        // Each full-screen event is forwarded to the page as a status string under the method name
        // showAdModAsync, except the show failure below.
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                sendResultToWeb("showAdModAsync", "{\"status\": \"onAdShowedFullScreenContent\"}");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Application application = ((Activity) activityRef.get()).getApplication();
                AdLogWorker.enqueueAdLog(application, AccountUtils.getAuthToken(application), "rewardad-admob.adfailedtoshow", adError.toString());

                // This failure reaches the page under the method name loadAdModAsync, with the
                // status onAdFailedToShowFullScreenContent and the error code.
                sendResultToWeb("loadAdModAsync", String.format(Locale.US, "{\"status\": \"%s\", \"code\": %d}", "onAdFailedToShowFullScreenContent", adError.getCode()));
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                sendResultToWeb("showAdModAsync", "{\"status\": \"onAdDismissedFullScreenContent\"}");
            }

            @Override
            public void onAdImpression() {
                sendResultToWeb("showAdModAsync", "{\"status\": \"onAdImpression\"}");
            }
        };

        // Tells the page the reward was earned. No data from the RewardItem is sent.
        OnUserEarnedRewardListener userEarnedRewardListener = new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                sendResultToWeb("showAdModAsync", "{\"status\": \"onUserEarnedReward\"}");
            }
        };

        // The callback is attached before the show is posted, so events from the show reach the
        // page.
        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);

        ((Activity) activityRef.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.show(((Activity) activityRef.get()), userEarnedRewardListener);
            }
        });
    }

    /**
     * Returns null when DeviceIds yields an empty id. Otherwise it returns {"identify": id,
     * "sign": signature}, where the signature comes from DeviceIds.sign over the same id.
     */
    private String buildDeviceIdentity(Context context) throws JSONException {
        JSONObject json = new JSONObject();

        String serialNO = DeviceIds.getDeviceId(context, false);
        if (TextUtils.isEmpty(serialNO)) {
            return null;

        }
        Logger.debug(TAG, "Serial Number: %s", serialNO);
        json.put("identify", serialNO);
        json.put("sign", DeviceIds.sign(serialNO));

        return json.toString();
    }
}
