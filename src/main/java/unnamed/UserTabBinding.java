package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.user_tab.
 */
public final class UserTabBinding {
    private final LinearLayout rootView;

    public final TextView badge;

    private UserTabBinding(LinearLayout rootView, TextView badge) {
        this.rootView = rootView;
        this.badge = badge;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UserTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.user_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UserTabBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.textView_badge;
            TextView badge = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new UserTabBinding((LinearLayout) rootView, badge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
