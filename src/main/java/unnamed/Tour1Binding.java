package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.tour1.
 */
public final class Tour1Binding {
    private final ConstraintLayout rootView;

    public final Button nextButton;

    private Tour1Binding(ConstraintLayout rootView, Button nextButton) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static Tour1Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.tour1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static Tour1Binding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.button_next;
            Button nextButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new Tour1Binding((ConstraintLayout) rootView, nextButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
