/*
 * Fetches an ad for a numeric zone, preloads its media in the background, then on showAd builds
 * the ad's views either inline in this RelativeLayout or inside a translucent full-screen Dialog,
 * and fires impression, DMP, click and error pings. Control runs from loadAd or resetForZone to
 * requestAd and then setAd, which starts ImageLoadTask or ResponseCodeTask and reports readiness
 * to the listener through onResumed, or no ad or failure through onCreated. The host then calls
 * showAd, which picks setFullBannerAd, layoutVideoAd or setBannerTextAd by creative.adType. The
 * fields adData, adId, bitmaps, gifUrl and dialog carry state between these steps, so showAd must
 * follow a successful load. Clicks go through openLandingUrl, which also flushes the tracking URLs
 * queued by fetchAdditionalUrls.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.clickforce.ad.DeviceInfo;
import com.clickforce.ad.NoInitException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The host must use an Activity as the context, because the dialog paths cast getContext() to
 * Activity. The HTML ad also needs attachActivity (called by loadAd) before showAd, or
 * checkInitialized throws.
 */
public class AdInterstitialView extends RelativeLayout {

    /**
     * When true, reportEvent logs each event code, setAd logs the loader's last raw response, and
     * createWebView turns on WebView remote debugging for the whole process.
     */
    public boolean debugMode;
    /**
     * Zone sent to the ad loader and attached to every ping and error report. It is set by
     * setZoneId or resetForZone and read live, so changing it also changes what later pings
     * report.
     */
    private int zoneId;
    private int widthParam = LayoutParams.WRAP_CONTENT;
    private int heightParam = LayoutParams.WRAP_CONTENT;
    /**
     * Last loaded ad result. Every layout method, click handler and most reportEvent codes read
     * creative fields from it, so those methods throw NullPointerException if they run before
     * setAd has stored a result.
     */
    private AdModel.AdResult adData;
    /**
     * Readiness callbacks. onResumed means the media is ready to show, onCreated means there is no
     * ad or loading failed, onPaused follows a successful landing-page launch, and onDestroyed
     * follows a tap on a dialog's top-left close icon.
     */
    private LifecycleCallbacks listener;
    private List pendingItems = new ArrayList<>();
    /**
     * Starts as "0" and is replaced by the id passed to onAdLoaded. The error-report paths reset
     * an empty value back to "0" before sending.
     */
    private String adId = "0"; //廣告ID
    boolean closed = false;
    /**
     * Created fresh in each popup branch of the layout methods. Click handlers read this field
     * when tapped, so they dismiss whichever Dialog was created most recently.
     */
    private Dialog dialog;
    /**
     * Set by ImageLoadTask in request order: index 0 is the main media, and for type 6 index 1 is
     * the corner image and index 2 the bottom image. showAd indexes into it directly and expects
     * those positions to be filled.
     */
    private List bitmaps;
    /**
     * Stored by attachActivity. Used to lock the HTML ad to portrait in showAd and to release the
     * lock on click or close.
     */
    private Activity activity;
    /**
     * URLs from the extra request that are held back and pinged each time a landing page opens.
     * Only resetForZone clears it.
     */
    private ArrayList trackingUrls = new ArrayList<>();
    /**
     * Latest media task started by setAd.
     */
    private AsyncTask loadTask;
    /**
     * Video player for the type 6 layout, created anew on each layoutVideoAd call.
     */
    private VideoView videoView;
    /**
     * GIF address saved by setAd so showAd can build a GifView later without reading the creative
     * again.
     */
    private String gifUrl;
    /**
     * 代表SDK是否已經或正在執行初始化的動作
     */
    private boolean initialized;

    /**
     * Only a Context constructor exists, so the view has to be created in code; XML inflation
     * needs a (Context, AttributeSet) constructor.
     */
    public AdInterstitialView(Context context) {
        super(context);
    }

    /**
     * 送出這些tracking urls
     *
     * @param temp
     */
    private void sendUrlList(AdModel.AdUrls temp) {

        // A null argument does nothing. Each non-empty immediate URL is pinged at once through
        // sendPing, with no queueing.
        if (temp != null) {
            for (int i = 0; i < temp.getImmediateUrls().size(); i++) {
                // The two length tests together require a non-empty entry; empty entries are
                // skipped silently.
                if (((String) temp.getImmediateUrls().get(i)).length() != 0 && ((String) temp.getImmediateUrls().get(i)).length() >= 1) {
                    String url = (String) temp.getImmediateUrls().get(i);

                    //imrworldwide網址加上查詢條件
                    int index = url.indexOf(".imrworldwide.com");
                    if (index != -1) {
                        String check1 = url.substring(0, index);
                        if (check1.equals("https://secure-cert")) {
                            url += buildQueryParams();
                        } else if (check1.equals("https://secure-gl")) {
                            url += buildQueryParams();
                        } else {
                            url = "";
                        }
                    }
                    // URLs blanked above fail this test, so they are dropped instead of pinged.
                    if (url.length() != 0 && url.length() >= 1) {
                        sendPing(url);
                    }
                }

            }
        }
    }

    /**
     * Use bitmap to be the image of ImageView
     *
     * @param imageView
     * @param result
     */
    private void applyBitmap(ImageView imageView, Bitmap result) {
        imageView.setImageBitmap(result);
    }


