/*
 * Suppresses or resumes layout on a ViewGroup across platform versions. API 29 and later call
 * ViewGroup.suppressLayout directly. Older versions try the same call and stop trying once it
 * first fails.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

/** Compatibility shims for {@link ViewGroup}. */
abstract class ViewGroupCompat {
    /**
     * Cleared after the first NoSuchMethodError, so later calls on older versions return at once.
     */
    private static boolean sTryHiddenSuppressLayout = true;
    private static void setSuppressLayoutCompat(ViewGroup group, boolean suppress) {
        if (!sTryHiddenSuppressLayout) {
            return;
        }
        try {
            ViewGroupApi.suppressLayout(group, suppress);
        } catch (NoSuchMethodError e) {
            sTryHiddenSuppressLayout = false;
        }
    }
    static void setSuppressLayout(ViewGroup group, boolean suppress) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            ViewGroupApi.suppressLayout(group, suppress);
        } else {
            setSuppressLayoutCompat(group, suppress);
        }
    }
    static abstract class ViewGroupApi {
        static int getChildDrawingOrder(ViewGroup viewGroup, int index) {
            return viewGroup.getChildDrawingOrder(index);
        }
        static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
            viewGroup.suppressLayout(suppress);
        }
    }
}
