package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.view_error.
 */
public final class ViewErrorBinding {
    private final LinearLayout rootView;

    private ViewErrorBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewErrorBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ViewErrorBinding((LinearLayout) rootView);
    }
}
