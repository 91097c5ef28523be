/*
 * Stands in for the ClickForce ad SDK's device info (the SDK isn't served; unnamed/DeviceInfo is
 * another SDK's class of the same name): the device, network and app values that
 * AdInterstitialView and ErrorReporter put in ad requests and error reports. Values the app can't
 * read without more permissions (location, carrier, account) are empty.
 */
package com.clickforce.ad;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.TimeZone;

public class DeviceInfo {

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public DeviceData getDeviceData(Context context) {
        return new DeviceData();
    }

    public Params getParams(Context context) {
        Params params = new Params();
        params.sdkVersion = "3.13.0";
        params.deviceParam1 = Build.MANUFACTURER;
        params.deviceParam2 = Build.MODEL;
        params.deviceParam3 = Build.VERSION.RELEASE;
        params.deviceParam4 = String.valueOf(Build.VERSION.SDK_INT);
        params.deviceParam5 = getNetworkType(context);
        params.deviceParam6 = "";
        params.pname = context.getPackageName();
        try {
            params.pver = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            params.pver = "";
        }
        params.tz = TimeZone.getDefault().getID();
        return params;
    }

    public static class DeviceData {
        public String latitude;
        public String longitude;
        public String carrierParams = "";
        public String telecomInfo = "";
        public String extraParams = "";
    }

    public static class Params {
        public String p0 = "";
        public String sdkVersion;
        public String deviceParam1;
        public String deviceParam2;
        public String deviceParam3;
        public String deviceParam4;
        public String deviceParam5;
        public String deviceParam6;
        public String pname;
        public String pver;
        public String gmail = "";
        public String gname = "";
        public String tz;
    }
}
