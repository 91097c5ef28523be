/*
 * Gathers static helpers that start other screens through intents: opening links in a Custom Tab,
 * an in-app web view or outside apps, picking or capturing images, login screens, restarting the
 * task, notification settings, sharing and home-screen shortcuts. One piece of state is shared:
 * the set of link hosts, read lazily from remote config on the first call to openInCustomTab. That
 * set decides whether a Custom Tab is pinned to the browser package. Most helpers start the
 * activity at once, so a missing handler surfaces as ActivityNotFoundException unless the method
 * catches it.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tw.com.selrimex.R;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.gui.MainActivity;
import tw.com.selrimex.gui.SplashActivity;
import tw.com.selrimex.gui.WebViewActivity;
import tw.com.selrimex.gui.WebViewFeebeeActivity;
import tw.com.selrimex.gui.main.LoginMainActivity;

public abstract class UrlOpener {
    private static final String tag = Logger.getTag(UrlOpener.class);

    /**
     * Null until the first openInCustomTab call, then filled once for the life of the process, so
     * later remote config changes are not seen.
     */
    private static Set appLinkWhitelist;

    /**
     * Expects the config value to be a JSON array of host strings; for example two entries give a
     * set of two hosts. Any exception, including a partly read array, replaces the set with an
     * empty one, so every host then counts as outside the list.
     */
    private static void loadAppLinkWhitelist() {
        if (appLinkWhitelist == null) {
            try {
                String raw = RemoteConfigManager.getInstance().getString("app_link_whitelist");
                JsonArray domainArray = JsonParser.parseString(raw).getAsJsonArray();
                int size = domainArray.size();
                appLinkWhitelist = new HashSet(size);
                for (int i = 0; i < size; ++i) {
                    appLinkWhitelist.add(domainArray.get(i).getAsString());
                }
            } catch (Exception e) {
                Logger.logError(tag, "App link whitelist init error");
                appLinkWhitelist = new HashSet(0);
            }
        }
    }

    /**
     * Builds a chooser whose main choice is the gallery picker, with camera capture offered as an
     * extra initial choice, and launches it through the given launcher so the result arrives
     * there.
     */
    public static void showImageChooser(Uri outputFileUri, ActivityResultLauncher callback) {
        List<Intent> cameraIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no output uri, the capture intent carries no EXTRA_OUTPUT and the camera is given
        // no file to write to.
        if (outputFileUri != null) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        }
        cameraIntents.add(galleryIntent);
        cameraIntents.add(captureIntent);

        // Removing index 0 leaves only the capture intent in the list, which becomes the chooser's
        // extra initial intents.
        Intent chooserIntent = Intent.createChooser(cameraIntents.remove(0), "選取圖片方式");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        callback.launch(chooserIntent);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it inside this process
     * for the dialog action receive the MessageData.
     */
    public static void sendDialogMessage(Context context, MessageData dialogMessage) {
        Intent intent = new Intent("feebee.intent.dialog");
        intent.putExtra("message_data", dialogMessage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * No handler check or catch here: a link no app can open throws ActivityNotFoundException to
     * the caller.
     */
    public static void openUrl(Context context, String href) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(href));
        context.startActivity(intent);
    }

    public static void startCameraCapture(Activity activity, Uri uri, int requestCode) {
        PackageManager packageManager = activity.getPackageManager();
        // Devices without any camera get a toast and no intent; otherwise the photo is written to
        // uri and the result returns to the activity under requestCode.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            Toast.makeText(activity.getApplicationContext(), R.string.pick_image_camera_error, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An empty url is only logged. With no Custom Tabs provider the link opens in WebViewActivity.
     * Otherwise it opens in a Custom Tab, and a failed launch is logged with no further fallback.
     */
    public static void openInCustomTab(Context context, String url) {
        // Loaded before the url check so the set is ready for the host lookup below.
        loadAppLinkWhitelist();
        if (TextUtils.isEmpty(url)) {
            Logger.logWarning(tag, "Empty url");
        } else {
            // Passing null lets CustomTabsClient pick any installed package that supports Custom
            // Tabs; null means none exists.
            String packageName = CustomTabsClient.getPackageName(context, null);
            if (packageName == null) {
                openWebView(context, url);
            } else {
                Uri uri = Uri.parse(url);
                CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                customTabsBuilder.enableUrlBarHiding();
                customTabsBuilder.setColorSchemeParams(1, (new CustomTabColorSchemeParams.Builder()).setToolbarColor(ContextCompat.getColor(context, R.color.yellow)).build());
                customTabsBuilder.setStartAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out);
                customTabsBuilder.setExitAnimations(context, android.R.anim.fade_in, android.R.anim.fade_out);
                customTabsBuilder.setShowTitle(true);
                customTabsBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON);

                CustomTabsIntent customTabsHelper = customTabsBuilder.build();
                // Hosts outside the whitelist are opened only in the resolved Chrome package
                if (!appLinkWhitelist.contains(uri.getHost())) {
                    Logger.logDebug(tag, "Restrict open chrome package: %s", packageName);
                    customTabsHelper.intent.setPackage(packageName);
                }

                // Adds this app's package as the referrer of the launch.
                customTabsHelper.intent.putExtra("android.intent.extra.REFERRER", Uri.parse("android-app://" + context.getPackageName()));

                try {
                    AnalyticsTracker.getInstance().logEvent(UrlOpener.class, "chrome webview");
                    customTabsHelper.launchUrl(context, uri);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Logger.logError(tag, "Can't launch chrome package");
                }
            }
        }
    }

    /**
     * Tries the Facebook app's page scheme first and falls back to the web page; the fallback
     * launch itself is not guarded.
     */
    public static void openFacebookPage(Context context, String fbPageId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + fbPageId)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + fbPageId)));
        }

    }

    /**
     * Starts Gmail's launcher entry as a new task, or shows a toast when no such activity exists.
     */
    public static void openGmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.google.android.gm");

        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), R.string.gmail_not_install, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens this app's listing in a store app, falling back to the web store page when no app
     * handles the market scheme.
     */
    public static void openPlayStore(Context context) {
        String pkgName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkgName)));
        }
    }

    public static void startLoginForResult(Activity activity, int requestCode) {
        startLoginWithExtras(activity, requestCode, null);
    }

    /**
     * Extras, when given, are copied onto the login intent; the result returns to the activity
     * under requestCode.
     */
    public static void startLoginWithExtras(Activity activity, int requestCode, Bundle extras) {
        Intent intent = new Intent(activity, LoginMainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result goes to the fragment's own onActivityResult; the fragment must be attached so
     * getActivity is non-null.
     */
    public static void startLoginFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LoginMainActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the current intent's action, data and extras so MainActivity handles the same launch
     * request, clears the task, then finishes the current activity.
     */
    public static void restartToMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(activity.getIntent().getAction());
        intent.setData(activity.getIntent().getData());
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }

        activity.startActivity(intent);
        activity.finish();
    }

    public static void openNotificationSettings(Context context) {
        openChannelNotificationSettings(context, null);
    }

    /**
     * From API 26 a non-empty channel id opens that channel's page only while notifications are
     * enabled; for example with notifications off and channel id given, the app-level page opens
     * instead. Older versions get the app page with the package and uid extras. Nothing starts
     * when no activity can handle the intent.
     */
    public static void openChannelNotificationSettings(Context context, String channelId) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT > 25) {
            boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            intent.setAction(notificationsEnabled && !TextUtils.isEmpty(channelId) ? Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS : Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            if (notificationsEnabled && !TextUtils.isEmpty(channelId)) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            }
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * With showOnly true the chooser is returned unlaunched for the caller to start; otherwise it
     * is started here and null is returned. The subject extra is fixed, not taken from the caller.
     */
    public static Intent createShareIntent(Context context, String text, boolean showOnly) {
        Intent shareIntent = (new Intent(Intent.ACTION_SEND)).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, "示範商店");
        shareIntent = Intent.createChooser(shareIntent, "Share");
        if (showOnly) {
            return shareIntent;
        } else {
            context.startActivity(shareIntent);
            return null;
        }
    }

    /**
     * Like createShareIntent without the subject extra, and always starts the chooser.
     */
    public static void shareText(Context context, String text) {
        Intent shareIntent = (new Intent(Intent.ACTION_SEND)).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        shareIntent = Intent.createChooser(shareIntent, "Share");
        context.startActivity(shareIntent);
    }

    /**
     * When pinning is supported, builds a shortcut that opens url in MainActivity, with its id
     * taken from DeviceIds.createIdFromUrl. The launcher answers through a broadcast
     * PendingIntent; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
     * calls. The success toast is shown only below API 26; unsupported launchers get a different
     * toast.
     */
    public static void pinShortcut(Context context, String shortcutTitle, String shortcutUrl) {
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setData(Uri.parse(shortcutUrl));
            intent.setAction(Intent.ACTION_VIEW);
            int iconResId;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                iconResId = R.mipmap.app_icon;
            } else {
                iconResId = R.mipmap.icon_add_shortcut;
            }

            ShortcutInfoCompat shortcutInfo = (new ShortcutInfoCompat.Builder(context, DeviceIds.createIdFromUrl(shortcutUrl)))
                    .setIcon(IconCompat.createWithResource(context, iconResId))
                    .setShortLabel(context.getString(R.string.more_shortcut_title, shortcutTitle))
                    .setLongLabel(context.getString(R.string.more_shortcut_title, shortcutTitle))
                    .setIntent(intent).build();

            Intent pinIntent = ShortcutManagerCompat.createShortcutResultIntent(context, shortcutInfo);
            PendingIntent pendingIntent = android.app.PendingIntent.getBroadcast(context, 0, pinIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, pendingIntent.getIntentSender());
            if (Build.VERSION.SDK_INT < 26) {
                Toast.makeText(context.getApplicationContext(), R.string.more_shortcut_success, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), R.string.more_shortcut_not_support, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears the whole task, then finishes the calling activity so that only the splash screen
     * remains.
     */
    public static void openSplash(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The url goes in the mUrl extra, the key WebViewActivity reads; no validation is done here.
     */
    public static void openWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mUrl", url);
        context.startActivity(intent);
    }

    /**
     * A prefix match on the reward-ad event path turns on the banner flag; any other href,
     * including one with that text later in it, gets false. A null href throws
     * NullPointerException.
     */
    public static void openEventUrl(Activity activity, String href) {
        if (href.startsWith("https://pricecompare.example/event/reward_ad")) {
            openWebViewFeebee(activity, href, true);
        } else {
            openWebViewFeebee(activity, href, false);
        }
    }

    /**
     * Only urls that pass URLUtil.isValidUrl are opened; others are logged. The result always
     * comes back under the fixed request code 21, which callers must match in onActivityResult.
     */
    public static void openWebViewFeebee(Activity activity, String url, boolean showButton) {
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(activity, WebViewFeebeeActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("is_banner", showButton);
            activity.startActivityForResult(intent, 21);
        } else {
            Logger.logError(tag, "Error Url: %s", url);
        }
    }
}
