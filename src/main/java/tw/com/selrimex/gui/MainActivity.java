/*
 * Hosts the bottom-navigation shell and routes each incoming intent to a screen. onCreate builds
 * the view models and binding and wires the observers. It then feeds the launch intent through
 * onNewIntent, whose link, share, text-selection and message branches end in processDeepLink or a
 * search tab; flags set there decide whether the activity hands over to a tour and whether startup
 * popups load. Navigation goes through selectMenuItemWithArgs, which parks arguments on the
 * navigation view's tag for navListener to pick up. Popup ads are tried in turn by showPopupAd,
 * where a failed or skipped entry calls it again with the next position.
 */
package tw.com.selrimex.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.evrerio.ads.VponAdRequest;
import com.evrerio.ads.VponInterstitialAd;

import java.util.ArrayList;
import java.util.Map;

import tw.com.selrimex.App;
import tw.com.selrimex.R;
import tw.com.selrimex.data.ActivityData;
import tw.com.selrimex.data.MessageData;
import tw.com.selrimex.data.PopupData;
import tw.com.selrimex.data.UserData;
import tw.com.selrimex.gui.PlusOrderMainActivity;
import tw.com.selrimex.gui.SettingMainActivity;
import tw.com.selrimex.gui.TourMainActivity;
import tw.com.selrimex.worker.GCAnalyticsMessageWorker;

import unnamed.AccountUtils;
import unnamed.ActivityMainBinding;
import unnamed.AdInterstitialView;
import unnamed.AdPopupDialog;
import unnamed.AdmobPopupDialog;
import unnamed.Analytics;
import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.CheckinFailedDialog;
import unnamed.ClickforcePopupDialog;
import unnamed.DeviceIds;
import unnamed.DimensionUtils;
import unnamed.FragmentNavigator;
import unnamed.FragmentNavigator.Tab;
import unnamed.HintPrefs;
import unnamed.IntentLauncher;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import unnamed.JoinGroupDialog;
import unnamed.LaunchState;
import unnamed.LifecycleCallbacks;
import unnamed.Logger;
import unnamed.MainViewModel;
import unnamed.MessageDialog;
import unnamed.MessageTrackThread;
import unnamed.NetworkUtils;
import unnamed.PlusoneHintBinding;
import unnamed.PopupDialogFragment;
import androidx.core.app.ActivityCompat;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.SearchUriParser;
import unnamed.StartupNoticeDialog;
import unnamed.TimeFormatUtil;
import unnamed.UserProfileViewModel;

public class MainActivity extends BaseActivity {

    static final String TAG = Logger.getTag(MainActivity.class);
    private ActivityMainBinding binding;

    // 廣告
    AdPopupDialog popupDialog;

    // 小窗
    LiveData popupLiveData;

    private FragmentManager fragmentManager;

    /**
     * Menu id last chosen through navListener. It starts on shopping, and setupObservers selects
     * it so the first tab is shown.
     */
    private int selectedMenuId = R.id.menu_shopping;

    /**
     * Set to the activity itself in onCreate; the callbacks and helper classes such as
     * VelsaviaBannerRunnable read it, so they must not run before onCreate.
     */
    Context context;

    private MainViewModel messageViewModel;
    private UserProfileViewModel checkinViewModel;

    /**
     * Set by processDeepLink for any link, even one that fails to route; onCreate then skips the
     * launch count, startup notice and popups.
     */
    private boolean deepLinkHandled = false;
    /**
     * Set when a check-in link arrives. It blocks the tour hand-over and the plain user fetch in
     * onCreate, and makes a loaded group member reload the plus-one tab.
     */
    private boolean checkinRequested = false;
    /**
     * Becomes true when a network-ad entry is first reached or a database popup is shown; after
     * that, reaching another network-ad entry no longer logs its inventory data.
     */
    private boolean popupShown = false;

