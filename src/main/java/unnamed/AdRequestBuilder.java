/*
 * Collects ad-request settings through chained setters and turns them into a URL on the
 * "/ad_request" path of a given base URL. The setters fill fields inherited from
 * RequestUrlBuilder. buildUrl then adds those values as query parameters, followed by device,
 * network, app and time data read from RequestUtils, NetworkInfo and the telephony service, before
 * build returns the result.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

class AdRequestBuilder extends RequestUrlBuilder {
    /**
     * Kept as a decimal string by setMagicNo; when it is null or empty, no MAGIC_NO parameter is
     * sent.
     */
    private String magicNo;
    private String assets;

    AdRequestBuilder(Context context) {
        super(context);
    }

    private void addMagicNo() {
        if (TextUtils.isEmpty(magicNo)) {
            return;
        }

        addParam("MAGIC_NO", magicNo);
    }

    @Override
    protected void addVersion(String value) {
        addParam("ver", value);
    }

    AdRequestBuilder withRequest(AdRequestOptions util) {
        return this;
    }

    public AdRequestBuilder setAdUnit(String value) {
        adUnit = value;
        return this;
    }

    AdRequestBuilder setKeyword(String value) {
        keyword = value;
        return this;
    }

    @Override
    public AdRequestBuilder setLanguage(String value) {
        language = value;
        return this;
    }

    /**
     * Maps a density value onto the inherited fields. For example, 8 sets densityLevel to "5", and
     * 5 (or exactly 4 or 7) sets it to "4". A value of 3 sets only densityFlag to "1" and leaves
     * densityLevel as it was.
     */
    public AdRequestBuilder setDensity(double value) {
        if (value > 7) {
            densityLevel = "5";
        } else if (value < 4) {
            densityFlag = "1";
        } else {
            densityLevel = "4";
        }
        return this;
    }


    public AdRequestBuilder setSlot(int adWidth, String adCode, int adPriority) {
        this.adWidth = adWidth;
        this.adCode = adCode;
        this.adPriority = adPriority;
        return this;
    }

    @Override
    public String buildUrl(String baseUrl) {

        //URL path
        setEndpoint(baseUrl, "/ad_request");

        // Parameters
        addAdUnit(adUnit);
        addKeyword(keyword);
        addLanguage(language);
        addSlot(adWidth, adCode, adPriority);
        addCustomParams(customParams);
        // A location set on the builder takes priority; only when it is null is one fetched with
        // the configured precision and awareness.
        Location loc = location;
        if (loc == null) {
            loc = LocationProvider.getLocation(context, LocationSettings.getLocPrecision(), LocationSettings.getLocAwareness());
        }
        addLocation(loc);
        String mccMnc = NetworkInfo.getMccMnc(context);
        // An empty MCC/MNC string adds no parameter.
        if (mccMnc.length() > 0) {
            addMccMnc(mccMnc);
        }
        RequestUtils requestUtils = RequestUtils.getInstance(context);
        addVersion(requestUtils.getSdkName());
        addDeviceInfo(new String[] {requestUtils.getPackageName(), requestUtils.getModel(),
                requestUtils.getProduct()});
        addDeviceId(requestUtils.getDeviceId());
        addTrackingLimited(requestUtils.isTrackingLimited());
        addTimestamp(RequestClock.now());
        addOrientation(requestUtils.getOrientationCode());
        addDensity(requestUtils.getDensity());
        String operator = requestUtils.getOperator();
        addNetworkOperator(operator);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When the telephony service is unavailable, the network operator string is also sent as
        // the SIM operator.
        addSimOperator(telephonyManager != null ? telephonyManager.getSimOperator() : operator);
        addCountryIso(requestUtils.getCountryIso());
        addOperatorName(requestUtils.getOperatorName());
        addNetworkType(requestUtils.getNetworkType());
        addVersionName(requestUtils.getVersionName());
        addCommonParams();
        addAssets();
        addMagicNo();
        addAppIdentifier(requestUtils.getAppIdentifier());
        addSessionParams();
        addLocale(requestUtils.getLocale());
        addPrivacyParams();
        // Parameters are added in this order; finishParams runs after the last one and before
        // build produces the URL string.
        finishParams();
        return build();
    }

    private void addAssets() {
        // Null and blank values are both skipped, so assets appears only when it has visible text.
        if (assets != null && !StringChecks.isBlank(assets)) {
            addParam("assets", assets);
        }
    }

    AdRequestBuilder setMagicNo(int size) {
        magicNo = String.valueOf(size);
        return this;
    }
}
