package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.plus_order_log2.
 */
public final class PlusOrderLog2Binding {
    private final LinearLayout rootView;

    public final ImageButton buttonBack;

    public final LinearLayout linearLayoutShips;

    private PlusOrderLog2Binding(LinearLayout rootView, ImageButton buttonBack,
            LinearLayout linearLayoutShips) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.linearLayoutShips = linearLayoutShips;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlusOrderLog2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.plus_order_log2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlusOrderLog2Binding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageButton_back;
            ImageButton buttonBack = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.linearLayout_ships;
            LinearLayout linearLayoutShips = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayoutShips == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PlusOrderLog2Binding((LinearLayout) rootView, buttonBack, linearLayoutShips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
