/*
 * Wraps the tour_checkin layout's ConstraintLayout root; no child views are looked up, so bind
 * only checks and casts the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.tour_checkin.
 */
public final class TourCheckinBinding {
    private final ConstraintLayout rootView;

    private TourCheckinBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TourCheckinBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params.
        View root = inflater.inflate(R.layout.tour_checkin, null, false);
        return bind(root);
    }

    public static TourCheckinBinding bind(View rootView) {
        // Casting null would succeed, so this check is what stops a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new TourCheckinBinding((ConstraintLayout) rootView);
    }
}
