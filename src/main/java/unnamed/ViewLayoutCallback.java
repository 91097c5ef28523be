/*
 * Extends ViewCallback with a layout notification that carries the view's bounds, a page index and
 * a position array.
 */
package unnamed;

import android.view.View;

public interface ViewLayoutCallback extends ViewCallback {
    void onLayout(View layoutView, int left, int top, int right, int bottom, int page, int[] position);
}
