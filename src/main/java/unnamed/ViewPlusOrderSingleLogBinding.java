/*
 * Binds the views of one order's log section: a LinearLayout container plus text views for the
 * order id, the product title and the shipping id. inflate creates the layout unattached, adds it
 * to the parent on request and passes the root to bind. bind fetches each view by id in a fixed
 * order and either returns a holder whose fields are all non-null or throws a NullPointerException
 * naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.view_plus_order_single_log.
 */
public final class ViewPlusOrderSingleLogBinding {
    private final ConstraintLayout rootView;

    /**
     * bind casts the found view to LinearLayout, so a different widget under this id throws
     * ClassCastException instead of the missing-view exception.
     */
    public final LinearLayout linearLayoutLogs;

    public final TextView textViewOrderId;

    public final TextView textViewProductTitle;

    public final TextView textViewShipId;

    /**
     * Only bind calls this, and only after every lookup has succeeded.
     */
    private ViewPlusOrderSingleLogBinding(ConstraintLayout rootView, LinearLayout linearLayoutLogs,
            TextView textViewOrderId, TextView textViewProductTitle, TextView textViewShipId) {
        this.rootView = rootView;
        this.linearLayoutLogs = linearLayoutLogs;
        this.textViewOrderId = textViewOrderId;
        this.textViewProductTitle = textViewProductTitle;
        this.textViewShipId = textViewShipId;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewPlusOrderSingleLogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_plus_order_single_log, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is the logs container, then the order id, the product title and the ship id.
     * The first null ends the labelled block, with id left at that view's id.
     */
    public static ViewPlusOrderSingleLogBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.linearLayout_logs;
            LinearLayout linearLayoutLogs = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayoutLogs == null) {
                break missingId;
            }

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

            id = R.id.textView_ship_id;
            TextView textViewShipId = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewShipId == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewPlusOrderSingleLogBinding((ConstraintLayout) rootView, linearLayoutLogs,
                    textViewOrderId, textViewProductTitle, textViewShipId);
        }
        // Runs only after a break. Turning the failing id into its resource name makes the message
        // readable, where the raw value would be an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
