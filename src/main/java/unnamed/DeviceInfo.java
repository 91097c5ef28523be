/*
 * Collects device, app and carrier details in one process-wide instance, built on the first
 * getInstance call. The constructor reads most values once from Build, the default locale, the
 * package manager and TelephonyManager, and the getters return those stored fields unchanged.
 * Density, orientation, the tracking limit and the network type are read again on each call
 * through the application context and ConnectivityManager. The device id prefers a stored
 * advertising id and otherwise falls back to a hash of ANDROID_ID.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

@SuppressWarnings("unused,signature")
public class DeviceInfo {

    public enum NetworkType {
        UNKNOWN(0),
        ETHERNET(1),
        WIFI(2),
        MOBILE_UNKNOWN(3),
        MOBILE_2G(4),
        MOBILE_3G(5),
        MOBILE_4G(6);

        /**
         * Recognises only TYPE_WIFI and TYPE_ETHERNET; every other value, including the -1 that
         * getNetworkType passes when nothing is known, gives UNKNOWN. The context parameter is not
         * read.
         */
        private static NetworkType fromSystemType(Context context, int systemNetworkType) {
            switch (systemNetworkType) {
                case ConnectivityManager.TYPE_WIFI:
                    return WIFI;
                case ConnectivityManager.TYPE_ETHERNET:
                    return ETHERNET;
                default:
                    return UNKNOWN;
            }
        }

        private final int code;

        NetworkType(int code) {
            this.code = code;
        }

        /**
         * Renders the numeric code rather than the constant name, so WIFI prints as "2".
         */
        @Override
        public String toString() {
            return Integer.toString(code);
        }
    }

    /**
     * Builds a prefixed id: "ifa:" plus the stored advertising id when there is one, otherwise
     * "sha:" plus the SHA-1 hex of ANDROID_ID, or only "sha:" when ANDROID_ID is null.
     */
    private static String readDeviceId(Context context) {
        String deviceId = AdvertisingIdUtil.getStoredAdvertisingId(context);
        if (deviceId != null) {
            return "ifa:" + deviceId;
        } else {
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return "sha:" + (androidId == null ? "" : HashUtils.sha1Hex(androidId));
        }
    }

    private static String readPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Logs and returns null when the package lookup throws, so getVersionName can return null.
     */
    private static String readVersionName(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return pInfo.versionName;
        } catch (Exception e) {
            AdLog.log("Failed to retrieve PackageInfo#versionName.");
            return null;
        }
    }

    /**
     * volatile so that the unsynchronized first check in getInstance sees a fully constructed
     * object.
     */
    private static volatile DeviceInfo instance;

    /**
     * Double-checked locking: only the first caller builds the instance, and any context passed on
     * a later call is ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo(context);
                }
            }
        }

        return instance;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Read live on each call, so it follows configuration changes, unlike the values cached in the
     * constructor.
     */
    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getProduct() {
        return product;
    }

    public boolean isTrackingLimited() {
        return AdvertisingIdUtil.isLimitAdTrackingEnabled(context);
    }

    public String getCountryIso() {
        return countryIso;
    }

    public String getLocale() {
        return locale;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * Maps the current configuration orientation to "p", "l", "s" or "u"; any value not listed
     * keeps the default "u".
     */
    public String getOrientationCode() {
        int orientation = context.getResources().getConfiguration().orientation;
        String orientationCode = "u";
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientationCode = "p";
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                orientationCode = "l";
                break;

            case Configuration.ORIENTATION_SQUARE:
                orientationCode = "s";
                break;

            case Configuration.ORIENTATION_UNDEFINED:
                orientationCode = "u";
                break;
        }

        return orientationCode;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    private DeviceInfo(Context context) {
        // Keeps the application context, so the singleton does not hold on to whichever activity
        // or service first called getInstance.
        this.context = context.getApplicationContext();
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.product = Build.PRODUCT;
        // A fixed literal, not read from the device.
        this.sdkName = "UCX_M_Android 2.0.21-ff";
        this.locale = Locale.getDefault().toString();
        this.packageName = readPackageName(this.context);
        this.versionName = readVersionName(this.context);

        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.operator = telephonyManager.getNetworkOperator();
        // On a CDMA phone with a ready SIM, the SIM operator replaces the network operator read
        // just above.
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA &&
                telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            this.operator = telephonyManager.getSimOperator();
        }
        this.countryIso = telephonyManager.getNetworkCountryIso();
        // A SecurityException from the operator name lookup is caught and leaves operatorName
        // null, so construction still completes.
        try {
            this.operatorName = telephonyManager.getNetworkOperatorName();
        } catch (SecurityException e) {
            this.operatorName = null;
        }
        this.deviceId = readDeviceId(this.context);
    }

    private final String manufacturer;
    private final String model;
    private final String product;
    private final String sdkName;
    private final String packageName;
    private final String versionName;
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final String locale;

    /**
     * operator can be overwritten after its first assignment and operatorName is set inside a
     * try/catch, so these fields are not final.
     */
    private String operator;
    private String countryIso;
    private String operatorName;
    private String deviceId;

    /**
     * Starts at -1. That value stays when ACCESS_NETWORK_STATE is not granted or no network is
     * active, and fromSystemType turns it into UNKNOWN.
     */
    public NetworkType getNetworkType() {
        int networkType = -1;

        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                networkType = activeNetworkInfo.getType();
            }
        }

        return NetworkType.fromSystemType(context, networkType);
    }
}