    /**
     * Download bitmap from a specified URL
     *
     * @param url
     * @return Downloaded bitmap
     */
    private static Bitmap downloadBitmap(String url) {
        // Returns null for an empty URL and for any failure (malformed URL, network error, or a
        // null URL, whose exception is caught), so callers must treat null as no image. The
        // connection is disconnected in finally on every path. The call blocks on network I/O and
        // is reached only from loadImageAsync's background step.
        HttpURLConnection urlConnection = null;
        try {
            if (url.length() != 0 && url.length() >= 1) {
                URL uri = new URL(url);
                // Wrapping the connection with the Firebase Performance library lets that library
                // record the request in its network monitoring.
                urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
                urlConnection.setDoInput(true);
                urlConnection.connect();
                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                // image, and that null is returned as-is.
                return BitmapFactory.decodeStream(urlConnection.getInputStream());
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 附加在imrworldwide tracking url後的查詢參數
     *
     * @return
     */
    private String buildQueryParams() {
        // Builds the suffix appended to measurement URLs: OS group, a phone or tablet group from
        // ErrorReporter.isTabletDensity, a device id, platform, app version string, OS release, a
        // uoo flag and a timestamp in whole seconds.
        String devgrp = "&c8=devgrp,PHN";
        if (ErrorReporter.isTabletDensity(getContext())) {
            devgrp = "&c8=devgrp,TAB";
        }

        String devid = "&c9=devid," + Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String uoo = "";
        // With adId null, the platform ANDROID_ID stays as the device id and uoo=1 is sent.
        // Otherwise adId replaces it and uoo=0 is sent.
        if (adId == null) {
            uoo += "&uoo=1";
        } else {
            devid = "&c9=devid," + adId;
            uoo += "&uoo=0";
        }

        // The eight %s slots are filled in argument order, giving for example
        // "&c7=osgrp,ANDROID&c8=devgrp,PHN&c9=devid,0&c10=plt,MBL&c12=apv,3.13.0&c14=osver,<release>&uoo=0&r=<seconds>"
        // when adId is "0" on a phone.
        return String.format("%s%s%s%s%s%s%s%s", "&c7=osgrp,ANDROID", devgrp
                , devid, "&c10=plt,MBL", "&c12=apv,3.13.0", "&c14=osver," + Build.VERSION.RELEASE
                , uoo, "&r=" + Long.valueOf((System.currentTimeMillis() / 1000)).toString());
    }


    /**
     * Open Click URI
     *
     * @param uri
     */
    private void openLandingUrl(String uri) {
        // Opens the URL in whatever app handles ACTION_VIEW. It then reports the click through
        // reportEvent(3) and sendDmpEvent(2), pings the queued tracking URLs and tells the
        // listener onPaused. Those follow-ups run only if startActivity returns normally, so a
        // failed launch sends an error report and no click pings.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // NEW_TASK lets startActivity work even when getContext() is not an Activity; starting
            // an activity from a non-Activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);

            //report click event
            reportEvent(3, "");
            //send dmp event
            sendDmpEvent(2);
            //send queue tracking urls
            sendQueuedUrls();
            //calls onPaused
            if (listener != null) {
                listener.onPaused();
            }
        } catch (ActivityNotFoundException e) {

            // No app can handle the URL. The report header gets the ad id, placement info, SDK
            // version string, device name and OS release, with "No Data" substituted for a missing
            // name or release. The stack trace follows, and the whole text is sent tagged
            // ActivityNotFoundException.
            String DmpInfo = "No Data";
            ErrorReporter errorReporter = new ErrorReporter();
            if (String.valueOf(zoneId).length() < 1) {
                zoneId = 0;
            }
            if (adId.length() < 1) {
                adId = "0";
            }
            String DeviceName = DeviceInfo.getDeviceName();
            if (DeviceName == null || DeviceName.length() < 1) {
                DeviceName = DmpInfo;
            }
            String OsVersion = Build.VERSION.RELEASE;
            if (OsVersion == null || OsVersion.length() < 1) {
                OsVersion = DmpInfo;
            }

            // The header is five key=value lines and a dashed divider, e.g.
            // "ADID=0\nP=<placement>\nSDK=3.13.0\nDevice=<name>\nOS=<release>\n" followed by the
            // dashes. It reads adData.creative, so it relies on an ad having been loaded.
            String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
            // Collects the printed stack trace in memory so it can be placed in the report string
            // after the header.
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();

            String test = String.format("%s\n%s", result, charArrayWriter.toString());
            errorReporter.reportException(String.valueOf(zoneId), adId, test, "ActivityNotFoundException");


        } catch (Exception e) {

            // Any other exception from the launch or from the follow-up pings is reported the same
            // way, tagged Exception, and is not rethrown.
            String DmpInfo = "No Data";
            ErrorReporter errorReporter = new ErrorReporter();
            if (String.valueOf(zoneId).length() < 1) {
                zoneId = 0;
            }
            if (adId.length() < 1) {
                adId = "0";
            }
            String DeviceName = DeviceInfo.getDeviceName();
            if (DeviceName == null || DeviceName.length() < 1) {
                DeviceName = DmpInfo;
            }
            String OsVersion = Build.VERSION.RELEASE;
            if (OsVersion == null || OsVersion.length() < 1) {
                OsVersion = DmpInfo;
            }

            String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();

            String test = String.format("%s\n%s", result, charArrayWriter.toString());
            errorReporter.reportException(String.valueOf(zoneId), adId, test, "Exception");

        }
    }


    /**
     * Open the URL passed in.
     *
     * @param clickURL
     */
    private void sendPing(String clickURL) {
        // Sends one ping through ErrorReporter.UrlPinger. The pinger's placement is set to adId
        // and its publisher id to zoneId. Empty URLs are dropped here, which is why reportEvent
        // and the list senders can pass blanks safely through this method.
        ErrorReporter.UrlPinger urlPinger = new ErrorReporter.UrlPinger();
        urlPinger.setPlacement(adId);
        urlPinger.setPublisherId(String.valueOf(zoneId));
        if (clickURL.length() != 0 && clickURL.length() >= 1) {
            urlPinger.execute(new String[]{clickURL});
        }
    }


    /**
     * Asynchronously fetches an ad for the current zoneId. On success the loader's id is stored in
     * adId before setAd runs, because setAd's downloads and every later ping read it.
     */
    private void requestAd() {
        ErrorReporter.AdLoader adLoader = new ErrorReporter.AdLoader(getContext());
        adLoader.setPlacement(String.valueOf(zoneId));
        adLoader.setListener(new AdListener2() {
            @Override
            public void onAdLoaded(AdModel.AdResult result, String id) {
                adId = id;
                setAd(result);
            }

            @Override
            public void onTrackingUrls(AdModel.AdUrls url) {

            }

            @Override
            public void onError(String errorCode) {
                // A non-empty error code becomes an error-tracking ping (reportEvent 5). In either
                // case the listener then gets onCreated, the same signal used for no ad.
                if (!"".equals(errorCode)) {
                    reportEvent(5, errorCode);
                }

                if (listener != null) {
                    listener.onCreated();
                }
            }
        });
        // The loader runs on the AsyncTask executor, so its callbacks arrive later; nothing right
        // after loadAd may assume adData is set.
        adLoader.execute(new Void[0]);

    }

    /**
     * Posts reportEvent(4) one second later. The no-argument Handler binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread. The posted
     * ping is not cancelled if the ad is closed within that second.
     */
    private void reportImpressionDelayed() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportEvent(4, "");
            }
        }, 1000);
    }


    /**
     * function:送tracking address
     *
     * @param e
     * @param errorAddress
     */
    private void reportEvent(int e, String errorAddress) {
        // Turns an event code into a URL and pings it. 1 appends "&d=2" to the given display URL.
        // 2 and 3 fill a view or click template. 4 fills the placement info into an ad-view
        // template. 5 appends zone, ad id, carrier params, SDK version and extra params to the
        // given error URL. 6 builds a host from ErrorReporter.sha256Prefix(adId). Any other code
        // sends errorAddress unchanged. Codes 2, 3 and 4 read adData, so they need a loaded ad.
        DeviceInfo deviceInfo = new DeviceInfo();
        String Os = Build.VERSION.RELEASE;
        String Device = Build.BRAND;
        String sendtext = errorAddress;

        //送tracking
        if (e == 1) {
            //displayurl
            sendtext = errorAddress + "&d=2";
        } else if (e == 2) {
            //DMP_TYPE
            MessageFormat urlTemplate = new MessageFormat("https://dmp.eland-tech.com/dmpreceiver/viewreceiver?DMP_SR=advendor&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}");
            // Template arguments are filled in order: placement info with colons turned into
            // commas, adId, a fixed "0,0" location, brand, OS release, network type and telecom
            // info. For example, placementInfo "12:34" and adId "7" give info=12,34&appid=7.
            sendtext = urlTemplate.format(new Object[]{adData.creative.placementInfo.replace(":", ","), adId, "0" + "," + "0", Device, Os, deviceInfo.getNetworkType(getContext()), deviceInfo.getDeviceData(getContext()).telecomInfo});

        } else if (e == 3) {
            //cliickurl
            MessageFormat urlTemplate = new MessageFormat("https://dmp.eland-tech.com/dmpreceiver/clickreceiver?DMP_SR=advendor&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}");
            sendtext = urlTemplate.format(new Object[]{adData.creative.placementInfo.replace(":", ","), adId, "0" + "," + "0", Device, Os, deviceInfo.getNetworkType(getContext()), deviceInfo.getDeviceData(getContext()).telecomInfo});

        } else if (e == 4) {
            //DMP_AV
            MessageFormat urlTemplate = new MessageFormat("https://ad.ad-vendor.example/adserver/av?p={0}&type=1");
            sendtext = urlTemplate.format(new Object[]{adData.creative.placementInfo});

        } else if (e == 5) {
            //ErrorAddress
            sendtext = errorAddress + "&z=" + zoneId + "&anid=" + adId + "&" + deviceInfo.getDeviceData(getContext()).carrierParams + "&sdk=3.13.0&" + deviceInfo.getDeviceData(getContext()).extraParams;

        } else if (e == 6) {
            //CrossDevice
            MessageFormat urlTemplate = new MessageFormat("https://{0}.t.ssp.hinet.net/dot?bd={1}&t={2}");
            // {0} is a hash prefix of adId used as the subdomain, {1} the raw adId and {2} a fixed
            // token.
            sendtext = urlTemplate.format(new Object[]{ErrorReporter.sha256Prefix(adId), adId, "TRACKING_ID"});

        }

        // Every code, known or not, ends in exactly one ping attempt; sendPing drops an empty
        // result.
        sendPing(sendtext);

        if (debugMode) {
            // The log line carries only the event code, not the URL.
            Log.d("AdSdk", "FeebackTrack_Type(" + e + ")");
        }
    }

    /**
     * Layout ad for video ad
     *
     * @param banner
     * @param redCorner
     * @param greenButton
     */
    private void layoutVideoAd(View banner, View redCorner, View greenButton) {
        // Does nothing unless adType is 6. The layout is a 2:3 banner, a VideoView over its middle
        // band, a VideoAdTracker control, a badge icon at the bottom-right, and the corner and
        // bottom images. Inline mode (popupMode "0") adds everything to this view. Any other mode
        // centers it in a backdrop shown as a Dialog with an extra top-left close icon. A
        // BadTokenException while showing is reported instead of thrown.
        try {
            if (adData.creative.adType == 6) {
                int bannerWidth = 0;
                int bannerHeight = 0;
                // The banner is 80% of the shorter screen side at 320:480. On a 1080x1920 portrait
                // screen, width = (int)(1080*0.8) = 864 and height = 864*480/320 = 1296. On
                // 1920x1080 landscape, height = 864 and width = 864*320/480 = 576. A square screen
                // matches neither branch and leaves both sizes 0.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int w = displayMetrics.widthPixels;
                int h = displayMetrics.heightPixels;

                //設定巨幅廣告的尺寸
                if (w > h) {
                    // Banner Ad_W 320px * Banner Ad_H 480px
                    bannerWidth = (int) ((float) h * 0.8) * 320 / 480;
                    bannerHeight = (int) ((float) h * 0.8);
                } else if (w < h) {
                    bannerHeight = (int) ((float) w * 0.8) * 480 / 320;
                    bannerWidth = (int) ((float) w * 0.8);
                }

                //等於0時直接加入此view，否則以dialog顯示
                if (adData.creative.popupMode.equals("0")) {
                    //banner
                    LayoutParams layout = new LayoutParams(bannerWidth, bannerHeight);
                    RelativeLayout dialogLayout = new RelativeLayout(getContext());
                    //設置影片進來時，後面的廣告背景顏色
                    dialogLayout.setBackgroundColor(Color.parseColor("#ff0000"));
                    dialogLayout.addView(banner, layout);
                    addView(dialogLayout, layout);
                    //video
                    videoView = new VideoView(getContext());
                    LayoutParams slayout = new LayoutParams(bannerWidth, (int) ((float) bannerHeight * 0.4));
                    // The video strip starts at 3/7 of the banner height and is 40% tall. With a
                    // 1296-pixel banner, top = 3888/7 = 555 and height = (int)518.4 = 518.
                    slayout.setMargins(0, bannerHeight * 3 / 7, 0, 0);
                    addView(videoView, slayout);
                    Uri uri = Uri.parse(adData.creative.videoUrl);
                    videoView.setVideoURI(uri);
                    videoView.start();
                    //tracker
                    VideoAdTracker videoAdTracker = new VideoAdTracker(getContext());
                    videoAdTracker.bindVideo(videoView, adData);
                    // The control is a square 13% of the banner width, inset 3% of the width from
                    // the video's top-left corner. For width 864 it is 112 pixels, at left 25 and
                    // top 555+25 = 580.
                    LayoutParams mlayout = new LayoutParams((int) ((float) bannerWidth * 0.13), (int) ((float) bannerWidth * 0.13));
                    mlayout.setMargins((int) ((float) bannerWidth * 0.03), bannerHeight * 3 / 7 + (int) ((float) bannerWidth * 0.03), 0, 0);
                    addView(videoAdTracker.getControlView(), mlayout);

                    //close button
                    View closeBtn = createCloseButton(adData.creative, banner);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams hhh = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.06), (int) ((float) bannerWidth * 0.06));
                        hhh.addRule(ALIGN_RIGHT, banner.getId());
                        hhh.addRule(ALIGN_BOTTOM, banner.getId());
                        dialogLayout.addView(closeBtn, hhh);
                    }

                    //Red corner
                    if (redCorner != null) {
                        //Button position for red corner
                        LayoutParams ylayout = new LayoutParams((int) ((float) bannerWidth * 0.4), (int) ((float) bannerHeight * 0.12));
                        // The corner image is 40% of the width by 12% of the height, placed 7% of
                        // the width from the left edge and 42% of the height below the video top.
                        // For 864x1296 it is 345x155 at left 864-803 = 61 and top 555+544 = 1099.
                        ylayout.setMargins(bannerWidth - (int) ((float) bannerWidth * 0.93), bannerHeight * 3 / 7 + (int) ((float) bannerHeight * 0.42), 0, 0);
                        addView(redCorner, ylayout);
                    }
                    //Green button
                    if (greenButton != null) {
                        //Button position for green button
                        LayoutParams glayout = new LayoutParams((int) ((float) bannerWidth * 0.4), (int) ((float) bannerHeight * 0.12));
                        // The bottom image has the same size and top, and its left margin is 47%
                        // of the width in from the right edge: 864-406 = 458 for width 864.
                        glayout.setMargins(bannerWidth - (int) ((float) bannerWidth * 0.47), bannerHeight * 3 / 7 + (int) ((float) bannerHeight * 0.42), 0, 0);
                        addView(greenButton, glayout);
                    }

                    //display url
                    reportEvent(1, adData.creative.displayUrl);
                    //DMP_TYPE
                    reportEvent(2, "");
                    // This is the DMP impression ping. Together with the display, view and
                    // cross-device pings around it and fetchAdditionalUrls after, it forms the
                    // impression sequence every layout path runs once the ad is placed.
                    sendDmpEvent(1);
                    //crossDevice
                    reportEvent(6, "");
                    //queue list url
                    fetchAdditionalUrls();
                } else {


                    // In popup mode the banner is centered in a full-size, semi-transparent dark
                    // container. Children placed with plain margins must therefore add the screen
                    // offset of the centered banner themselves.
                    LayoutParams layout = new LayoutParams(bannerWidth, bannerHeight);
                    layout.addRule(CENTER_IN_PARENT, TRUE);
                    RelativeLayout dialogLayout = new RelativeLayout(getContext());
                    //設置影片進來時，後面的廣告背景顏色
                    dialogLayout.setBackgroundColor(Color.parseColor("#9f000000"));
                    dialogLayout.addView(banner, layout);

                    // video
                    videoView = new VideoView(getContext());
                    LayoutParams vlayout = new LayoutParams(bannerWidth, (int) ((float) bannerHeight * 0.4));
                    // Left margin (screenW - bannerW)/2 lines the video up with the centered
                    // banner. Top = screenH - (screenH - bannerH)/2 - 60% of bannerH, which is 40%
                    // of the way down the banner. For 1080x1920 and 864x1296: left 108, top
                    // 1920-312-777 = 831.
                    vlayout.setMargins((displayMetrics.widthPixels - bannerWidth) / 2,
                            displayMetrics.heightPixels - (displayMetrics.heightPixels - bannerHeight) / 2
                                    - (int) ((float) bannerHeight * 0.6),
                            (displayMetrics.widthPixels - bannerWidth) / 2, 0);

                    dialogLayout.addView(videoView, vlayout);
                    Uri uri = Uri.parse(adData.creative.videoUrl);
                    videoView.setVideoURI(uri);
                    videoView.start();
                    //tracker
                    VideoAdTracker videoAdTracker = new VideoAdTracker(getContext());
                    videoAdTracker.bindVideo(videoView, adData);
                    LayoutParams mlayout = new LayoutParams((int) ((float) bannerWidth * 0.13), (int) ((float) bannerWidth * 0.13));
                    // The control keeps the same 3% inset, measured from the video's corner
                    // computed with the centering offsets: left 108+25 = 133, top 831+25 = 856 in
                    // the example.
                    mlayout.setMargins((displayMetrics.widthPixels - bannerWidth) / 2 + (int) ((float) bannerWidth * 0.03),
                            displayMetrics.heightPixels - (displayMetrics.heightPixels - bannerHeight) / 2
                                    - (int) ((float) bannerHeight * 0.6) + (int) ((float) bannerWidth * 0.03),
                            (displayMetrics.widthPixels - bannerWidth) / 2, 0);
                    dialogLayout.addView(videoAdTracker.getControlView(), mlayout);

                    //close button
                    View closeBtn = createCloseButton(adData.creative, banner);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams hhh = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.06), (int) ((float) bannerWidth * 0.06));
                        hhh.addRule(ALIGN_RIGHT, banner.getId());
                        hhh.addRule(ALIGN_BOTTOM, banner.getId());
                        dialogLayout.addView(closeBtn, hhh);
                    }

                    //Red button
                    if (redCorner != null) {
                        //Button position for red corner
                        LayoutParams ylayout = new LayoutParams((int) ((float) bannerWidth * 0.4), (int) ((float) bannerHeight * 0.12));
                        // The corner and bottom images sit 20% of the banner height above its
                        // bottom edge: top 1920-312-259 = 1349 in the example. The corner's left
                        // margin is 1080-108-803 = 169.
                        ylayout.setMargins(displayMetrics.widthPixels - (displayMetrics.widthPixels - bannerWidth) / 2 - (int) ((float) bannerWidth * 0.93),
                                displayMetrics.heightPixels - (displayMetrics.heightPixels - bannerHeight) / 2
                                        - (int) ((float) bannerHeight * 0.2),
                                0, 0);
                        dialogLayout.addView(redCorner, ylayout);
                    }
                    //Green button
                    if (greenButton != null) {
                        //Button position for green button
                        LayoutParams glayout = new LayoutParams((int) ((float) bannerWidth * 0.4), (int) ((float) bannerHeight * 0.12));
                        // The bottom image uses 46% of the width here rather than 47% as in inline
                        // mode: left 1080-108-397 = 575 in the example.
                        glayout.setMargins(displayMetrics.widthPixels - (displayMetrics.widthPixels - bannerWidth) / 2 - (int) ((float) bannerWidth * 0.46),
                                displayMetrics.heightPixels - (displayMetrics.heightPixels - bannerHeight) / 2
                                        - (int) ((float) bannerHeight * 0.2),
                                0, 0);
                        dialogLayout.addView(greenButton, glayout);
                    }

                    // The top-left close icon is a square 12% of the banner width. A tap notifies
                    // onDestroyed, resets closed and dismisses the dialog.
                    RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.12), (int) ((float) bannerWidth * 0.12));
                    Params.addRule(ALIGN_LEFT, banner.getId());
                    Params.addRule(ALIGN_TOP, banner.getId());

                    ImageView closeButton = new ImageView(getContext());
                    applyBitmap(closeButton, IconProvider.getCloseIcon());
                    dialogLayout.addView(closeButton, Params);


                    // The Dialog is built on the host context with a translucent, title-less
                    // platform theme, so the dark backdrop and not a window frame fills the
                    // screen.
                    dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    closeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDestroyed();
                            }
                            closed = false;
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(dialogLayout);
                    // The cast requires an Activity context. For a finishing Activity both show()
                    // and the impression pings are skipped, so no impression is counted for an ad
                    // that never appeared.
                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        dialog.show();

                        //display url
                        reportEvent(1, adData.creative.displayUrl);
                        //DMP_TYPE
                        reportEvent(2, "");
                        sendDmpEvent(1);
                        //crossDevice
                        reportEvent(6, "");
                        //queue list url
                        fetchAdditionalUrls();
                    }
                }

            }

        } catch (WindowManager.BadTokenException e) {
            // show() on a window whose token is no longer valid throws BadTokenException. It is
            // reported with its stack trace, and also as an error ping with errorType 8 and
            // lineNum=2.
            ErrorReporter errorReporter = new ErrorReporter();

            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            String test = String.format(charArrayWriter.toString());
            errorReporter.reportException(String.valueOf(zoneId), adId, test, "BadTokenException");
            reportEvent(5, MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", "0", "8") +
                    "&lineNum=2" + "&exception=BadTokenException");
        }
    }

    /**
     * Builds a second loader whose listener handles only tracking URLs: immediate ones are pinged
     * at once through sendUrlList, and queued ones are stored by queueTrackingUrls for the next
     * landing-page open. The request is sent only when creative.extraRequest is "1" and
     * extraRequestUrl is non-empty; otherwise nothing is fetched.
     */
    private void fetchAdditionalUrls() {
        // addition request
        ErrorReporter.AdLoader adLoader2 = new ErrorReporter.AdLoader(getContext());
        adLoader2.setPlacement(String.valueOf(zoneId));
        // The placement info string goes in as the loader's publisher id here; requestAd sets only
        // the placement.
        adLoader2.setPublisherId(adData.creative.placementInfo);

        adLoader2.setListener(new AdListener2() {
            @Override
            public void onAdLoaded(AdModel.AdResult result, String id) {
            }

            @Override
            public void onTrackingUrls(AdModel.AdUrls url) {

                if (url != null) {
                    //Add mbox url list
                    sendUrlList(url);
                    //Add url list
                    queueTrackingUrls(url);

                }

            }

            @Override
            public void onError(String errorCode) {

            }
        });
        if (adData.creative.extraRequest.equals("1")) {
            String requestUrl = adData.creative.extraRequestUrl;
            if (requestUrl.length() != 0 && requestUrl.length() >= 1) {
                // The second argument, 2, is passed through to the loader unchanged.
                adLoader2.requestAd(requestUrl, 2);
            }
        }


    }

    /**
     * Send all url in the list
     */
    private void sendQueuedUrls() {
        // Pings each non-empty queued URL. The list is not cleared, so every later landing-page
        // open sends the same URLs again until resetForZone clears them.
        if (trackingUrls != null) {
            for (int i = 0; i < trackingUrls.size(); i++) {
                if (((String) trackingUrls.get(i)).length() != 0 && ((String) trackingUrls.get(i)).length() >= 1) {
                    sendPing((String) trackingUrls.get(i));
                }

            }
        }
    }


    /**
     * Create a webview to display the ad
     *
     * @return View a webview
     */
    private View createWebView() {
        // Builds the WebView for the HTML creative: transparent background, no scrollbars,
        // JavaScript and DOM storage on, and a wide viewport fitted to the view width. Its id is
        // set to 1, so the badge, overlay and close icon in setFullBannerAd can align to it.
        final WebView webView = new WebView(getContext());
        webView.setBackgroundColor(0x00000000);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDisplayZoomControls(false);
        if (debugMode) {
            // setWebContentsDebuggingEnabled is static, so it enables debugging for every WebView
            // in the app process and stays on after this view is gone.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {

            //when press click
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is intercepted and true is returned, so the WebView never
                // follows a link itself. With clickOverlay "1" the creative's clickUrl is opened
                // whatever was tapped; otherwise the tapped URL is opened. Either way the portrait
                // lock is released, and the dialog is dismissed only for popupMode "1".
                if (adData.creative.adType == 4) {
                    if (adData.creative.clickOverlay.equals("1")) {
                        openLandingUrl(adData.creative.clickUrl);
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    } else {

                        openLandingUrl(url);
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        //dismiss only when shown as dialog
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    }
                }
                return true;
            }
        });


        // mediaContent holds raw HTML. Content that already contains a meta tag is loaded as-is.
        // Anything else is wrapped in a page with a device-width viewport and zero body margin, so
        // it fills the view edge to edge.
        if (adData.creative.adType == 4) {
            //Media content(HTML code)
            String rawContent = adData.creative.mediaContent;
            //content already has a meta tag
            if (rawContent.contains("<meta")) {
                webView.loadData(rawContent, "text/html; charset=utf-8", "UTF-8");
            } else {
                // wrap content with viewport meta tag
                webView.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /> " +
                        " <style> body{ padding: 0; margin: 0; } " +
                        " </style></head><body>" + rawContent + "</body></html>", "text/html; charset=utf-8", "UTF-8");
            }
        }
        //Set Webview no, id = 1
        webView.setId(1);
        return webView;
    }

    /**
     * Create red corner image for pop up banner ad
     *
     * @param redCornerBitmap
     * @return return a view of banner ad
     */
    private View createCornerImage(Bitmap redCornerBitmap) {
        // Corner image for type 6, with id 2, stretched by FIT_XY to whatever size layoutVideoAd
        // gives it.
        ImageView cornerImageView = new ImageView(getContext());
        cornerImageView.setImageBitmap(redCornerBitmap);
        //Set ImageView no., id = 2
        cornerImageView.setId(2);


        cornerImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.creative.clickType != null) {

                    // A tap opens cornerClickUrl only when clickType is "2" and the URL is not the
                    // literal text "null". The dialog is closed only for popupMode "1".
                    if (adData.creative.clickType.equals("2") && !adData.creative.cornerClickUrl.equals("null")) {

                        openLandingUrl(adData.creative.cornerClickUrl);
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    }
                }

            }
        });

        cornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return cornerImageView;
    }


    /**
     * Create button for pop up banner ad
     *
     * @param bottomImageBitmap
     * @return return a view of bottom button
     */
    private View createBottomImage(Bitmap bottomImageBitmap) {
        // Bottom image for type 6, with id 3 and FIT_XY scaling. A tap opens bottomClickUrl under
        // the same clickType "2" and not-"null" rule as the corner image.
        ImageView bottomImageView = new ImageView(getContext());
        bottomImageView.setImageBitmap(bottomImageBitmap);
        //Set ImageView no., id = 3
        bottomImageView.setId(3);

        bottomImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.creative.clickType != null) {

                    if (adData.creative.clickType.equals("2") && !adData.creative.bottomClickUrl.equals("null")) {

                        openLandingUrl(adData.creative.bottomClickUrl);
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

        bottomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return bottomImageView;
    }

    /**
     * function: create gif ad view
     *
     * @return
     */
    private View createGifView(String gifUrl) {
        // A GifLoadTask downloads the bytes and starts playback when they arrive, so the view is
        // empty until then. The view takes id 1, like the image and web views, so rules aligned to
        // mediaView.getId() work for any of them.
        GifView gifView = new GifView(getContext());
        GifLoadTask gl = new GifLoadTask() {
            @Override
            protected void onPostExecute(byte[] res) {
                gifView.setBytes(res);
                gifView.play();
            }
        };
        gl.execute(new String[]{gifUrl});

        gifView.setId(1);
        gifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.creative.clickType != null) {

                    // The tap rule matches createBannerImage: clickType "2" and a clickUrl that is
                    // not the text "null".
                    if (adData.creative.clickType.equals("2") && !adData.creative.clickUrl.equals("null")) {

                        openLandingUrl(adData.creative.clickUrl);
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        return gifView;
    }

    /**
     * check if having ad data
     *
     * @param adResult
     */
    private void setAd(AdModel.AdResult adResult) {
        // A null result is sent as an error ping with errorType 1 and reported as onCreated.
        // Otherwise the result is stored and media preloading is chosen from status and adType. A
        // status of "0" and any unknown type report onCreated. Type 4 needs no download and
        // reports onResumed at once. Types 5, 6 and 9 start a background task whose onPostExecute
        // reports onResumed or onCreated.
        if (adResult != null) {
            adData = adResult;
            if (debugMode)
                Log.d("AdInterstitialView", ErrorReporter.AdLoader.lastResponse);

            if (adData.status.equals("0")) {
                // no ad
                if (listener != null) {
                    listener.onCreated();
                }
            } else {
                //有廣告
                switch (adData.creative.adType) {
                    case 5://Banner
                        if (adData.creative.mediaType.equals("Image")) {
                            // 判斷是否為gif
                            if (adData.creative.mediaContent.toLowerCase().contains(".gif")) {
                                // Gif
                                gifUrl = adData.creative.mediaContent;
                                // A GIF URL is found by a case-insensitive substring test, so
                                // ".gif" anywhere, even in a query string, counts. Only the URL's
                                // HTTP status is checked here; the GifView downloads the bytes
                                // when shown. showAd repeats the same test, so bitmaps stays null
                                // on this path and showAd uses gifUrl instead.
                                loadTask = new ResponseCodeTask().execute(gifUrl);
                            } else {
                                loadTask = new ImageLoadTask().execute(adData.creative.mediaContent);
                            }
                        } else {
                            // A type 5 creative whose mediaType is not "Image" is reported the
                            // same way as no ad.
                            if (listener != null) {
                                listener.onCreated();
                            }
                        }
                        break;
                    case 6:
                        if (adData.creative.mediaContent.toLowerCase().contains(".gif")) {
                            gifUrl = adData.creative.mediaContent;
                            // For type 6 the GIF URL still goes through ImageLoadTask, so
                            // bitmaps[0] holds a decoded image even though showAd plays the GIF
                            // from gifUrl. The corner and bottom images are downloaded either way.
                            loadTask = new ImageLoadTask().execute(gifUrl, adData.creative.cornerImageUrl, adData.creative.bottomImageUrl);
                        } else {
                            loadTask = new ImageLoadTask().execute(adData.creative.mediaContent, adData.creative.cornerImageUrl, adData.creative.bottomImageUrl);
                        }

                        break;
                    case 4:
                        if (listener != null) {
                            // Type 4 is reported ready without any download.
                            listener.onResumed();
                        }
                        break;
                    case 9:
                        if (adData.creative.textAdImageUrl.toLowerCase().contains(".gif")) {
                            gifUrl = adData.creative.textAdImageUrl;
                            // Type 9 preloads its textAdImageUrl by the same GIF rule as type 5.
                            loadTask = new ResponseCodeTask().execute(gifUrl);
                        } else {
                            loadTask = new ImageLoadTask().execute(adData.creative.textAdImageUrl);
                        }
                        break;

                    default:
                        if (listener != null) {
                            listener.onCreated();
                        }
                        break;
                }

            }
        } else {
            reportEvent(5, MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", "0", "1"));
            if (listener != null) {
                listener.onCreated();
            }
        }


    }

    private void setBannerTextAd(View mediaView) {
        try {
            // Does nothing unless adType is 9. The text ad fills a white container the size of the
            // 2:3 banner: media area on top, then a three-line bold title, a three-line
            // description, a small right-aligned sponsor line and a detail button near the bottom.
            // A transparent full-size view added last catches taps. A BadTokenException while
            // showing is reported instead of thrown.
            if (adData.creative.adType == 9) {
                int bannerWidth = 0;
                int bannerHeight = 0;
                //Get dpi
                DisplayMetrics displayMetrics = new DisplayMetrics();
                //Get screen size
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);

                int w = displayMetrics.widthPixels;
                int h = displayMetrics.heightPixels;

                // Same 80%-of-short-side sizing as layoutVideoAd. The media area below is the full
                // width and 16:9 of 80% of the height: for 864x1296, height = (int)(1296*0.8*9/16)
                // = 583. Its side margins work out to 0.
                if (w > h) {
                    // Banner Ad_W 320px * Banner Ad_H 480px
                    bannerWidth = (int) ((float) h * 0.8) * 320 / 480;
                    bannerHeight = (int) ((float) h * 0.8);
                } else if (w < h) {
                    bannerHeight = (int) ((float) w * 0.8) * 480 / 320;
                    bannerWidth = (int) ((float) w * 0.8);
                }

                //Set media area (16:9 of 80% banner height)
                LayoutParams layout = new LayoutParams((int) ((float) bannerWidth), (int) ((float) bannerHeight * 0.8 * 9.0 / 16.0));
                //Set banner in window center X-axis.
                layout.setMargins((bannerWidth - (int) ((float) bannerWidth)) / 2, 0,
                        (bannerWidth - (int) ((float) bannerWidth)) / 2, 0);

                //Set title
                TextView tvTitle = new TextView(getContext());
                tvTitle.setText(adData.creative.title);
                tvTitle.setLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvTitle.setTextSize(20);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextColor(Color.parseColor("#000000"));
                TextPaint paint = tvTitle.getPaint();
                paint.setFakeBoldText(true); //粗體

                //Set description text.
                TextView tvDescription = new TextView(getContext());
                tvDescription.setText(adData.creative.description);
                tvDescription.setTextSize(15);
                tvDescription.setLines(3);
                tvDescription.setEllipsize(TextUtils.TruncateAt.END);
                tvDescription.setTextColor(Color.parseColor("#000000"));

                //Set sponsor text.
                TextView tvSponsor = new TextView(getContext());
                tvSponsor.setText("贊助" + adData.creative.sponsor);
                tvSponsor.setTextSize(11);
                tvSponsor.setGravity(Gravity.RIGHT);

                //Set detail button
                Button btnDetail = new Button(getContext());
                btnDetail.setText(adData.creative.buttonText);
                btnDetail.setTextSize(18);
                btnDetail.setTypeface(null, Typeface.BOLD); //粗體
                // The button opens clickUrl for clickType "2" and closes the dialog in any popup
                // mode. The null check covers inline mode, where no dialog may exist.
                btnDetail.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Click event
                        if (adData.creative.clickType != null) {
                            if (adData.creative.clickType.equals("2")) {
                                //Open landing page
                                openLandingUrl(adData.creative.clickUrl);
                                //Close dialog unless shown inline
                                if (!adData.creative.popupMode.equals("0")) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            }
                        }
                    }
                });
                btnDetail.setTextColor(Color.WHITE);
                btnDetail.setBackgroundColor(Color.parseColor("#326BC8"));

                //Set title
                LayoutParams tvTitlelLayout = new LayoutParams(bannerWidth, (int) ((bannerHeight - (int) (0.9 * bannerWidth * 9.0 / 16.0)) * 0.2));
                // Title height is 20% of what remains after a 16:9 strip of 90% of the width:
                // 864*0.9*9/16 = 437, so (1296-437)*0.2 = 171. It starts 3% of the height (38)
                // below the media area, at 621.
                tvTitlelLayout.setMargins((bannerWidth - (int) ((float) bannerWidth)) / 2,
                        (int) ((float) bannerHeight * 0.03) + (int) ((float) bannerHeight * 0.8 * 9.0 / 16.0),
                        (bannerWidth - (int) ((float) bannerWidth)) / 2, 0);

                //Set description text
                LayoutParams tvDeslayout = new LayoutParams(bannerWidth, (int) ((bannerHeight - (int) (0.9 * bannerWidth * 9.0 / 16.0)) * 0.4));
                // The description is 40% of that remainder (343) tall and starts right under the
                // title, at 621+171 = 792.
                tvDeslayout.setMargins((bannerWidth - (int) ((float) bannerWidth)) / 2,
                        (int) ((float) bannerHeight * 0.03) + (int) ((float) bannerHeight * 0.8 * 9.0 / 16.0) +
                                (int) ((bannerHeight - (int) (0.9 * bannerWidth * 9.0 / 16.0)) * 0.2),
                        (bannerWidth - (int) ((float) bannerWidth)) / 2, 0);

                //Set sponsor text
                LayoutParams tvSponlayout = new LayoutParams((int) ((float) bannerWidth * 0.8 * 0.6), (int) ((bannerHeight - (int) (0.9 * bannerWidth * 9.0 / 16.0)) * 0.075));
                // The sponsor line is 48% of the width (414) wide and 7.5% of the remainder (64)
                // tall. It starts 56% of the width in (483), with its top 12.5% of the width above
                // the bottom: 1296-108 = 1188.
                tvSponlayout.setMargins((bannerWidth - (int) ((float) bannerWidth)) / 2 + (int) ((float) bannerWidth * 0.8 * 0.7),
                        bannerHeight - (int) ((float) bannerWidth * 0.125), 0, 0);

                //Set detail button.
                LayoutParams btnLayout = new LayoutParams((int) ((float) bannerWidth * 0.8 * 0.6), (int) ((bannerHeight - (int) (0.9 * bannerWidth * 9.0 / 16.0)) * 0.15));
                // The button is 414 wide and 15% of the remainder (128) tall. It starts 4% of the
                // width in (34), with its top at 1296-151 = 1145.
                btnLayout.setMargins((bannerWidth - (int) ((float) bannerWidth)) / 2 + (int) ((float) bannerWidth * 0.8 * 0.05),
                        bannerHeight - (int) ((float) bannerWidth * 0.175), 0, 0);


                RelativeLayout dialogLayout = new RelativeLayout(getContext());
                // Id 6 is what the badge and close icons align to through ALIGN_RIGHT/ALIGN_BOTTOM
                // and ALIGN_LEFT/ALIGN_TOP.
                dialogLayout.setId(6);
                //等於0時直接加入此view，否則以dialog顯示
                if (adData.creative.popupMode.equals("0")) {
                    LayoutParams lparams = new LayoutParams(bannerWidth, bannerHeight);
                    dialogLayout.setBackgroundColor(Color.WHITE);

                    if (mediaView != null) {
                        dialogLayout.addView(mediaView, layout);
                    }
                    dialogLayout.addView(tvTitle, tvTitlelLayout);

                    dialogLayout.addView(tvDescription, tvDeslayout);

                    dialogLayout.addView(tvSponsor, tvSponlayout);

                    dialogLayout.addView(btnDetail, btnLayout);

                    addView(dialogLayout, lparams);

                    // A transparent view the size of the ad is added after the container, so it is
                    // drawn above it and takes taps over the whole area. It opens clickUrl for
                    // clickType "2" and closes nothing.
                    View click = new View(getContext());
                    click.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Click event
                            if (adData.creative.clickType != null) {
                                if (adData.creative.clickType.equals("2")) {
                                    //Open landing page
                                    openLandingUrl(adData.creative.clickUrl);
                                }
                            }
                        }
                    });
                    lparams.setMargins(0, 0, 0, 0);
                    addView(click, lparams);

                    //close button
                    View closeBtn = createCloseButton(adData.creative, dialogLayout);
                    if (closeBtn != null) {
                        // The badge goes into this view, not the container, so its alignment rules
                        // refer to the container as a sibling.
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.06), (int) ((float) bannerWidth * 0.06));
                        aaa.addRule(ALIGN_RIGHT, dialogLayout.getId());
                        aaa.addRule(ALIGN_BOTTOM, dialogLayout.getId());
                        addView(closeBtn, aaa);
                    }

                    //display url
                    reportEvent(1, adData.creative.displayUrl);
                    //DMP_TYPE
                    reportEvent(2, "");
                    sendDmpEvent(1);
                    //crossDevice
                    reportEvent(6, "");
                    //queue list url
                    fetchAdditionalUrls();
                } else {

                    // Set translucent background
                    RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                    Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    RelativeLayout bg = new RelativeLayout(getContext());
                    bg.setBackgroundColor(Color.parseColor("#9f000000"));

                    dialogLayout.setBackgroundColor(Color.WHITE);

                    bg.addView(dialogLayout, Params);

                    if (mediaView != null) {
                        dialogLayout.addView(mediaView, layout);
                    }
                    dialogLayout.addView(tvTitle, tvTitlelLayout);

                    dialogLayout.addView(tvDescription, tvDeslayout);

                    dialogLayout.addView(tvSponsor, tvSponlayout);

                    dialogLayout.addView(btnDetail, btnLayout);

                    // In popup mode the overlay is placed inside the container. After opening the
                    // landing page it also resets closed and dismisses the dialog.
                    View click = new View(getContext());
                    RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                    click.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //Click event
                            if (adData.creative.clickType != null) {
                                if (adData.creative.clickType.equals("2")) {
                                    //Open landing page
                                    openLandingUrl(adData.creative.clickUrl);
                                    closed = false;
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    Params2.setMargins(0, 0, 0, 0);
                    dialogLayout.addView(click, Params2);

                    //close button
                    View closeBtn = createCloseButton(adData.creative, dialogLayout);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.06), (int) ((float) bannerWidth * 0.06));
                        aaa.addRule(ALIGN_RIGHT, dialogLayout.getId());
                        aaa.addRule(ALIGN_BOTTOM, dialogLayout.getId());
                        bg.addView(closeBtn, aaa);
                    }

                    RelativeLayout.LayoutParams Params3 = new RelativeLayout.LayoutParams((int) ((float) bannerWidth * 0.12), (int) ((float) bannerWidth * 0.12));
                    Params3.addRule(ALIGN_LEFT, dialogLayout.getId());
                    Params3.addRule(ALIGN_TOP, dialogLayout.getId());

                    ImageView closeButton = new ImageView(getContext());
                    applyBitmap(closeButton, IconProvider.getCloseIcon());
                    bg.addView(closeButton, Params3);


                    // Created after the backdrop is built but before the close listener can fire;
                    // the listener reads the field only when tapped.
                    dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    closeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDestroyed();
                            }
                            closed = false;
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(bg);
                    // Same Activity cast and finishing check as layoutVideoAd: no show and no
                    // impression pings for a finishing Activity.
                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        dialog.show();

                        //display url
                        reportEvent(1, adData.creative.displayUrl);
                        //DMP_TYPE
                        reportEvent(2, "");
                        sendDmpEvent(1);
                        //crossDevice
                        reportEvent(6, "");
                        //queue list url
                        fetchAdditionalUrls();
                    }
                }


            }
        } catch (WindowManager.BadTokenException e) {
            // Reported like the other layout failures, as errorType 8 with lineNum=2.
            ErrorReporter errorReporter = new ErrorReporter();

            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            String test = String.format(charArrayWriter.toString());
            errorReporter.reportException(String.valueOf(zoneId), adId, test, "BadTokenException");
            reportEvent(5, MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", "0", "8") +
                    "&lineNum=2" + "&exception=BadTokenException");
        }
    }

    /**
     * dialog setting for full banner ad
     *
     * @param mediaView
     */
    private void setFullBannerAd(View mediaView) {
        // Lays out types 4 and 5 and ignores other types. Inline mode (popupMode "0") adds the
        // media and badge to this view. Any other mode centers them in a semi-transparent backdrop
        // shown as a Dialog with a top-left close icon. Impression pings follow placement, or a
        // successful show() in popup mode. A BadTokenException while showing is reported instead
        // of thrown.
        try {
            //HTML ad
            if (adData.creative.adType == 4) {
                //Get dpi
                DisplayMetrics displayMetrics = new DisplayMetrics();
                //Get screen size
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);

                // The HTML ad uses a fixed 320x480 dp box converted with the screen density: at
                // density 2.75 that is w = 880 and h = 1320 pixels, whatever the screen size.
                float width = displayMetrics.density;

                // 320 x 480 dp
                int w = (int) (320 * width);
                int h = (int) (480 * width);

                //Size parameter setting
                if (adData.creative.popupMode.equals("0")) {
                    //Global size
                    LayoutParams layout = new LayoutParams(w, h);
                    addView(mediaView, layout);

                    View closeBtn = createCloseButton(adData.creative, mediaView);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) w * 0.06), (int) ((float) w * 0.06));
                        aaa.addRule(ALIGN_RIGHT, mediaView.getId());
                        aaa.addRule(ALIGN_BOTTOM, mediaView.getId());
                        addView(closeBtn, aaa);
                    }
                    //Click overlay
                    if (adData.creative.clickOverlay.equals("1")) {

                        // With clickOverlay "1" a transparent view the same size is stacked on
                        // top, so taps go to clickUrl instead of into the HTML. Without it, the
                        // WebView's own link interception in createWebView applies. The overlay
                        // reuses the media's LayoutParams object.
                        View click = new View(getContext());
                        click.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //Click event
                                if (adData.creative.clickType != null) {
                                    if (adData.creative.clickType.equals("2")) {
                                        //Open landing page
                                        openLandingUrl(adData.creative.clickUrl);
                                    }
                                }
                            }
                        });
                        layout.setMargins(0, 0, 0, 0);
                        addView(click, layout);
                    }

                    //display url
                    reportEvent(1, adData.creative.displayUrl);
                    //DMP_TYPE
                    reportEvent(2, "");
                    sendDmpEvent(1);
                    //crossDevice
                    reportEvent(6, "");
                    //queue list url
                    fetchAdditionalUrls();

                } else {
                    // Set translucent background
                    RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(w, h);
                    // The backdrop fills the dialog, and the ad box is centered in it by the
                    // CENTER_IN_PARENT rule.
                    Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    RelativeLayout bg = new RelativeLayout(getContext());
                    bg.setBackgroundColor(Color.parseColor("#9f000000"));

                    bg.addView(mediaView, Params);

                    View closeBtn = createCloseButton(adData.creative, mediaView);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) w * 0.06), (int) ((float) w * 0.06));
                        aaa.addRule(ALIGN_RIGHT, mediaView.getId());
                        aaa.addRule(ALIGN_BOTTOM, mediaView.getId());
                        bg.addView(closeBtn, aaa);
                    }

                    //Click overlay
                    if (adData.creative.clickOverlay.equals("1")) {

                        View click = new View(getContext());
                        click.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //Click event
                                if (adData.creative.clickType != null) {
                                    if (adData.creative.clickType.equals("2")) {
                                        //Open landing page
                                        openLandingUrl(adData.creative.clickUrl);
                                    }
                                }

                                // In popup mode an overlay tap always dismisses the dialog and
                                // detaches the backdrop from the dialog's content, even when
                                // clickType is not "2".
                                dialog.dismiss();
                                ((ViewGroup) bg.getParent()).removeView(bg);
                            }
                        });
                        Params.setMargins(0, 0, 0, 0);
                        bg.addView(click, Params);
                    }


                    RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams((int) ((float) w * 0.12), (int) ((float) w * 0.12));
                    Params2.addRule(ALIGN_LEFT, mediaView.getId());
                    Params2.addRule(ALIGN_TOP, mediaView.getId());

                    ImageView closeButton = new ImageView(getContext());
                    applyBitmap(closeButton, IconProvider.getCloseIcon());
                    bg.addView(closeButton, Params2);

                    closeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Close releases the portrait lock set by showAd, notifies
                            // onDestroyed, then dismisses the dialog and detaches the backdrop.
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            if (listener != null) {
                                listener.onDestroyed();
                            }
                            dialog.dismiss();
                            ((ViewGroup) bg.getParent()).removeView(bg);
                        }
                    });

                    // The close listener above reads this field only when tapped, so it dismisses
                    // this Dialog.
                    dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    dialog.setContentView(bg);

                    // Same Activity cast and finishing check as the other layouts.
                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        dialog.show();

                        //display url
                        reportEvent(1, adData.creative.displayUrl);
                        //DMP_TYPE
                        reportEvent(2, "");
                        sendDmpEvent(1);
                        //crossDevice
                        reportEvent(6, "");
                        //queue list url
                        fetchAdditionalUrls();
                    }
                }
            }

            //Image ad
            else if (adData.creative.adType == 5) {
                //Get dpi
                DisplayMetrics displayMetrics = new DisplayMetrics();
                //Get screen size
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                int w = displayMetrics.widthPixels;
                int h = displayMetrics.heightPixels;

                // The image ad uses the screen-relative 2:3 sizing (80% of the short side) instead
                // of the fixed dp box of the HTML ad.
                int bannerWidth2 = 0;
                int bannerHeight2 = 0;

                //If screen is landscape
                if (w > h) {
                    // Banner Ad Max W 320px * Banner Ad Max H 480px
                    bannerWidth2 = (int) ((float) h * 0.8) * 320 / 480;
                    bannerHeight2 = (int) ((float) h * 0.8);
                }
                //If screen is portrait
                else if (w < h) {
                    bannerWidth2 = (int) ((float) w * 0.8);
                    bannerHeight2 = (int) ((float) w * 0.8) * 480 / 320;

                }

                // Inline image ads get no tap overlay; taps reach the image or GIF view's own
                // listener.
                if (adData.creative.popupMode.equals("0")) {
                    //Global size
                    LayoutParams layout = new LayoutParams(bannerWidth2, bannerHeight2);
                    addView(mediaView, layout);
                    View closeBtn = createCloseButton(adData.creative, mediaView);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) bannerWidth2 * 0.06), (int) ((float) bannerWidth2 * 0.06));
                        aaa.addRule(ALIGN_RIGHT, mediaView.getId());
                        aaa.addRule(ALIGN_BOTTOM, mediaView.getId());
                        addView(closeBtn, aaa);
                    }
                    //display url
                    reportEvent(1, adData.creative.displayUrl);
                    //DMP_TYPE
                    reportEvent(2, "");
                    sendDmpEvent(1);
                    //crossDevice
                    reportEvent(6, "");
                    //queue list url
                    fetchAdditionalUrls();
                } else {

                    // The popup version centers the media in the same semi-transparent backdrop
                    // used for HTML ads, without an overlay.
                    RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(bannerWidth2, bannerHeight2);
                    Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    RelativeLayout bg = new RelativeLayout(getContext());
                    bg.setBackgroundColor(Color.parseColor("#9f000000"));
                    bg.addView(mediaView, Params);
                    //close button
                    View closeBtn = createCloseButton(adData.creative, mediaView);
                    if (closeBtn != null) {
                        RelativeLayout.LayoutParams aaa = new RelativeLayout.LayoutParams((int) ((float) bannerWidth2 * 0.06), (int) ((float) bannerWidth2 * 0.06));
                        aaa.addRule(ALIGN_RIGHT, mediaView.getId());
                        aaa.addRule(ALIGN_BOTTOM, mediaView.getId());
                        bg.addView(closeBtn, aaa);
                    }


                    RelativeLayout.LayoutParams Params2 = new RelativeLayout.LayoutParams((int) ((float) bannerWidth2 * 0.12), (int) ((float) bannerWidth2 * 0.12));
                    Params2.addRule(ALIGN_LEFT, mediaView.getId());
                    Params2.addRule(ALIGN_TOP, mediaView.getId());

                    ImageView closeButton = new ImageView(getContext());
                    applyBitmap(closeButton, IconProvider.getCloseIcon());
                    bg.addView(closeButton, Params2);

                    dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    closeButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDestroyed();
                            }
                            dialog.dismiss();
                            ((ViewGroup) bg.getParent()).removeView(bg);
                        }
                    });

                    dialog.setContentView(bg);

                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        dialog.show();

                        //display url
                        reportEvent(1, adData.creative.displayUrl);
                        //DMP_TYPE
                        reportEvent(2, "");
                        sendDmpEvent(1);
                        //crossDevice
                        reportEvent(6, "");
                        //queue list url
                        fetchAdditionalUrls();
                    }
                }


            }
        } catch (WindowManager.BadTokenException e) {
            ErrorReporter errorReporter = new ErrorReporter();

            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            String test = String.format(charArrayWriter.toString());
            errorReporter.reportException(String.valueOf(zoneId), adId, test, "BadTokenException");
            // Reported like the other layout failures, but with lineNum=1.
            reportEvent(5, MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", "0", "8") +
                    "&lineNum=1" + "&exception=BadTokenException");
        }

    }


    /**
     * Create banner image view
     *
     * @param bannerImageBitmap
     * @return a view of banner ad
     */
    private View createBannerImage(Bitmap bannerImageBitmap) {
        // Main image view with id 1, so the layout methods can align the badge and close icon to
        // it. FIT_XY stretches the bitmap to the banner size, ignoring its aspect ratio.
        ImageView mainImageView = new ImageView(getContext());

        mainImageView.setImageBitmap(bannerImageBitmap);
        mainImageView.setId(1);

        mainImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adData.creative.clickType != null) {

                    // Opens clickUrl only for clickType "2" when it is not the literal text
                    // "null", and closes the dialog only for popupMode "1".
                    if (adData.creative.clickType.equals("2") && !adData.creative.clickUrl.equals("null")) {

                        openLandingUrl(adData.creative.clickUrl);
                        if (adData.creative.popupMode.equals("1")) {
                            dialog.dismiss();
                        }
                    }
                }


            }
        });

        mainImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mainImageView;
    }

    /**
     * Check that the gif url responds with HTTP 200
     */
    private class ResponseCodeTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Integer doInBackground(String... params) {
            // Returns the HTTP status of the GIF URL, 0 for an empty URL, or -1 after any failure.
            // Before returning -1 the failure is reported with the device header and stack trace,
            // tagged IOException or Exception.
            HttpURLConnection urlConnection = null;
            try {
                int checkResult = -1;
                if (params[0].length() != 0 && params[0].length() >= 1) {
                    URL uri = new URL(params[0]);
                    urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
                    urlConnection.setDoInput(true);
                    urlConnection.connect();
                    // getResponseCode sends the request without reading the body. The connection
                    // is released in finally.
                    checkResult = urlConnection.getResponseCode();

                } else {
                    checkResult = 0;
                }


                return checkResult;
            } catch (IOException e) {

                String DmpInfo = "No Data";
                ErrorReporter errorReporter = new ErrorReporter();
                if (String.valueOf(zoneId).length() < 1) {
                    zoneId = 0;
                }
                if (adId.length() < 1) {
                    adId = "0";
                }
                String DeviceName = DeviceInfo.getDeviceName();
                if (DeviceName == null || DeviceName.length() < 1) {
                    DeviceName = DmpInfo;
                }
                String OsVersion = Build.VERSION.RELEASE;
                if (OsVersion == null || OsVersion.length() < 1) {
                    OsVersion = DmpInfo;
                }

                String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();

                String test = String.format("%s\n%s", result, charArrayWriter.toString());
                errorReporter.reportException(String.valueOf(zoneId), adId, test, "IOException");
                return -1;
            } catch (Exception e) {

                String DmpInfo = "No Data";
                ErrorReporter errorReporter = new ErrorReporter();
                if (String.valueOf(zoneId).length() < 1) {
                    zoneId = 0;
                }
                if (adId.length() < 1) {
                    adId = "0";
                }
                String DeviceName = DeviceInfo.getDeviceName();
                if (DeviceName == null || DeviceName.length() < 1) {
                    DeviceName = DmpInfo;
                }
                String OsVersion = Build.VERSION.RELEASE;
                if (OsVersion == null || OsVersion.length() < 1) {
                    OsVersion = DmpInfo;
                }

                String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();

                String test = String.format("%s\n%s", result, charArrayWriter.toString());
                errorReporter.reportException(String.valueOf(zoneId), adId, test, "Exception");
                return -1;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
            // s is never null, because doInBackground returns an int on every path. Only 200
            // counts as ready; any other status, 0 or -1 is reported as onCreated.
            if (s == 200) {
                if (listener != null) {
                    listener.onResumed();
                }
            } else {
                if (listener != null) {
                    listener.onCreated();
                }
            }
        }
    }

    /**
     * Load banner ad image
     */
    private class ImageLoadTask extends AsyncTask<String, Void, List> {

        /**
         * Error-tracking URL carrying errorType 2 and the placement info. The catch blocks set it
         * on the background thread and onPostExecute reads it. It stays null when the list is
         * empty because the first URL was empty.
         */
        String errorMessage;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List doInBackground(String... params) {
            // Downloads each URL in order into resultList. An empty URL stops the loop and returns
            // what was fetched so far, so later positions stay missing. Any exception discards all
            // results and returns an empty list. A URL that does not decode still adds a null
            // entry, because decodeStream returns null for such data.
            List resultList = new ArrayList();
            int max = params.length;
            HttpURLConnection urlConnection = null;
            for (int i = 0; i < max; i++) {
                try {
                    if (params[i].length() != 0 && params[i].length() >= 1) {
                        URL uri = new URL(params[i]);
                        // The connection variable is reused across iterations; each one is
                        // disconnected in finally before the next URL opens.
                        urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(uri.openConnection());
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                        Bitmap resultBitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
                        resultList.add(resultBitmap);
                    } else {
                        // an empty url ends the download list
                        return resultList;
                    }
                } catch (IOException e) {
                    errorMessage = MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", adData.creative.placementInfo.replace(":", ",")
                            , "2");
                    String DmpInfo = "No Data";
                    ErrorReporter errorReporter = new ErrorReporter();
                    if (String.valueOf(zoneId).length() < 1) {
                        zoneId = 0;
                    }
                    if (adId.length() < 1) {
                        adId = "0";
                    }
                    String DeviceName = DeviceInfo.getDeviceName();
                    if (DeviceName == null || DeviceName.length() < 1) {
                        DeviceName = DmpInfo;
                    }
                    String OsVersion = Build.VERSION.RELEASE;
                    if (OsVersion == null || OsVersion.length() < 1) {
                        OsVersion = DmpInfo;
                    }

                    String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWriter);
                    printWriter.close();

                    String test = String.format("%s\n%s", result, charArrayWriter.toString());
                    errorReporter.reportException(String.valueOf(zoneId), adId, test, "IOException");
                    return new ArrayList();
                } catch (Exception e) {
                    errorMessage = MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", adData.creative.placementInfo.replace(":", ",")
                            , "2");
                    String DmpInfo = "No Data";
                    ErrorReporter errorReporter = new ErrorReporter();
                    if (String.valueOf(zoneId).length() < 1) {
                        zoneId = 0;
                    }
                    if (adId.length() < 1) {
                        adId = "0";
                    }
                    String DeviceName = DeviceInfo.getDeviceName();
                    if (DeviceName == null || DeviceName.length() < 1) {
                        DeviceName = DmpInfo;
                    }
                    String OsVersion = Build.VERSION.RELEASE;
                    if (OsVersion == null || OsVersion.length() < 1) {
                        OsVersion = DmpInfo;
                    }

                    String result = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, adData.creative.placementInfo, "3.13.0", DeviceName, OsVersion);
                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWriter);
                    printWriter.close();

                    String test = String.format("%s\n%s", result, charArrayWriter.toString());
                    errorReporter.reportException(String.valueOf(zoneId), adId, test, "Exception");
                    return new ArrayList();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }


            return resultList;
        }

        @Override
        protected void onPostExecute(List bitmaps) {
            // A non-empty list is stored in the outer bitmaps field for showAd, and the listener
            // gets onResumed. An empty list sends an error ping built from errorMessage and
            // reports onCreated.
            if (bitmaps.size() != 0 && bitmaps.size() >= 1) {
                AdInterstitialView.this.bitmaps = bitmaps;

                if (listener != null) {
                    listener.onResumed();
                }

            } else {

                reportEvent(5, errorMessage);

                if (listener != null) {
                    listener.onCreated();
                }
            }

        }
    }


    /**
     * Set on the listener object all callback events.
     *
     * @param listener listener object which receives all callback events.
     */
    public void setOnAdInterstitialListener(LifecycleCallbacks listener) {
        // Set this before loadAd; load results go only to the listener present when the background
        // task finishes.
        this.listener = listener;
    }

    /**
     * Show the loaded ad.
     */
    public void showAd() {
        // Builds and shows the ad loaded earlier, choosing the layout by adType. Call it only
        // after the listener has reported onResumed. Types 4, 5 and 9 schedule the delayed ad-view
        // ping; type 6 does not. A NullPointerException anywhere here, such as showing before a
        // load, is logged and sent as an error ping with errorType 7 instead of being thrown.
        try {
            switch (adData.creative.adType) {
                case 4:
                    // Throws NoInitException, which is not caught here, if no Activity was
                    // attached. createWebView's click handling and the orientation call below both
                    // use that Activity.
                    checkInitialized();
                    setFullBannerAd(createWebView());
                    reportImpressionDelayed();
                    // The HTML ad locks the host Activity to portrait after layout. The click and
                    // close handlers release the lock again.
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    break;
                case 5:
                    if (adData.creative.mediaContent.toLowerCase().contains(".gif")) {
                        // GIF ads have no bitmaps because setAd only checked the URL, so this view
                        // streams from gifUrl.
                        setFullBannerAd(createGifView(gifUrl));
                    } else {
                        setFullBannerAd(createBannerImage((Bitmap) bitmaps.get(0)));
                    }

                    reportImpressionDelayed();
                    break;
                case 6:
                    View mediaView2;
                    View cornerView2;
                    View buttonView2;
                    if (adData.creative.mediaContent.toLowerCase().contains(".gif")) {
                        mediaView2 = createGifView(gifUrl);
                        // The corner and bottom images come from positions 1 and 2 in both
                        // branches; only the main view differs.
                        cornerView2 = createCornerImage((Bitmap) bitmaps.get(1));
                        buttonView2 = createBottomImage((Bitmap) bitmaps.get(2));
                    } else {
                        mediaView2 = createBannerImage((Bitmap) bitmaps.get(0));
                        cornerView2 = createCornerImage((Bitmap) bitmaps.get(1));
                        buttonView2 = createBottomImage((Bitmap) bitmaps.get(2));
                    }

                    layoutVideoAd(mediaView2, cornerView2, buttonView2);
                    break;
                case 9:
                    View mediaView;
                    // Uses the same substring test on textAdImageUrl as setAd, so this choice
                    // agrees with what was preloaded.
                    if (adData.creative.textAdImageUrl.toLowerCase().contains(".gif")) {
                        mediaView = createGifView(gifUrl);
                    } else {
                        mediaView = createBannerImage((Bitmap) bitmaps.get(0));
                    }
                    setBannerTextAd(mediaView);
                    reportImpressionDelayed();
                    break;

                default:
                    break;
            }
        } catch (NullPointerException e) {
            // Only the top stack frame is logged.
            Log.e("DDD", ">>>>>>> " + e.getStackTrace()[0]);
            reportEvent(5, MessageFormat.format("https://t.ad-vendor.example/e?p={0}&errorType={1}", "0", "7") +
                    "&lineNum=1" + "&exception=NullPointerException");
        }

    }

    /**
     * Reset zoneId and reload AdInterstitialView
     *
     * @param id
     */
    public void resetForZone(int id) {
        // Clears the views and queued tracking URLs from the previous ad, then requests a new ad
        // for id. adData, bitmaps and any open dialog stay as they are until the new result
        // replaces them.
        removeAllViews();
        trackingUrls.clear();
        zoneId = id;
        widthParam = LayoutParams.WRAP_CONTENT;
        heightParam = LayoutParams.WRAP_CONTENT;
        requestAd();
    }


    /**
     * 傳送dmp資料
     */
    private void sendDmpEvent(int infoType) {
        // Sends a DMP ping: infoType 1 is an impression and any other value a click. The query
        // carries placement info with colons as commas, adId, a location pair, OS, carrier params,
        // SDK version string, brand, OS release, network type and telecom info.
        DeviceInfo deviceInfo = new DeviceInfo();


        String dmpP = "&p=" + adData.creative.placementInfo.replace(":", ",");
        String dmpAdid = "&adid=" + adId;
        String dmpGL;
        //Check gl value
        if (deviceInfo.getDeviceData(getContext()).latitude != null && deviceInfo.getDeviceData(getContext()).longitude != null) {
            // Latitude and longitude are used only when both are non-null and at least five
            // characters long. substring(4) drops the first four characters of each, so a
            // nine-character value keeps its last five. Otherwise gl is "0,0".
            if (deviceInfo.getDeviceData(getContext()).latitude.length() >= 5 && deviceInfo.getDeviceData(getContext()).longitude.length() >= 5) {
                //return value
                dmpGL = "&gl=" + deviceInfo.getDeviceData(getContext()).latitude.substring(4) + "," + deviceInfo.getDeviceData(getContext()).longitude.substring(4);
            } else {
                //no value
                dmpGL = "&gl=" + "0" + "," + "0";
            }
        } else {
            //no value
            dmpGL = "&gl=" + "0" + "," + "0";
        }

        String dmpOS = "&os=Android";
        String dmpCarrier = "&" + deviceInfo.getDeviceData(getContext()).carrierParams;
        String dmpSDK = "&sdk=3.13.0";
        String dmpBrand = "&brand=" + Build.BRAND;
        String dmpRelease = "&release=" + Build.VERSION.RELEASE;
        String dmpNt = "&nt=" + deviceInfo.getNetworkType(getContext());
        String dmpN = "&" + deviceInfo.getDeviceData(getContext()).telecomInfo;
        String dmpType = "&DMP_TYPE=APP";
        String finalUrl;
        String dmpUrl = "https://cft.ad-vendor.example/dmp/sdk?";
        String dmpImp = "track_type=imp";
        String dmpClick = "track_type=click";

        // The eleven %s slots follow the argument order, so a click ping looks like base +
        // "track_type=click&DMP_TYPE=APP&p=12,34&adid=7&gl=0,0&os=Android&..." for placement
        // "12:34" and adId "7".
        finalUrl = String.format("%s%s%s%s%s%s%s%s%s%s%s", dmpType, dmpP, dmpAdid, dmpGL, dmpOS,
                dmpCarrier, dmpSDK, dmpBrand, dmpRelease, dmpNt, dmpN);

        if (infoType == 1) {
            sendPing(dmpUrl + dmpImp + finalUrl);
        } else {
            sendPing(dmpUrl + dmpClick + finalUrl);
        }

    }


    /**
     * load image by url
     *
     * @param url
     * @param imageView
     */
    private void loadImageAsync(String url, ImageView imageView) {
        // Downloads on a background thread and sets the image only when a bitmap comes back; on
        // failure the ImageView just stays empty. The ImageView is captured by the task, so the
        // result is applied even if the view has been removed by then.
        AsyncTask<String, String, Bitmap> task = new AsyncTask<String, String, Bitmap>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // The method's url parameter is used, so execute() is called with no arguments and
                // params is not read.
                if (url.length() != 0 && url.length() >= 1) {
                    return downloadBitmap(url);
                } else {
                    return null;
                }

            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result != null) {
                    imageView.setImageBitmap(result);
                }
            }
        };

        task.execute();
    }


    /**
     * 建立icon，點擊後開啟廣告商網頁
     *
     * @param adData
     * @return
     */
    private View createCloseButton(AdModel.AdCreative adData, View viewMonitor) {
        // Returns a badge ImageView; a tap on it opens a fixed website and closes nothing. With
        // showIcon "1" it shows the bundled badge when iconUrl is empty, or loads iconUrl
        // asynchronously. With any other value the view stays blank but is still tappable at the
        // size the caller gives it.
        ImageView imageView = new ImageView(getContext());

        if (adData.showIcon.equals("1")) {
            if (adData.iconUrl.equals("")) {
                applyBitmap(imageView, IconProvider.getBadgeIcon());
            } else {
                loadImageAsync(adData.iconUrl, imageView);
            }
        }

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Launch failures here are reported with the stack trace only, without the device
                // header used in openLandingUrl.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.ad-vendor.example"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);

                } catch (ActivityNotFoundException e) {

                    ErrorReporter errorReporter = new ErrorReporter();
                    if (String.valueOf(zoneId).length() < 1) {
                        zoneId = 0;
                    }
                    if (adId.length() < 1) {
                        adId = "0";
                    }

                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWriter);
                    printWriter.close();
                    String test = charArrayWriter.toString();
                    errorReporter.reportException(String.valueOf(zoneId), adId, test, "ActivityNotFoundException");

                } catch (Exception e) {

                    ErrorReporter errorReporter = new ErrorReporter();
                    if (String.valueOf(zoneId).length() < 1) {
                        zoneId = 0;
                    }
                    if (adId.length() < 1) {
                        adId = "0";
                    }

                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWriter);
                    printWriter.close();
                    String test = charArrayWriter.toString();
                    errorReporter.reportException(String.valueOf(zoneId), adId, test, "Exception");

                }

            }
        });
        return imageView;
    }

    /**
     * Throws NoInitException when no activity has been attached
     */
    private void checkInitialized() {
        // Passes only after attachActivity has run. showAd's HTML path is the one caller.
        if (!this.initialized) {
            throw new NoInitException();
        }
    }

    /**
     * 收集稍後送出的tracking urls
     *
     * @param adUrls
     */
    private void queueTrackingUrls(AdModel.AdUrls adUrls) {

        // Appends every non-empty queued URL without removing duplicates, so each extra request
        // adds its URLs again.
        if (adUrls != null) {
            for (int i = 0; i < adUrls.getQueuedUrls().size(); i++) {
                if (((String) adUrls.getQueuedUrls().get(i)).length() != 0 && ((String) adUrls.getQueuedUrls().get(i)).length() >= 1) {
                    String url = (String) adUrls.getQueuedUrls().get(i);
                    trackingUrls.add(url);
                }
            }
        }
    }

    /**
     * Attach the host activity and mark the view as initialized
     *
     * @param activity
     */
    public void attachActivity(Activity activity) {
        // Only marks the view initialized and stores the Activity; no ad is requested here.
        this.initialized = true;
        this.activity = activity;
    }

    /**
     * Set the zone that loadAd requests an ad for
     *
     * @param id
     */
    public void setZoneId(int id) {
        // Takes effect on the next requestAd. An ad already loaded keeps its data, but later pings
        // report the new zone.
        zoneId = id;
    }

    /**
     * Attach the host activity and request an ad for the zone
     *
     * @param activity
     */
    public void loadAd(Activity activity) {
        // The Activity is stored before the asynchronous request starts, so it is in place by the
        // time showAd or any click handler needs it.
        attachActivity(activity);
        requestAd();
    }

}
