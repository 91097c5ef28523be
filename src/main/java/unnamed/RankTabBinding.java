package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.rank_tab.
 */
public final class RankTabBinding {
    private final TextView rootView;

    public final TextView titleView;

    private RankTabBinding(TextView rootView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static RankTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.rank_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RankTabBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView titleView = (TextView) rootView;
        // The root must be a TextView, or this cast throws ClassCastException.
        return new RankTabBinding((TextView) rootView, titleView);
    }
}
