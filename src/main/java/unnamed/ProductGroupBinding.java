/*
 * Inflates R.layout.product_group and finds the product image, the title, price and store texts,
 * and the store-row container, storing them in public final fields under a LinearLayout root.
 * inflate uses the parent only for layout parameters, adds the root itself when asked, then calls
 * bind. bind rejects a null root, looks up five ids in a fixed order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for R.layout.product_group.
 */
public final class ProductGroupBinding {
    private final LinearLayout rootView;

    public final ItemImageView1 productImage;

    public final TextView titleView;

    public final TextView priceView;

    public final TextView storeView;

    /** One row per store offer of the product. */
    public final LinearLayout storeList;

    /**
     * Private, so it is reached only from bind after every lookup returned a view.
     */
    private ProductGroupBinding(LinearLayout rootView, ItemImageView1 productImage,
            TextView titleView, TextView priceView, TextView storeView, LinearLayout storeList) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.titleView = titleView;
        this.priceView = priceView;
        this.storeView = storeView;
        this.storeList = storeList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent to inflate lets the root's layout_ attributes become LayoutParams of the
     * parent's type even though the root is not attached there yet.
     */
    public static ProductGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.product_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProductGroupBinding bind(View rootView) {
        // Fails at once with the parameter name, before any lookup or the getResources call at the
        // end could hit the null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        int id;
        // id always holds the id currently being looked up, so a break leaves the first missing id
        // for the message below.
        missingId: {
            id = R.id.itemImageView_product;
            ItemImageView1 productImage = (ItemImageView1) ViewFinder.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }
            id = R.id.textView_title;
            TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.textView_price;
            TextView priceView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            id = R.id.textView_store;
            TextView storeView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (storeView == null) {
                break missingId;
            }
            id = R.id.linearLayout_stores;
            LinearLayout storeList = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (storeList == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ProductGroupBinding((LinearLayout) rootView, productImage, titleView,
                    priceView, storeView, storeList);
        }
        // The package:type/entry resource name makes the message readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
