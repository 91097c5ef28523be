package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.view_plus_order_item.
 */
public final class ViewPlusOrderItemBinding {
    private final LinearLayout rootView;

    public final TextView textViewOrderId;

    public final TextView textViewProductTitle;

    private ViewPlusOrderItemBinding(LinearLayout rootView, TextView textViewOrderId,
            TextView textViewProductTitle) {
        this.rootView = rootView;
        this.textViewOrderId = textViewOrderId;
        this.textViewProductTitle = textViewProductTitle;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewPlusOrderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_plus_order_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewPlusOrderItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.textView_order_id;
            TextView textViewOrderId = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewOrderId == null) {
                break missingId;
            }

            id = R.id.textView_product_title;
            TextView textViewProductTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewProductTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ViewPlusOrderItemBinding((LinearLayout) rootView, textViewOrderId,
                    textViewProductTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
