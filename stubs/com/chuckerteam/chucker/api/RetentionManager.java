/*
 * Stands in for Chucker's retention setting (debug-only HTTP inspector, not served for this build).
 */
package com.chuckerteam.chucker.api;

public class RetentionManager {
    public enum Period {
        FOREVER
    }
}
