/*
 * Adds per-axis velocity reading on top of the platform VelocityTracker. Below API 34, events with
 * source 4194304 are also fed to a FallbackVelocityTracker kept per tracker in a synchronized
 * WeakHashMap, so an entry lasts only while its tracker is reachable. computeCurrentVelocity
 * updates both trackers. getAxisVelocity reads the platform tracker for X and Y and the fallback
 * for other axes.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class VelocityTrackerCompat {
    private static Map velocityTrackers = Collections.synchronizedMap(new WeakHashMap());

    private static abstract class Api34Impl {
        static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }
    }

    public static void addMovement(VelocityTracker velocityTracker, MotionEvent event) {
        velocityTracker.addMovement(event);
        // below API 34, rotary encoder input is tracked separately
        if (Build.VERSION.SDK_INT < 34 && event.getSource() == 4194304) {
            if (!velocityTrackers.containsKey(velocityTracker)) {
                // The fallback is created lazily on the first qualifying event, so trackers that
                // never see one have no map entry.
                velocityTrackers.put(velocityTracker, new FallbackVelocityTracker());
            }
            ((FallbackVelocityTracker) velocityTrackers.get(velocityTracker)).addMovement(event);
        }
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units) {
        // Float.MAX_VALUE as the limit leaves velocities effectively uncapped.
        computeCurrentVelocity(velocityTracker, units, Float.MAX_VALUE);
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units, float maxVelocity) {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        FallbackVelocityTracker fallback = getLegacyHelper(velocityTracker);
        if (fallback != null) {
            fallback.computeCurrentVelocity(units, maxVelocity);
        }
    }

    public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getAxisVelocity(velocityTracker, axis);
        }
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        FallbackVelocityTracker fallback = getLegacyHelper(velocityTracker);
        // Returns 0 when no fallback exists, for example when the tracker never received a
        // qualifying event.
        return fallback != null ? fallback.getAxisVelocity(axis) : 0.0f;
    }

    private static FallbackVelocityTracker getLegacyHelper(VelocityTracker velocityTracker) {
        return (FallbackVelocityTracker) velocityTrackers.get(velocityTracker);
    }
}
