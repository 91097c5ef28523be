/*
 * Stands in for Chucker's collector (debug-only HTTP inspector, not served for this build): it
 * collects nothing.
 */
package com.chuckerteam.chucker.api;

import android.content.Context;

public class ChuckerCollector {
    public ChuckerCollector(Context context, boolean showNotification, RetentionManager.Period retentionPeriod) {
    }
}
