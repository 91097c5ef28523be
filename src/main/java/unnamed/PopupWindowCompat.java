/*
 * Static wrappers that pass popup-window settings and anchored drop-down display straight to
 * PopupWindow. The overlap-anchor and layout-type setters go through the nested Api23 class, and
 * showAsDropDown calls the window directly with the given offsets and gravity.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowCompat {

    public static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
        Api23.setOverlapAnchor(window, overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow window, int layoutType) {
        Api23.setWindowLayoutType(window, layoutType);
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int xOffset, int yOffset, int gravity) {
        window.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    abstract static class Api23 {

        static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
            window.setOverlapAnchor(overlapAnchor);
        }

        static void setWindowLayoutType(PopupWindow window, int layoutType) {
            window.setWindowLayoutType(layoutType);
        }
    }
}