    /**
     * Runs for taps and for setSelectedItemId calls. It navigates with the arguments parked on the
     * view's tag, records the menu id, then clears the tag so later taps open the tab without
     * them.
     */
    private NavigationBarView.OnItemSelectedListener navListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            navigateTo(menuItem.getItemId(), (Bundle) MainActivity.this.binding.bottomNavigationView.getTag());
            MainActivity.this.selectedMenuId = menuItem.getItemId();
            MainActivity.this.binding.bottomNavigationView.setTag(null);
            // The plus-one hint overlay appears only for group members after a check-in link, when
            // the newly selected tab is not plus-one and HintPrefs still allows the hint.
            if (NetworkUtils.isGroupMember(context)) {
                if (selectedMenuId != R.id.menu_plusone && checkinRequested && HintPrefs.shouldShowPlusoneHint(context)) {
                    showOverlay();
                }
            }
            return true;
        }
    };

    /**
     * Maps a menu id to its tab and analytics screen name; an unknown id leaves tab null, so no
     * screen name is set and nothing is shown.
     */
    private void navigateTo(int itemId, Bundle bundle) {
        Tab tab = null;
        switch (itemId) {
            case R.id.menu_shopping:
                tab = Tab.SHOPPING;
                Analytics.getInstance().setScreen("IAM_shop");
                break;
            case R.id.menu_plusone:
                tab = Tab.PLUS_STORE;
                Analytics.getInstance().setScreen("IAM_plusone");
                break;
            case R.id.menu_exchange:
                tab = Tab.EXCHANGE;
                Analytics.getInstance().setScreen("IAM_points");
                break;
            case R.id.menu_more:
                tab = Tab.MY;
                Analytics.getInstance().setScreen("IAM_my");
                break;
        }
        if (tab != null) {
            FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), tab, bundle, false);
        }
    }

    /**
     * Entry for app links and AppsFlyer-resolved links. They carry the source "deeplink" and no
     * message id; only the compare, product and search branches read those two values.
     */
    void handleDeepLink(String referrer, Uri data) {
        processDeepLink(referrer, data, "deeplink", null);
    }

    /**
     * Routes a URI by its path to a tab, activity or dialog. Branches are checked in source order,
     * exact paths and prefixes mixed, and the first match returns. Most branches send a "deep
     * link" event with the referrer and the full URI; from and msgId feed compare analytics and
     * message tracking.
     */
    private void processDeepLink(String referrer, Uri data, String from, String msgId) {
        // Set before any check, so even an empty or unknown path suppresses the startup notice and
        // popups in onCreate.
        deepLinkHandled = true;
        String path = data.getPath();
        // Empty parts are not counted as segments: /compare/abc gives [compare, abc], size 2,
        // while /compare/ gives size 1 and ends at the error toast further down.
        int segmentSize = data.getPathSegments().size();
        String dataStr = data.toString();

        // A link with no path, such as a bare host, cannot be routed and only gets a toast.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getApplicationContext(), R.string.app_index_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (path.equals("/shop")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_shopping);
            return;
        }
        // Selects the shopping tab first, then opens the search screen on top of it.
        if (path.equals("/shop/compare")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_shopping);
            FragmentNavigator.getInstance().showTabNoArgs(getSupportFragmentManager(), Tab.SHOPPING_SEARCH, true);
            return;
        }
        if (path.equals("/rank")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            startActivity(new Intent(context, RankActivity.class));
            return;
        }
        // Prefix match: /point/mission/7 also lands here, and the whole URI goes to the exchange
        // tab as its url argument.
        if (path.startsWith("/point/exchange") || path.startsWith("/point/mission") || path.startsWith("/point/gift")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle pointArg = new Bundle(1);
            pointArg.putString("url", data.toString());
            selectMenuItemWithArgs(R.id.menu_exchange, pointArg);
            return;
        }
        if (path.equals("/inbox/user")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_shopping);
            // Runs the shopping tab's commit now, so the inbox is no longer added when shown again.
            getSupportFragmentManager().executePendingTransactions();
            Bundle args = new Bundle(1);
            args.putInt("tab_inbox", 1);
            FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), Tab.INBOX, args, false);
            return;
        }
        if (path.equals("/inbox/feebee")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_shopping);
            // Same pending-commit flush as the user inbox branch; only tab_inbox differs, 0 here
            // against 1 there.
            getSupportFragmentManager().executePendingTransactions();
            Bundle args = new Bundle(1);
            args.putInt("tab_inbox", 0);
            FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), Tab.INBOX, args, false);
            return;
        }
        // The three collection paths differ only in collection_order. In the my tab, select_index
        // is 0 for collections, 1 for history and 2 for points.
        if (path.equals("/my/collection/new")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle collectionArgs = new Bundle(2);
            collectionArgs.putInt("select_index", 0);
            collectionArgs.putString("collection_order", "new");
            selectMenuItemWithArgs(R.id.menu_more, collectionArgs);
            return;
        }
        if (path.equals("/my/collection/old")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle collectionArgs = new Bundle(2);
            collectionArgs.putInt("select_index", 0);
            collectionArgs.putString("collection_order", "old");
            selectMenuItemWithArgs(R.id.menu_more, collectionArgs);
            return;
        }
        if (path.equals("/my/collection/cut-price")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle collectionArgs = new Bundle(2);
            collectionArgs.putInt("select_index", 0);
            collectionArgs.putString("collection_order", "cut-price");
            selectMenuItemWithArgs(R.id.menu_more, collectionArgs);
            return;
        }
        if (path.equals("/my/history")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle myArgs = new Bundle(1);
            myArgs.putInt("select_index", 1);
            selectMenuItemWithArgs(R.id.menu_more, myArgs);
            return;
        }
        // Prefix match, so any path below /my/point opens the same points section.
        if (path.startsWith("/my/point")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            Bundle myArgs = new Bundle(1);
            myArgs.putInt("select_index", 2);
            selectMenuItemWithArgs(R.id.menu_more, myArgs);
            return;
        }
        if (path.equals("/my/setting")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_more);
            startActivity(new Intent(context, SettingMainActivity.class));
            return;
        }
        // The flag is set before the tour check, so onCreate neither sends the user to the general
        // tour nor fetches the user itself. Without a seen check-in tour and with that tour
        // enabled, the activity hands over to the check-in tour. Otherwise the full URI is sent
        // with the check-in request, whose result is handled in setupObservers.
        if (path.equals("/buyer/checkin")) {
            checkinRequested = true;
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            if (!AccountUtils.hasSeenCheckinTour(context) && NetworkUtils.isCheckinTourEnabled(context)) {
                launchAndFinish(TourCheckinMainActivity.class);
            } else {
                messageViewModel.checkin(context, dataStr);
            }
            return;
        }

        // PlusOne
        if (path.equals("/buyer/my/stores")) {
            // Each plus-one path needs group membership. Non-members get the join dialog and no
            // analytics event is sent.
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);
            return;
        }
        if (path.equals("/buyer/my/orders/history")) {
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);

            // group_id is optional here and order_status falls back to "all", so a bare
            // /buyer/my/orders/history opens the full history.
            String plusoneId = data.getQueryParameter("group_id");
            String orderStatus = data.getQueryParameter("order_status");
            Intent intent = new Intent(context, PlusOrderMainActivity.class);
            if (plusoneId != null) {
                intent.putExtra("group_id", plusoneId);
            }
            intent.putExtra("order_status", orderStatus != null ? orderStatus : "all");
            intent.putExtra("path", "/buyer/my/orders/history");
            startActivity(intent);
            return;
        }
        if (path.equals("/buyer/my/orders")) {
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }

            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);

            // Unlike history, this page opens only with a non-empty group_id and gets no default
            // status; without a group_id, only the plus-one tab is shown.
            String plusoneId = data.getQueryParameter("group_id");
            String orderStatus = data.getQueryParameter("order_status");
            if (!TextUtils.isEmpty(plusoneId)) {
                Intent intent = new Intent(context, PlusOrderMainActivity.class);
                intent.putExtra("path", "/buyer/my/orders");
                intent.putExtra("group_id", plusoneId);
                if (orderStatus != null) {
                    intent.putExtra("order_status", orderStatus);
                }
                startActivity(intent);
            }
            return;
        }
        if (path.equals("/buyer/my/order/log")) {
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);

            String plusoneId = data.getQueryParameter("group_id");
            String orderStatus = data.getQueryParameter("order_status");
            String orderId = data.getQueryParameter("order_id");
            String shipOrderId = data.getQueryParameter("shiporder_id");
            // Needs a non-empty order_id or shiporder_id. group_id and the "all" status default
            // follow the history rules.
            if (!TextUtils.isEmpty(orderId) || !TextUtils.isEmpty(shipOrderId)) {
                Intent intent = new Intent(context, PlusOrderMainActivity.class);
                intent.putExtra("path", "/buyer/my/order/log");
                if (plusoneId != null) {
                    intent.putExtra("group_id", plusoneId);
                }
                intent.putExtra("order_status", orderStatus != null ? orderStatus : "all");
                if (orderId != null) {
                    intent.putExtra("order_id", orderId);
                }
                if (shipOrderId != null) {
                    intent.putExtra("shiporder_id", shipOrderId);
                }
                startActivity(intent);
            }
            return;
        }
        if (path.equals("/buyer/my/wallet/log")) {
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);

            String plusoneId = data.getQueryParameter("group_id");
            String orderStatus = data.getQueryParameter("order_status");
            // The wallet log needs a non-empty group_id; order_status defaults to "all".
            if (!TextUtils.isEmpty(plusoneId)) {
                Intent intent = new Intent(context, PlusOrderMainActivity.class);
                intent.putExtra("path", "/buyer/my/wallet/log");
                intent.putExtra("order_status", orderStatus != null ? orderStatus : "all");
                intent.putExtra("group_id", plusoneId);
                startActivity(intent);
            }
            return;
        }
        if (path.equals("/buyer/group/home")) {
            if (!NetworkUtils.isGroupMember(context)) {
                JoinGroupDialog.newInstance().show(getSupportFragmentManager(), JoinGroupDialog.TAG);
                return;
            }
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            selectMenuItem(R.id.menu_plusone);

            String plusoneId = data.getQueryParameter("group_id");
            // The group home needs a non-empty group_id; without one, only the plus-one tab is
            // shown.
            if (!TextUtils.isEmpty(plusoneId)) {
                Intent intent = new Intent(context, PlusOrderMainActivity.class);
                intent.putExtra("path", "/buyer/group/home");
                intent.putExtra("group_id", plusoneId);
                startActivity(intent);
            }
            return;
        }

        if (path.startsWith("/compare/")) {
            // The second segment is the product-group id, used only in the event label. q is
            // always passed, while provider and url are added only when non-empty.
            if (segmentSize < 2) {
                Toast.makeText(getApplicationContext(), R.string.app_index_error, Toast.LENGTH_SHORT).show();
                return;
            }
            String pgId = data.getPathSegments().get(1);
            String provider = data.getQueryParameter("provider");
            String url = data.getQueryParameter("url");
            String q = data.getQueryParameter("q");

            Analytics.getInstance().sendEvent("deep link", referrer, String.format("compare - %s", pgId));
            // Counts the compare-page open by source: "deeplink", "inbox" or "notification".
            Analytics.getInstance().sendEvent("compare_page", "click", from);
            Bundle compareData = new Bundle(4);
            compareData.putString("from", from);
            compareData.putString("q", q);
            if (!TextUtils.isEmpty(provider)) {
                compareData.putString("provider", provider);
            }
            if (!TextUtils.isEmpty(url)) {
                compareData.putString("source_url", url);
            }
            Intent intent = new Intent(context, CompareActivity.class);
            intent.putExtras(compareData);
            startActivity(intent);
            return;
        }

        if (path.startsWith("/product/")) {
            if (segmentSize < 2) {
                Toast.makeText(getApplicationContext(), R.string.app_index_error, Toast.LENGTH_SHORT).show();
                return;
            }
            // For /product/shoes?pg_id=9, the title is shoes, pd_id is 9 and url is the whole URI.
            String title = data.getPathSegments().get(1);
            String pdId = data.getQueryParameter("pg_id");
            Analytics.getInstance().sendEvent("deep link", referrer, String.format("product - %s", title));
            Intent intent = new Intent(context, ProductDetailActivity.class);
            Bundle dataBundle = new Bundle(3);
            dataBundle.putString("pd_id", pdId);
            dataBundle.putString("title", title);
            dataBundle.putString("url", data.toString());
            intent.putExtras(dataBundle);

            // Message links also start a tracking thread with type 2 and the title before the
            // detail screen opens.
            if (!TextUtils.isEmpty(msgId)) {
                new MessageTrackThread(context, msgId, 2, title).start();
            }
            startActivity(intent);
            return;
        }

        if (path.startsWith("/s/") ||
                path.startsWith("/bid/") ||
                path.startsWith("/all/")) {
            Bundle dataBundle;
            dataBundle = SearchUriParser.parse(data);
            // SearchUriParser returns null for a search URI it cannot read, which ends in the
            // error toast.
            if (dataBundle == null) {
                Toast.makeText(getApplicationContext(), R.string.app_index_error, Toast.LENGTH_SHORT).show();
                return;
            }
            dataBundle.putString("from", from);
            dataBundle.putString("url", data.toString());
            String q = dataBundle.getString("q");
            if (!TextUtils.isEmpty(msgId)) {
                // Tracking type follows the parsed tab: tab 0 gives 1, tab 1 gives 3 and tab 2
                // gives 4. Any other tab leaves 0, so no tracking thread starts.
                int tab = dataBundle.getInt("tab");
                int searchType = 0;
                switch (tab) {
                    case 0:
                        searchType = 1;
                        break;
                    case 1:
                        searchType = 3;
                        break;
                    case 2:
                        searchType = 4;
                        break;
                }
                if (searchType != 0) {
                    new MessageTrackThread(context, msgId, searchType, q).start();
                }
            }
            Analytics.getInstance().sendEvent("deep link", referrer, String.format("search - %s", q));
            FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), Tab.SEARCH_RESULT, dataBundle, true);
            return;
        }
        if (path.startsWith("/event/")) {
            Analytics.getInstance().sendEvent("deep link", referrer, dataStr);
            IntentLauncher.openEventUrl(this, dataStr);
            return;
        }
        // /open only records the event and stays on the current screen.
        if (path.equals("/open")) {
            Analytics.getInstance().sendEvent("deep link", referrer, "open");
            return;
        }
        // Unmatched paths get a toast, except on the hosts in af_onelink_domain and
        // af_onelink_custom_domain. onNewIntent also passes links on those hosts to AppsFlyer for
        // resolution.
        if (!getString(R.string.af_onelink_domain).equals(data.getHost()) &&
                !getString(R.string.af_onelink_custom_domain).equals(data.getHost())) {
            Toast.makeText(getApplicationContext(), R.string.app_index_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the Mobile Ads SDK and, once it is ready, logs each mediation adapter's description
     * and latency. Ad audio is set to 0.1 of full volume.
     */
    private void initAds() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.debug(TAG, "onInitializationComplete: %s", initializationStatus.toString());
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Logger.debug(TAG, "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency());
                }
            }
        });
        MobileAds.setAppVolume(0.1f);
    }

    /**
     * Sets two cookies on the site domain, the API user agent and the device id, so that WebView
     * pages from that domain receive them. The leading dot covers subdomains, and flush writes the
     * cookies to storage.
     */
    private void setAdCookies() {
        // The expiry is written in RFC 1123 form, the date format that the cookie expires
        // attribute takes.
        String expiration = TimeFormatUtil.formatRfc1123Offset(7);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookie = String.format("app=%s;domain=.shop.example;expires=%s", ApiClient.getUserAgent(), expiration);
        cookieManager.setCookie("https://shop.example", cookie);
        cookie = String.format("appd=%s;domain=.shop.example;expires=%s", DeviceIds.getDeviceId(context, true), expiration);
        cookieManager.setCookie("https://shop.example", cookie);
        cookieManager.flush();
    }

    /**
     * Tries popupList from position onward until one popup shows. Each case either shows a dialog
     * or, on failure or skip, calls this method again with position + 1. The chain ends past the
     * last entry, when the activity is finishing or destroyed, or at an entry that is not yet due;
     * that last case also stops every entry after it.
     */
    void showPopupAd(int position, ArrayList<PopupData> popupList) {
        if (isFinishing() || isDestroyed() || position >= popupList.size()) {
            return;
        }
        PopupData data = popupList.get(position);
        if (!NetworkUtils.isPopupDue(context, data.timeInterval)) {
            return;
        }
        // Network-ad entries log inventory when they are first reached, before loading; the
        // database popup logs its own inventory only when it shows.
        if (!popupShown && !"feebee_popup".equals(data.type)) {
            popupShown = true;
            if (data.analyticsData != null) {
                Analytics.getInstance().logAnalyticsData(data.analyticsData.inventoryAnalyticsData);
            }
        }

        switch (data.type) {
            case "feebee_popup":
                // One-shot read: the first emission removes the observer and clears the field, so
                // later database changes do not re-run this popup.
                popupLiveData = App.getInstance().getDatabase().getActivityDao().findByProjectId(data.projectId);
                popupLiveData.observe(this, new ResultObserver<ActivityData>() {
                    @Override
                    public void onChanged(ActivityData activityData) {
                        // 清掉小窗 observer
                        if (popupLiveData != null) {
                            popupLiveData.removeObservers(MainActivity.this);
                            popupLiveData = null;
                        }
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // A stored record for this project makes the chain skip to the next entry.
                        // Only a project with no record logs impression and inventory data and
                        // shows its dialog.
                        if (activityData != null) {
                            showPopupAd(position + 1, popupList);
                            return;
                        }
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.impressionAnalyticsData);
                            popupShown = true;
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.inventoryAnalyticsData);
                        }
                        PopupDialogFragment dialog = PopupDialogFragment.newInstance(data);
                        dialog.show(getSupportFragmentManager(), PopupDialogFragment.TAG);
                    }
                });
                break;
            case "admob":
                String unitId = getString(R.string.admob_unit_id_banner_1);
                // The unit id is put into the entry's analytics data before any load, and request
                // data is logged just before loadAd.
                PopupData.initGoogleAnalytics(data, unitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdView adView = new AdView(context);
                adView.setAdUnitId(unitId);
                adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdImpression() {
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.impressionAnalyticsData);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Logger.error(TAG, "Admob load fail: %s", loadAdError.getMessage());
                        // A failed load clears the shared dialog field and, unless the activity is
                        // finishing or destroyed, moves on to the next entry.
                        popupDialog = null;
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        showPopupAd(position + 1, popupList);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (adView == null || isFinishing() || isDestroyed()) {
                            return;
                        }
                        // The dialog is added with commitAllowingStateLoss because the load can
                        // finish after the activity state is saved, where a plain commit would
                        // throw.
                        popupDialog = AdmobPopupDialog.newInstance(data, adView);
                        getSupportFragmentManager().beginTransaction()
                                .add(popupDialog, AdmobPopupDialog.TAG).commitAllowingStateLoss();
                    }

                    @Override
                    public void onAdOpened() {
                        // Opening the ad counts as a click: the click data is logged, the popup is
                        // dismissed and the field is reset.
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.clickAnalyticsData);
                        }
                        if (popupDialog != null) {
                            popupDialog.dismissAllowingStateLoss();
                            popupDialog = null;
                        }
                    }

                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.requestAnalyticsData);
                        }
                        adView.loadAd(adRequest);
                    }
                });
                break;
            case "clickforce":
                unitId = getString(R.string.clickforce_ad_id);
                PopupData.initGoogleAnalytics(data, unitId);
                AdInterstitialView clickforceAdView = new AdInterstitialView(context);
                // These listener methods serve as ad events here: onResumed shows the dialog,
                // onCreated skips to the next entry, onPaused logs a click and dismisses the
                // dialog, and onDestroyed does nothing.
                clickforceAdView.setOnAdInterstitialListener(new LifecycleCallbacks() {
                    @Override
                    public void onResumed() {
                        if (clickforceAdView == null || isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.impressionAnalyticsData);
                        }
                        popupDialog = ClickforcePopupDialog.newInstance(data, clickforceAdView);
                        getSupportFragmentManager().beginTransaction()
                                .add(popupDialog, ClickforcePopupDialog.TAG).commitAllowingStateLoss();
                    }

                    @Override
                    public void onCreated() {
                        popupDialog = null;
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        showPopupAd(position + 1, popupList);
                    }

                    @Override
                    public void onPaused() {
                        if (data.analyticsData != null) {
                            Analytics.getInstance().logAnalyticsData(data.analyticsData.clickAnalyticsData);
                        }
                        if (popupDialog != null) {
                            popupDialog.dismissAllowingStateLoss();
                            popupDialog = null;
                        }
                    }

                    @Override
                    public void onDestroyed() {
                    }
                });
                if (data.analyticsData != null) {
                    Analytics.getInstance().logAnalyticsData(data.analyticsData.requestAnalyticsData);
                }
                // The zone-id resource must be a decimal integer; otherwise Integer.parseInt
                // throws NumberFormatException.
                clickforceAdView.setZoneId(Integer.parseInt(unitId));
                clickforceAdView.loadAd(this);
                break;
            case "velsavia":
                unitId = getString(R.string.velsavia_unit_l_banner);
                PopupData.initGoogleAnalytics(data, unitId);
                // The UcxView is created and loaded on the main thread inside
                // VelsaviaBannerRunnable.
                runOnUiThread(new VelsaviaBannerRunnable(this, unitId, data, position, popupList));
                break;
            case "vpon":
                // Loading and showing run in VponInterstitialLoader and its content callback,
                // which advance the chain on failure. No dialog is stored in popupDialog for this
                // type.
                unitId = getString(R.string.vpon_interstitial);
                PopupData.initGoogleAnalytics(data, unitId);

                VponInterstitialAd.load(context, unitId, new VponAdRequest.Builder().build(), new VponInterstitialLoader(this, position, popupList, data));
                break;
            default:
                // Unknown types are skipped, moving to the next entry.
                showPopupAd(position + 1, popupList);
        }
    }

    /**
     * Must run after the binding and both view models exist, since every listener and observer set
     * here uses them.
     */
    private void setupObservers() {
        fragmentManager = getSupportFragmentManager();
        // The true flag also reports nested fragments. The bottom bar is hidden on the search
        // result, inbox, shopping point and shopping search screens, and shown on any other tagged
        // fragment.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                super.onFragmentResumed(fm, fragment);
                String tag = fragment.getTag();
                if (TextUtils.isEmpty(tag)) return;
                if (Tab.SEARCH_RESULT.name().equals(tag) ||
                        Tab.INBOX.name().equals(tag) ||
                        Tab.SHOPPING_POINT.name().equals(tag) ||
                        Tab.SHOPPING_SEARCH.name().equals(tag)) {
                    DimensionUtils.setVisibility(binding.bottomNavigationView, View.GONE);
                } else {
                    DimensionUtils.setVisibility(binding.bottomNavigationView, View.VISIBLE);
                }
            }
        }, true);

        binding.bottomNavigationView.setOnItemSelectedListener(navListener);
        // Selecting the stored id runs navListener once, which shows the first tab.
        binding.bottomNavigationView.setSelectedItemId(selectedMenuId);

        messageViewModel.getPopupResult().observe(this, new ResultObserver<Resource<ArrayList<PopupData>>>() {
            @Override
            public void onChanged(Resource<ArrayList<PopupData>> result) {
                // Only status 2, the branch that reads the data, starts the popup chain at
                // position 0.
                if (result.getStatus() != 2) return;
                showPopupAd(0, result.getData());
            }
        });

        messageViewModel.getCheckinResult().observe(this, new ResultObserver<Resource<ActivityData>>() {
            @Override
            public void onChanged(Resource<ActivityData> result) {
                // Status 2 shows the success toast; members then reload the plus-one tab, and
                // others fetch the user, whose observer checks membership again. Status 3 shows
                // the failure dialog. Other statuses are ignored.
                switch (result.getStatus()) {
                    case 2:
                        Toast.makeText(getApplicationContext(), R.string.plus_checkin_success, Toast.LENGTH_LONG).show();
                        if (NetworkUtils.isGroupMember(context)) {
                            Bundle args = new Bundle(1);
                            args.putBoolean("reload", true);
                            selectMenuItemWithArgs(R.id.menu_plusone, args);
                        } else {
                            checkinViewModel.fetchUser(context);
                        }
                        break;
                    case 3:
                        CheckinFailedDialog.newInstance().show(getSupportFragmentManager(), CheckinFailedDialog.TAG);
                        break;
                }
            }
        });

        checkinViewModel.getUserResult().observe(this, new ResultObserver<Resource<UserData>>() {
            @Override
            public void onChanged(Resource<UserData> result) {
                switch (result.getStatus()) {
                    case 2:
                        // Status 2 stores the app-wide enabled flag from isFirstCheckin and saves
                        // membership before the reload and hint checks. Status 4 shows the loading
                        // state, and status 3 hides it.
                        hideLoading();
                        App.getInstance().setEnabled(result.getData().isFirstCheckin());
                        NetworkUtils.setGroupMember(context, result.getData().isGroupMember());
                        if (result.getData().isGroupMember()) {
                            if (checkinRequested) {
                                Bundle args = new Bundle(1);
                                args.putBoolean("reload", true);
                                selectMenuItemWithArgs(R.id.menu_plusone, args);
                            }
                            if (selectedMenuId != R.id.menu_plusone && HintPrefs.shouldShowPlusoneHint(context)) {
                                showOverlay();
                            }
                        }
                        break;
                    case 4:
                        showLoading();
                        break;
                    case 3:
                        hideLoading();
                        break;
                }
            }
        });
    }

    /**
     * Lays a looping hint animation over the whole root layout; tapping it turns the hint off in
     * HintPrefs and removes the view.
     */
    private void showOverlay() {
        final PlusoneHintBinding hint = PlusoneHintBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        // A Z translation of 100 draws the hint above the other children.
        hint.getRoot().setTranslationZ(100);
        hint.hintAnimation.loop(true);
        hint.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintPrefs.setShowPlusoneHint(context, false);
                binding.getRoot().removeView(hint.getRoot());
            }
        });
        // Width matches the parent; a height of 0 lets the constraints below set it.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        ConstraintLayout parentLayout = binding.getRoot();
        parentLayout.addView(hint.getRoot(), params);
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.getRoot());
        // Sides 4 and 3 are ConstraintSet.BOTTOM and TOP, so the hint spans the parent from top to
        // bottom.
        set.connect(hint.getRoot().getId(), 4, binding.getRoot().getId(), 4, 0);
        set.connect(hint.getRoot().getId(), 3, binding.getRoot().getId(), 3, 0);
        set.applyTo(parentLayout);
        hint.hintAnimation.playAnimation();
    }

    /**
     * 重新啟動目標activity並將本身關閉
     *
     * @param targetActivityClass 目標Activity
     */
    private void launchAndFinish(Class targetActivityClass) {
        // Copies the data, extras and action of the current intent, so the target sees the same
        // link.
        LaunchState.getInstance().setRedirected(true);
        Intent intent = new Intent(context, targetActivityClass);
        intent.setData(getIntent().getData());
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setAction(getIntent().getAction());
        // These flags start the target in a fresh task and clear the existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri data = getIntent().getData();
        // For the af_onelink hosts, the start waits for AppsFlyer: AppsFlyerDeepLinkListener later
        // starts this intent, with the resolved link as data if one is found, and then finishes
        // the activity.
        if (data != null &&
                (getString(R.string.af_onelink_custom_domain).equals(data.getHost())
                        || getString(R.string.af_onelink_domain).equals(data.getHost()))) {
            AppsFlyerLib.getInstance().subscribeForDeepLink(new AppsFlyerDeepLinkListener(this, intent));
        } else {
            startActivity(intent);
            finish();
        }
    }


    public void selectMenuItem(int itemId) {
        selectMenuItemWithArgs(itemId, null);
    }

    /**
     * Parks args on the navigation view's tag, then selects the item, which runs navListener; the
     * listener reads the tag and clears it. Null args open the tab plainly.
     */
    public void selectMenuItemWithArgs(int itemId, Bundle args) {
        binding.bottomNavigationView.setTag(args);
        binding.bottomNavigationView.setSelectedItemId(itemId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwards the result to the fragment currently in the container before the activity's own
        // handling.
        Fragment f = fragmentManager.findFragmentById(R.id.fragmentContainerView);
        f.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Non-members who need the splash leave before any view model or view is built.
        if (!NetworkUtils.isGroupMember(this) && AccountUtils.needsSplash(context)) {
            LaunchState.getInstance().setRedirected(true);
            launchAndFinish(SplashActivity.class);
            return;
        }

        messageViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        checkinViewModel = new ViewModelProvider(this).get(UserProfileViewModel.class);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Observers are wired before the intent is processed, so results of check-in or user
        // fetches started by it are received.
        setupObservers();
        initAds();
        setAdCookies();

        // 進入對應的 deeplink, notification 等
        onNewIntent(getIntent());

        // 看是否切換為 tour
        if (!checkinRequested && !NetworkUtils.isGroupMember(context) && NetworkUtils.isTourMode(context)) {
            // The tour hand-over is checked only after the launch intent has been processed,
            // because a check-in link sets checkinRequested and keeps the user here.
            launchAndFinish(TourMainActivity.class);
            return;
        }

        // After a check-in link, the user is fetched only after a successful check-in, through the
        // check-in observer.
        if (!checkinRequested) {
            checkinViewModel.fetchUser(context);
        }

        // 若有 deeplink，就不顯示
        if (!deepLinkHandled) {
            NetworkUtils.updateLaunchCount(context);
            // The startup notice and the popup chain are alternatives, so a launch shows at most
            // one of them.
            if (NetworkUtils.shouldShowStartupNotice(context)) {
                StartupNoticeDialog.newInstance().show(getSupportFragmentManager(), StartupNoticeDialog.TAG);
            } else {
                messageViewModel.loadPopups(context);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the navigator's fragment cache and queues the analytics worker when the activity
        // goes away.
        FragmentNavigator.getInstance().clearCache(true);
        GCAnalyticsMessageWorker.enqueueGcAnalytics(context);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A link that arrives while the activity runs becomes the current intent, so a hand-over
        // (launchAndFinish) passes it on as it does a link at the start.
        setIntent(intent);
        String action = intent.getAction();

        Uri referrerUri = ActivityCompat.getReferrer(this);
        String referrer;
        // Falls back to the fixed label "unknow" when no referrer is known; the label goes into
        // analytics as it is.
        if (referrerUri == null) {
            referrer = "unknow";
        } else {
            referrer = referrerUri.toString();
        }

        // View intents and the app-link action built from facebook_app_id share this path.
        if (Intent.ACTION_VIEW.equals(action) || String.format("com.facebook.application.%s", getString(R.string.facebook_app_id)).equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                Logger.debug(TAG, "Uri data: %s", data.toString());
                Logger.debug(TAG, "Referrer data: %s", referrer);
                // Indexed array keys are flattened: pr%5B0%5D, that is pr[0], becomes pr%5B%5D,
                // pr[], and the same holds for pmt. Only a single-digit index matches, so
                // pr%5B12%5D is left unchanged.
                data = Uri.parse(data.toString().replaceAll("pr%5B\\d%5D", "pr%5B%5D").replaceAll("pmt%5B\\d%5D", "pmt%5B%5D"));
                Logger.debug(TAG, "Replace uri data: %s", data.toString());
                // Only http and https links are routed here; links with other schemes still reach
                // the resolution step below.
                if ("http".equals(data.getScheme()) || "https".equals(data.getScheme())) {
                    handleDeepLink(referrer, data);
                }
            }
            // In tour mode, no link resolution runs. Links on the af_onelink hosts go to
            // AppsFlyer, whose AppsFlyerUriListener opens the resolved link. Those links have
            // already gone through handleDeepLink above, where unmatched paths on those hosts
            // raise no toast.
            if (!NetworkUtils.isTourMode(context)) {
                if (data != null
                        && (getString(R.string.af_onelink_custom_domain).equals(data.getHost())
                        || getString(R.string.af_onelink_domain).equals(data.getHost()))) {
                    setIntent(intent);
                    AppsFlyerLib.getInstance().subscribeForDeepLink(new AppsFlyerUriListener(this, referrer));
                    AppsFlyerLib.getInstance().performOnDeepLinking(intent, context);
                } else {
                    // Other links are passed to Firebase Dynamic Links with an empty completion
                    // listener, so the result is not used here.
                    FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task completedTask) {
                        }
                    });
                }
            }
        } else if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(intent.getType())) {
            // Shared text becomes a search keyword only if it has 1 to 50 characters; empty or
            // longer text shows the keyword-length toast.
            String q = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (!TextUtils.isEmpty(q) && q.length() <= 50) {
                Analytics.getInstance().sendEvent("share search keyword", referrer, String.format("search - %s", q));
                Bundle args = new Bundle(1);
                args.putString("q", q);
                FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), Tab.SEARCH_RESULT, args, true);
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_keyword_long, Toast.LENGTH_LONG).show();
            }
        } else if (Intent.ACTION_PROCESS_TEXT.equals(action)) {
            // Text from the text-selection menu follows the same 1 to 50 character rule.
            String q = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) != null ? intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString() : null;
            if (!TextUtils.isEmpty(q) && q.length() <= 50) {
                Analytics.getInstance().sendEvent("process search keyword", referrer, String.format("search - %s", q));
                Bundle args = new Bundle(1);
                args.putString("q", q);
                FragmentNavigator.getInstance().showTab(getSupportFragmentManager(), Tab.SEARCH_RESULT, args, true);
            } else {
                Toast.makeText(getApplicationContext(), R.string.error_keyword_long, Toast.LENGTH_LONG).show();
            }
        } else if ("feebee.intent.message".equals(action)) {
            // Message intents carry a parcelable message_data, and from_inbox picks the analytics
            // category "inbox" or "notification".
            MessageData data = null;
            if (intent.getExtras() != null) {
                data = (MessageData) intent.getExtras().getParcelable("message_data");
            }
            if (data != null) {
                String msgId = data.messageId;
                boolean isInbox = intent.getExtras().getBoolean("from_inbox", false);
                // Click events are sent only when there is a message id; some channel ids add a
                // second, channel-specific event.
                if (!TextUtils.isEmpty(msgId)) {
                    Analytics.getInstance().sendEventWithPayload(isInbox ? "inbox" : "notification", "click", msgId, data.getEventPayload());
                    if ("price_change".equals(data.channelId)) {
                        Analytics.getInstance().sendEvent(isInbox ? "inbox" : "notification", "click", "price_drop_alert");
                    } else if ("plusone_checkin".equals(data.channelId)) {
                        Analytics.getInstance().sendEvent(isInbox ? "inbox" : "notification", "plus_click", "line_register_success");
                    } else if ("plusone_dispatch".equals(data.channelId) ||
                            "plusone_payment".equals(data.channelId) ||
                            "plusone_pickup".equals(data.channelId) ||
                            "plusone_other".equals(data.channelId) ||
                            "plusone_post".equals(data.channelId) ||
                            "plusone_store_credit".equals(data.channelId)
                    ) {
                        Analytics.getInstance().sendEvent(isInbox ? "inbox" : "notification", "plus_click", "order_update");
                    }
                }
                // Type 1 replaces any open message dialog and type 2 opens the store listing.
                // Types 3 and 4 route the url like a deep link, with the message id for tracking.
                // Type 5 opens site urls as event pages and other urls in a custom tab. Other
                // types do nothing.
                switch (data.type) {
                    case 1:
                        // The previous dialog is dismissed first, so only one message dialog stays
                        // open.
                        Fragment prev = getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG);
                        if (prev != null) {
                            ((DialogFragment) prev).dismissAllowingStateLoss();
                        }
                        MessageDialog.newInstance(data.title, data.message).show(getSupportFragmentManager(), MessageDialog.TAG);
                        break;
                    case 2:
                        IntentLauncher.openPlayStore(context);
                        break;
                    case 3:
                    case 4: {
                        String uri = data.url;
                        if (!TextUtils.isEmpty(uri)) {
                            processDeepLink(referrer, Uri.parse(uri), isInbox ? "inbox" : "notification", msgId);
                        }
                        break;
                    }
                    case 5:
                        String uri = data.url;
                        if (!TextUtils.isEmpty(uri)) {
                            if (DeviceIds.isSiteUrl(uri)) {
                                IntentLauncher.openEventUrl(this, uri);
                            } else {
                                IntentLauncher.openInCustomTab(context, uri);
                            }
                        }
                        break;
                }
            }
        }
    }
}
