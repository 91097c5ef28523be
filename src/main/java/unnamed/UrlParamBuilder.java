package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public abstract class UrlParamBuilder {
    private StringBuilder urlBuilder;
    private boolean firstParam;

    /**
     * Clearing the flag here means a skipped empty value never uses up the "?".
     */
    private String nextSeparator() {
        if (this.firstParam) {
            this.firstParam = false;
            return "?";
        } else {
            return "&";
        }
    }

    protected void appendParam(String paramName, String value) {
        if (value != null && !TextUtils.isEmpty(value)) {
            this.urlBuilder.append(this.nextSeparator());
            this.urlBuilder.append(paramName);
            this.urlBuilder.append("=");
            this.urlBuilder.append(Uri.encode(value));
        }

    }

    public abstract String formatValue(String value);

    protected void appendDnt(boolean dnt) {
        if (dnt) {
            this.appendParam("dnt", "1");
        }

    }

    /**
     * Names are joined with commas and then encoded as one value, so names a and b end up as
     * dn=a%2Cb; no names leaves the parameter out.
     */
    protected void appendDeviceNames(String... deviceNames) {
        StringBuilder deviceNameBuilder = new StringBuilder();
        if (deviceNames != null && deviceNames.length >= 1) {
            for (int i = 0; i < deviceNames.length - 1; ++i) {
                String name = deviceNames[i];
                deviceNameBuilder.append(name);
                deviceNameBuilder.append(",");
            }

            deviceNameBuilder.append(deviceNames[deviceNames.length - 1]);
            this.appendParam("dn", deviceNameBuilder.toString());
        }

    }

    protected void appendOmid() {
        this.appendParam("omid", "1");
    }

    protected void appendVersion(String version) {
        this.appendParam("v", version);
    }

    protected void startUrl(String host, String path) {
        this.urlBuilder = new StringBuilder("https://" + host + path);
        this.firstParam = true;
    }

    protected void appendAppName(String appName) {
        this.appendParam("an", appName);
    }

    protected void appendAppVersion(String appVersion) {
        this.appendParam("av", appVersion);
    }

    protected void appendUdid(String udid) {
        this.appendParam("udid", udid);
    }

    protected String build() {
        return this.urlBuilder.toString();
    }
}
