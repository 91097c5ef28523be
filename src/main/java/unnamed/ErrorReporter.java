/*
 * Loads ads for an Android app and reports its own failures to a remote endpoint. An AdLoader
 * first reads the advertising ID on a background thread, then, back on the main thread, builds a
 * request URL from the placement, that ID and DeviceInfo parameters and fetches the response on a
 * second background task; deliverResult either parses it into an AdModel result for the listener
 * or signals an error. UrlPinger requests a single URL and yields only its status code. Caught
 * exceptions from both are turned into stack-trace text and posted by reportException. AdLoader's
 * static context and last response are shared by every instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.clickforce.ad.DeviceInfo;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances carry no state that the methods below read; an instance is created only to call
 * reportException, and the nested tasks each create a fresh one per report.
 */
public class ErrorReporter {
    private String adId = "0";
    private String publisherId = "0";
    private String placement = "0";

    /**
     * Returns true only when the screen layout is large or bigger and the display density is one
     * of the buckets listed below; both conditions must hold.
     */
    public static boolean isTabletDensity(Context context) {
        // Masking keeps just the size bits of screenLayout, so the comparison works whatever other
        // layout flags are set; LARGE and XLARGE pass, SMALL and NORMAL fail.
        boolean isTabletLayout = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // The metrics are filled before this check, but a small or normal layout returns false
        // whatever the density.
        if (!isTabletLayout) return false;
        int density = metrics.densityDpi;
        // Each match returns at once; any density not named here, such as DENSITY_LOW (120) or
        // DENSITY_420, falls through to false even on a large screen.
        if (density == 160) return true;
        if (density==DisplayMetrics.DENSITY_MEDIUM) return true;
        if (density==DisplayMetrics.DENSITY_TV) return true;
        if (density==DisplayMetrics.DENSITY_HIGH) return true;

        if (density==DisplayMetrics.DENSITY_280) return true;
        if (density==DisplayMetrics.DENSITY_XHIGH) return true;
        if (density==DisplayMetrics.DENSITY_400) return true;
        if (density==DisplayMetrics.DENSITY_560) return true;
        if (density==DisplayMetrics.DENSITY_XXHIGH) return true;
        if (density==DisplayMetrics.DENSITY_XXXHIGH) return true;
        return false;
    }

