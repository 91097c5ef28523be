package com.huawei.hms.analytics;

/** Stands in for Huawei Analytics' HiAnalyticsTools; no Huawei analytics runs here, so its log switch does nothing. */
public final class HiAnalyticsTools {

    private HiAnalyticsTools() {
    }

    public static void enableLog() {
    }
}
