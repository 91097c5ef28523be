/*
 * Looks up the seven payment icon views under a view_pay_type root and holds them as public
 * fields, throwing if any of them is absent. bind checks the ids one by one in a fixed order.
 * inflate creates the layout and hands its root to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * Binding of view_pay_type: the payment-method icons of a bid item row.
 */
public final class PayTypeViews {
    private final LinearLayout root;

    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4First;
    public final ImageView icon4Second;
    public final ImageView icon4Third;
    public final ImageView icon5;

    private PayTypeViews(LinearLayout root, ImageView icon1, ImageView icon2, ImageView icon3,
            ImageView icon4First, ImageView icon4Second, ImageView icon4Third, ImageView icon5) {
        this.root = root;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4First = icon4First;
        this.icon4Second = icon4Second;
        this.icon4Third = icon4Third;
        this.icon5 = icon5;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static PayTypeViews bind(View rootView) {
        // id is set before each lookup, so when a lookup fails it still holds the missing view's
        // id for the error message.
        int id;
        missingId: {
            id = R.id.icon_1;
            ImageView icon1 = ViewFinder.findChildViewById(rootView, id);
            if (icon1 == null) {
                // Breaking out of the labeled block skips the remaining lookups and falls through
                // to the throw below.
                break missingId;
            }
            id = R.id.icon_2;
            ImageView icon2 = ViewFinder.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }
            id = R.id.icon_3;
            ImageView icon3 = ViewFinder.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }
            id = R.id.icon_4_first;
            ImageView icon4First = ViewFinder.findChildViewById(rootView, id);
            if (icon4First == null) {
                break missingId;
            }
            id = R.id.icon_4_second;
            ImageView icon4Second = ViewFinder.findChildViewById(rootView, id);
            if (icon4Second == null) {
                break missingId;
            }
            id = R.id.icon_4_third;
            ImageView icon4Third = ViewFinder.findChildViewById(rootView, id);
            if (icon4Third == null) {
                break missingId;
            }
            id = R.id.icon_5;
            ImageView icon5 = ViewFinder.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }
            // Reached only when all seven views were found. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new PayTypeViews((LinearLayout) rootView, icon1, icon2, icon3, icon4First,
                    icon4Second, icon4Third, icon5);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PayTypeViews inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attachToParent false, so the layout's own root comes back and goes to
        // bind. When attaching, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.view_pay_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