    /**
     * Hashes the string as UTF-8 with SHA-256 and returns the first 36 lowercase hex characters,
     * or an empty string when hashing fails.
     */
    public static String sha256Prefix(String advertisingId) {
        String advertisingIdHash;
        try {
            String content = advertisingId;
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(content.getBytes("utf8"));
            // BigInteger drops leading zero bytes, so %064x pads the hex back to the full 64
            // characters (32 bytes × 2) and the prefix length stays fixed.
            advertisingIdHash = String.format("%064x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null input reaching getBytes, leaves an empty hash, which
            // the next line returns unchanged.
            advertisingIdHash = "";
        }
        // A 64-character hash is cut to its first 36 characters; only the empty fallback is
        // shorter than 36 and is returned as is.
        String advertisingIdPrefix = advertisingIdHash.length() < 36 ? advertisingIdHash : advertisingIdHash.substring(0, 36);
        return advertisingIdPrefix;
    }

    /**
     * Requests one URL in the background and passes the resulting HTTP status code, or 0, to
     * onPingResult on the main thread.
     */
    public static class UrlPinger extends AsyncTask<String, Integer, Integer> {

        /**
         * Both values are used only as labels when a failure is reported, and empty values are
         * replaced with "0" at that point.
         */
        private String placement = "0";
        private String publisherId = "0";

        @Override
        protected void onPreExecute() {

        }
        /**
         * Sends a request to urls[0] and returns its status code without reading the body; every
         * failure is reported and ends in 0.
         */
        @Override
        protected Integer doInBackground(String ... urls) {
            HttpURLConnection connection = null;
            try {
                // A null or empty URL returns 0 without any report; calling execute with no
                // arguments instead throws inside this try and is reported by the generic branch.
                if (urls[0]==null || urls[0].length() < 1) return 0;
                URL url = new URL(urls[0]);
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                // URLs containing the error-report path get a 1500 ms connect timeout; all others
                // get 10000 ms.
                int timeout = 10000;
                if (urls[0].contains("t.adnetwork.example/e")) {
                    timeout = 1500;
                }
                connection.setConnectTimeout(timeout);
                // Only those same URLs get a read timeout; for the rest the URLConnection default
                // of 0 leaves reads without a limit.
                if (urls[0].contains("t.adnetwork.example/e")) {
                    connection.setReadTimeout(timeout);
                }
                // Sends the platform's http.agent system property as the User-Agent.
                connection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
                connection.connect();
                // getResponseCode sends the request and waits for the status line, so any status,
                // 404 included, counts as a result here rather than an error.
                int responseCode = connection.getResponseCode();
                return responseCode;
            } catch (IOException e) {
                if (publisherId.length() < 1) publisherId = "0";
                if (placement.length() < 1) placement = "0";
                // Prints the full stack trace into memory so it can be posted as text through
                // reportError.
                CharArrayWriter c = new CharArrayWriter();
                e.printStackTrace(new PrintWriter(c));
                c.close();
                String msg = c.toString();
                reportError(publisherId, placement, msg, "IOException");
            } catch (Exception er) {
                if (publisherId.length() < 1) publisherId = "0";
                if (placement.length() < 1) placement = "0";
                CharArrayWriter c = new CharArrayWriter();
                er.printStackTrace(new PrintWriter(c));
                c.close();
                String msg = c.toString();
                reportError(publisherId, placement, msg, "Exception");
            }
            finally {
                // Runs on success and on failure, so the connection is released in both cases.
                if(connection != null) {
                    connection.disconnect();
                }
            }
            // Reached only after a caught exception, so callers see 0 both here and for an empty
            // URL.
            return 0;
        }
        @Override
        protected void onPostExecute(Integer integer) {
            // Runs on the main thread after doInBackground, handing its status code to the
            // overridable hook.
            onPingResult(integer);
        }
        /**
         * Subclasses override this to act on the status code; the default only unboxes the value.
         */
        protected void onPingResult(Integer i) {
            i.intValue();
        }
        public void setPublisherId(String pubId) {
            this.publisherId = pubId;
        }
        public void setPlacement(String placement) {
            this.placement = placement;
        }
        /**
         * Each call starts its own upload task through a new ErrorReporter, in argument order
         * publisher ID, placement, message, type.
         */
        public void reportError(String pubId, String placement, String error, String type) {
            ErrorReporter errorReporter = new ErrorReporter();
            errorReporter.reportException(pubId, placement, error, type);
        }
    }

    /**
     * Drives one ad request: execute() reads the advertising ID in the background, onPostExecute
     * turns it into a request URL and requestAd fetches and delivers the response; the listener
     * and placement must be set before execute() is called.
     */
    public static class AdLoader extends AsyncTask<Void, Void, String> {

        /**
         * The listener may stay null; every call to it is guarded, and without one a response is
         * only stored in lastResponse.
         */
        AdListener2 listener;
        String placement;
        String adId;
        String publisherId;
        /**
         * Static, so it holds the newest response from any AdLoader instance, overwritten by each
         * deliverResult.
         */
        public static String lastResponse;
        /**
         * Static and replaced by every constructor call, so all instances use the context passed
         * to the most recently created loader.
         */
        public static Context appContext;
        final String requestFailTag = "requestURLFail";
        final String jsonFailTag = "jsonValueFali";

        public AdLoader(Context context) {
            appContext = context;
        }

        /**
         * getAdvertisingIdInfo blocks, so it runs here on the background thread; the ID comes back
         * through onPostExecute.
         */
        @Override
        protected String doInBackground(Void... voids) {
            AdvertisingIdClient.Info adInfo = null;
            try{
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String advertisingId;
            try {
                // If no info was obtained because of a Play services or IO failure, adInfo is null
                // and the resulting NullPointerException falls back to "0".
                advertisingId = adInfo.getId();
            }catch (NullPointerException e) {
                e.printStackTrace();
                advertisingId = "0";
            }
            // A null ID also becomes "0", so loadAd never receives null from this task; an empty
            // ID is passed through as is.
            if (advertisingId==null) advertisingId = "0";
            return advertisingId;
        }

        /**
         * Maps the ad-server JSON onto an AdResult; returns null for text that is not a JSON
         * object, and a result without a creative when "item" is absent.
         */
        private static AdModel.AdResult parseAdJson(String json) {
            AdModel.AdResult adResult = new AdModel().new AdResult();
            JSONObject jObject = null;
            try {
                jObject = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unparseable text, for example "error", returns null, and deliverResult passes that
            // null on to onAdLoaded.
            if (jObject==null) return null;
            // optString returns an empty string for a missing key, so absent fields become ""
            // rather than null.
            adResult.result = jObject.optString("result");
            adResult.errorMsg = jObject.optString("error_msg");
            adResult.p = jObject.optString("p");
            JSONObject item = jObject.optJSONObject("item");
            if (item!=null) {
                adResult.creative = new AdModel().new AdCreative();
                adResult.creative.bannerUrlType = item.optString("bannerUrlType");
                adResult.creative.bannerUrl = item.optString("bannerUrl");
                adResult.creative.mediaType = item.optString("mediaType");
                // org.json lookups are exact and case-sensitive, so keys such as impTarck and
                // clickMarco must stay spelled as they are here to keep reading the same fields.
                adResult.creative.impTrack = item.optString("impTarck");
                adResult.creative.icon = item.optString("icon");
                adResult.creative.iconDisplay = item.optString("iconDisplay");
                adResult.creative.iconUrl = item.optString("iconUrl");
                // A missing or non-numeric bannerType reads as 0, which falls through to the plain
                // bannerContent branch below.
                adResult.creative.bannerType = item.optInt("bannerType");
                adResult.creative.sizeId = item.optString("sizeId");
                // Types 4, 5, 6 and 9 also read interstitial_ad from a nested "zone" object; type
                // 9 additionally takes its native fields in the chain below.
                if (adResult.creative.bannerType==4||adResult.creative.bannerType==5||adResult.creative.bannerType==6||adResult.creative.bannerType==9) {
                    JSONObject zone = item.optJSONObject("zone");
                    adResult.creative.interstitialAd = zone.optString("interstitial_ad");
                }
                // The shape of bannerContent depends on bannerType: an object for 6, 9, 11, 12 and
                // 15, a raw string for 8 and for every other value.
                if (adResult.creative.bannerType==6) {
                    JSONObject bannerContent = item.optJSONObject("bannerContent");
                    adResult.creative.bannerContent = bannerContent.optString("background");
                    adResult.creative.video = bannerContent.optString("video");
                    adResult.creative.lBtnImg = bannerContent.optString("lBtnImg");
                    adResult.creative.rBtnImg = bannerContent.optString("rBtnImg");
                    adResult.creative.lBtnUrl = bannerContent.optString("lBtnUrl");
                    adResult.creative.rBtnUrl = bannerContent.optString("rBtnUrl");
                    adResult.creative.topUrl = bannerContent.optString("topUrl");
                    adResult.creative.vTrack = bannerContent.optString("vTrack");
                    // For type 6 the top URL replaces the bannerUrl read above; an item with
                    // bannerUrl "a" and topUrl "b" ends with bannerUrl "b".
                    adResult.creative.bannerUrl = adResult.creative.topUrl;
                } else if (adResult.creative.bannerType==8) {
                    // Type 8 keeps bannerContent as an unparsed string in its own field rather
                    // than in bannerContent.
                    adResult.creative.type8Content = item.optString("bannerContent");
                } else if (adResult.creative.bannerType==9) {
                    JSONObject bannerContent = item.optJSONObject("bannerContent");
                    adResult.creative.title = bannerContent.optString("title");
                    adResult.creative.content = bannerContent.optString("content");
                    adResult.creative.advertiser = bannerContent.optString("advertiser");
                    adResult.creative.buttonText = bannerContent.optString("button_text");
                    adResult.creative.image = bannerContent.optString("image");
                } else if(adResult.creative.bannerType == 11 || adResult.creative.bannerType == 12){
                    JSONObject bannerContent = item.optJSONObject("bannerContent");
                    adResult.creative.type11Video = bannerContent.optString("video");
                    adResult.creative.type11Image = bannerContent.optString("image");
                } else if(adResult.creative.bannerType == 15) {
                    JSONObject innerJObj = item.optJSONObject("bannerContent");
                    adResult.creative.type15Video = innerJObj.optString("video");
                    adResult.creative.type15Image = innerJObj.optString("image");
                    adResult.creative.type15TopUrl = innerJObj.optString("topUrl");
                    adResult.creative.type15BottomUrl = innerJObj.optString("bottomUrl");
                    adResult.creative.type15VTrack = innerJObj.optString("vTrack");
                } else {
                    // Any type not matched above, including 0, stores bannerContent as a plain
                    // string.
                    adResult.creative.bannerContent = item.optString("bannerContent");
                }
                // These tracking fields are read for every banner type, after the type-specific
                // parsing.
                adResult.creative.hasTrack = item.optString("hasTrack");
                adResult.creative.trackUrl = item.optString("trackUrl");
                adResult.creative.thirdPartyTrack = item.optString("thirdPartyTrack");
                adResult.creative.thirdPartyTrackUrl = item.optString("thirdPartyTrackUrl");
                adResult.creative.bluekaiValue = item.optString("bluekaiValue");
                adResult.creative.clickMacro = item.optString("clickMarco");
                // Every parsed creative starts with status "0", whatever the server sent.
                adResult.creative.status = "0";
                // Uppercase "P" inside item goes to creative.p, while lowercase "p" at the top
                // level went to adResult.p; the two are separate keys.
                String pv = item.optString("P");
                adResult.creative.p = pv;
            }
            return adResult;
        }

        /**
         * Records the advertising ID for later callbacks (empty when none was given) and starts
         * the ad request as type 1.
         */
        protected void loadAd(String advertisingId) {
            adId = "";
            if (advertisingId != null && !"".equals(advertisingId)) {
                adId = advertisingId;
            }
            // The raw argument is passed, not adId, so a null argument is sent as adid=0 while
            // adId stays empty.
            String requestUrl = buildRequestUrl(appContext, advertisingId);
            // buildRequestUrl always begins with its fixed base URL, so this test passes and the
            // request is always sent.
            if (!"".equals(requestUrl) && requestUrl.length() > 0) {
                requestAd(requestUrl, 1);
            }
        }

        /**
         * Fetches requestUrl on a new background task; requestType 1 delivers a parsed ad, 2
         * delivers tracking URLs, and any other value stores the response without calling the
         * listener.
         */
        public void requestAd(final String requestUrl, final int requestType) {
            new AsyncTask<String, Integer, String>() {
                @Override
                protected void onPostExecute(String s) {
                    deliverResult(s);
                }

                // Returns the response body, "" for an empty URL or a non-200 status, "error" or
                // "error1" after most caught exceptions, and "end" after a plain IOException.
                @Override
                protected String doInBackground(String... strings) {
                    InputStream is;
                    InputStreamReader isr;
                    BufferedReader reader = null;
                    StringBuilder result = new StringBuilder();
                    // Stays -1 when a failure happens before the status line is read, and that -1
                    // is what appears as statusCode in the report URL.
                    int responseCode = -1;
                    String reportUrl;
                    // how far the request got, sent along with error reports
                    int lineNum = 0;
                    HttpURLConnection connection = null;
                    try {
                        if (strings[0]==null || strings[0].length() < 1) return "";
                        URL url = new URL(strings[0]);
                        // lineNum marks the last step reached: 1 after parsing the URL, 2 after
                        // opening, 3 after setting timeouts, 4 after connect, 5 after reading the
                        // status; a connect timeout is therefore reported with lineNum=3.
                        lineNum = 1;
                        connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        lineNum = 2;
                        connection.setDoInput(true);
                        // Both connect and read are limited to 3000 ms, so a slow ad server ends
                        // in SocketTimeoutException instead of hanging.
                        connection.setConnectTimeout(3*1000);
                        connection.setReadTimeout(3*1000);
                        lineNum = 3;
                        connection.connect();
                        lineNum = 4;
                        responseCode = connection.getResponseCode();
                        lineNum = 5;
                        // Only 200 reads the body; other 2xx and 3xx codes leave result empty, and
                        // deliverResult then reports onError("").
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            is = connection.getInputStream();
                            isr = new InputStreamReader(is);
                            reader = new BufferedReader(isr);
                            String line;
                            // readLine strips line terminators, so a multi-line body is joined
                            // into one line; JSON parsing is unaffected.
                            while ((line = reader.readLine()) != null) {
                                result.append(line);
                            }
                        } else if ((responseCode >= 400) && (responseCode < 500)) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "4");
                            reportUrl += "&statusCode=" + responseCode;
                            // This call runs on the background thread, unlike the onError call in
                            // deliverResult, which runs on the main thread.
                            if (listener!=null) listener.onError(reportUrl);
                        } else if (responseCode >= 500) {
                            DeviceInfo deviceInfo = new DeviceInfo();
                            reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "5");
                            reportUrl += "&statusCode=" + responseCode;
                            if (listener!=null) listener.onError(reportUrl);
                        }
                    } catch (SSLHandshakeException e) {
                        // "error" means the failure came before any body was read; "error1" means
                        // part of a body had been read and is thrown away.
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        // Sends the stack trace through reportException with the two values passed
                        // in this order.
                        reportError(placement, adId, msg, "SSLHandshake");

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        // For a handshake failure during connect this yields
                        // "...errorType=6&statusCode=-1&catch=error&lineNum=3&exception=SSLHandshake".
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=SSLHandshake";
                        if (listener!=null) listener.onError(reportUrl);

                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportError(placement, adId, msg, "IllegalState");

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=IllegalState";
                        if (listener!=null) listener.onError(reportUrl);
                    } catch (SocketTimeoutException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=SocketTimeout";
                        if (listener!=null) listener.onError(reportUrl);
                    } catch (SecurityException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportError(placement, adId, msg, "Security");

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=Security";
                        if (listener!=null) listener.onError(reportUrl);

                    } catch (ProtocolException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=Protocol";
                        if (listener!=null) listener.onError(reportUrl);
                    } catch (HttpRetryException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportError(placement, adId, msg, "HttpRetry");

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=HttpRetry";
                        if (listener!=null) listener.onError(reportUrl);
                    } catch (RuntimeException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=Runtime";
                        if (listener!=null) listener.onError(reportUrl);
                    } catch (IOException e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportError(placement, adId, msg, "IO");
                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=IO";
                        if (listener!=null) listener.onError(reportUrl);
                        return "end";
                    } catch (Exception e) {
                        if (result.length()==0) result.append("error");
                        else {
                            result.setLength(0);
                            result.append("error1");
                        }
                        if (placement.length() < 1) placement = "0";
                        if (adId.length() < 1) adId = "0";
                        CharArrayWriter c = new CharArrayWriter();
                        e.printStackTrace(new PrintWriter(c));
                        c.close();
                        String msg = c.toString();
                        reportError(placement, adId, msg, "Exception");

                        reportUrl = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "6");
                        reportUrl += "&statusCode=" + responseCode;
                        reportUrl += "&catch=" + result.toString() + "&lineNum=" + lineNum + "&exception=Exception";
                        if (listener!=null) listener.onError(reportUrl);
                    } finally {
                        if(connection != null) {
                            connection.disconnect();
                        }
                    }
                    // After a caught exception this is "error" or "error1"; deliverResult treats
                    // both, like "" and "end", as failures.
                    return result.toString();
                }

                // Runs on the main thread; stores the response in the static lastResponse, then
                // routes it by the requestType captured when requestAd was called.
                protected void deliverResult(String res) {
                    lastResponse = res;

                    // These sentinel strings and the empty string all map to onError(""), so a
                    // body that is literally "error" or "end" is treated as a failure too.
                    if ("".equals(lastResponse) || lastResponse.length() < 1 || "error".equals(lastResponse) || "error1".equals(lastResponse) || "end".equals(lastResponse)) {
                        if (listener!=null) {
                            listener.onError("");
                        }
                    } else {
                        if (listener != null) {
                            if (requestType == 1) {
                                // parseAdJson returns null for a body that is not a JSON object,
                                // and the listener receives that null together with the stored
                                // adId.
                                listener.onAdLoaded(parseAdJson(lastResponse), adId);
                            } else if (requestType == 2) {
                                // Type 2 is never set by loadAd; it is used only when requestAd is
                                // called directly with 2.
                                listener.onTrackingUrls(parseTrackingInfo(lastResponse));
                            }
                        }
                    }
                }
            }.execute(requestUrl);
        }

        /**
         * Must be set before execute() for errors and results to reach a callback; without it
         * responses are only kept in lastResponse.
         */
        public void setListener(AdListener2 adListener) {
            this.listener = adListener;
        }
        public void setPublisherId(String id) {
            this.publisherId = id;
        }
        /**
         * buildRequestUrl reads placement during onPostExecute, so it must be set before
         * execute(), and the error branches call length() on it.
         */
        public void setPlacement(String placement) {
            this.placement = placement;
        }


        /**
         * Builds the ad request as the base URL followed by the placement, then adid and thirteen
         * DeviceInfo values, all joined with '&'.
         */
        private String buildRequestUrl(Context context, String advertisingId) {
            String baseUrl = "https://ad.adnetwork.example/adserver/app.json?z=";
            String adid;
            if (advertisingId==null) {
                adid = String.format("adid=%s", "0");
            } else {
                adid = String.format("adid=%s", advertisingId);
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            // Each value comes from a separate getParams(context) call; the strings are inserted
            // exactly as returned, with no encoding here.
            String p0 = deviceInfo.getParams(context).p0;
            String sdkVersion = deviceInfo.getParams(context).sdkVersion;
            String deviceParam1 = deviceInfo.getParams(context).deviceParam1;
            String deviceParam2 = deviceInfo.getParams(context).deviceParam2;
            String deviceParam3 = deviceInfo.getParams(context).deviceParam3;
            String deviceParam4 = deviceInfo.getParams(context).deviceParam4;
            String deviceParam5 = deviceInfo.getParams(context).deviceParam5;
            String deviceParam6 = deviceInfo.getParams(context).deviceParam6;
            String pname = deviceInfo.getParams(context).pname;
            String pver = deviceInfo.getParams(context).pver;
            String gmail = deviceInfo.getParams(context).gmail;
            String gname = deviceInfo.getParams(context).gname;
            String tz = deviceInfo.getParams(context).tz;
            // The sixteen placeholders take the base URL, the placement right after z=, then
            // fourteen '&'-separated parts; with placement "123" and ID "abc" the start is
            // "...app.json?z=123&adid=abc&".
            return String.format("%s%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s", baseUrl, placement, adid, p0, sdkVersion, deviceParam1, deviceParam2, deviceParam3, deviceParam4, deviceParam5, deviceParam6, pname, pver, gmail, gname, tz);
        }

        /**
         * Reads the "imp" and "click" string arrays into an AdUrls; on any failure the error is
         * reported and the partly filled object is still returned.
         */
        private AdModel.AdUrls parseTrackingInfo(String json) {
            AdModel.AdUrls adUrls = new AdModel().new AdUrls();
            String deviceName = DeviceInfo.getDeviceName();
            if (deviceName==null || deviceName.length() < 1) deviceName = "No Data";
            String osVersion = Build.VERSION.RELEASE;
            if (osVersion==null || osVersion.length() < 1) osVersion = "No Data";
            String sdk = "3.13.0";
            // This header is used only as the start of error reports from this method, so each
            // report carries ID, publisher, SDK, device and OS.
            String log = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", adId, this.publisherId, sdk, deviceName, osVersion);

            try {
                JSONObject jObject = new JSONObject(json);
                // getJSONArray throws when the key is missing or not an array, which sends control
                // to the JSONException branch.
                JSONArray jsonArray = jObject.getJSONArray("imp");
                ArrayList<String> list = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String shub = jsonArray.getString(i);
                    list.add(shub);
                }
                adUrls.setImpressionUrls(list);
                // If "imp" parsed but "click" is missing, impression URLs are already set and
                // click URLs are left unset.
                jsonArray = jObject.getJSONArray("click");
                list = new ArrayList();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String shub = jsonArray.getString(i);
                    list.add(shub);
                }
                adUrls.setClickUrls(list);
            } catch (JSONException e) {
                CharArrayWriter c = new CharArrayWriter();
                e.printStackTrace(new PrintWriter(c));
                c.close();
                String msg = String.format("%s\n%s", log, c.toString());
                reportError(placement, adId, msg, "JSONException");
            } catch (Exception e) {
                CharArrayWriter c = new CharArrayWriter();
                e.printStackTrace(new PrintWriter(c));
                c.close();
                String msg = String.format("%s\n%s", log, c.toString());
                reportError(placement, adId, msg, "JSONException-01");
            }
            return adUrls;
        }

        /**
         * Creates a fresh ErrorReporter per report; each call starts its own upload task.
         */
        private void reportError(String p, String pl, String error, String type) {
            ErrorReporter errorReporter = new ErrorReporter();
            errorReporter.reportException(p, pl, error, type);
        }

        /**
         * Runs on the main thread with the ID from doInBackground and starts the actual ad
         * request.
         */
        @Override
        protected void onPostExecute(String advertisingId) {
            loadAd(advertisingId);
        }

    }

    /**
     * Posts the error text as a plain-text body to the report service on a background task; the
     * response code is read but nothing is returned to the caller.
     */
    public void reportException(final String publisherId, final String placement, final String error, final String type) {
        new AsyncTask<String, Integer, Integer>() {
            @Override
            protected void onPreExecute() {

            }
            @Override
            protected Integer doInBackground(String ... urls) {
                HttpURLConnection connection = null;
                try {
                    // SimpleDateFormat uses the device's default time zone, so the month and day
                    // folders follow local time.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date now = new Date();
                    String todayStr = format.format(now);
                    // The path is yyyy-MM, yyyy-MM-dd, publisherId, type and placement joined by
                    // "%2F", ending with epoch seconds, a dash and a random UUID; for publisher
                    // "0", type "IO" and placement "0" the middle reads "...%2F0%2FIO%2F0%2F".
                    String fileName = String.format("%s%s%s%s%s%s%s%s%s%s%s",
                            new SimpleDateFormat("yyyy-MM").format(now), "%2F",
                            todayStr, "%2F",
                            publisherId, "%2F",type, "%2F",
                            placement,"%2F",
                            Long.valueOf(System.currentTimeMillis() / 1000L)
                            .toString()
                                    + "-" + UUID
                                    .randomUUID().toString());
                    // "%2F" is a percent-encoded slash, so the whole path travels as a single
                    // filename query value.
                    String urlString = "https://reports.adnetwork.example/sdk_exception?bucket=cf-sdk-exception&filename=" + fileName;
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                    // POST with output enabled is needed so the error text can be written as the
                    // request body.
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                    // The error text is sent as UTF-8 bytes, matching the declared charset.
                    wr.write(error.getBytes("UTF-8"));
                    // Reading the response code completes the request; without it the upload might
                    // never be sent.
                    int responseCode = connection.getResponseCode();

                    return responseCode;
                } catch (Exception er) {

                } finally {
                    if(connection != null) {
                        connection.disconnect();
                    }
                }
                // Only reached after a caught exception; no callback reads this value.
                return null;
            }
        }.execute();
    }

}
