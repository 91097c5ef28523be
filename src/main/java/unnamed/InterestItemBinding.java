/*
 * Binds the interest_item layout's five child views by id: the product image, the collect button,
 * the title, the price and the store text. inflate always inflates without attaching and, when
 * asked, adds the view itself, so bind receives the layout root. The lookups run in a fixed order,
 * and the first missing id stops them before the remaining views are searched. Callers get the
 * views as public final fields and the root through getRoot().
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for R.layout.interest_item.
 */
public final class InterestItemBinding {
    /**
     * Private; it is the same view that was passed to bind, and callers reach it through
     * getRoot().
     */
    private final LinearLayout rootView;

    public final ItemImageView1 imageProduct;

    public final ImageButton buttonCollect;

    public final TextView textTitle;

    public final TextView textPrice;

    public final TextView textStore;

    private InterestItemBinding(LinearLayout rootView, ItemImageView1 imageProduct,
            ImageButton buttonCollect, TextView textTitle, TextView textPrice, TextView textStore) {
        this.rootView = rootView;
        this.imageProduct = imageProduct;
        this.buttonCollect = buttonCollect;
        this.textTitle = textTitle;
        this.textPrice = textPrice;
        this.textStore = textStore;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static InterestItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.interest_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InterestItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.itemImageView_product;
            // The explicit casts mean a view that has the right id but a different class throws
            // ClassCastException instead of being reported as missing.
            ItemImageView1 imageProduct = (ItemImageView1) ViewFinder.findChildViewById(rootView,
                    id);
            if (imageProduct == null) {
                break missingId;
            }

            id = R.id.imageButton_collect;
            ImageButton buttonCollect = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonCollect == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.textView_price;
            TextView textPrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = R.id.textView_store;
            TextView textStore = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textStore == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new InterestItemBinding((LinearLayout) rootView, imageProduct, buttonCollect,
                    textTitle, textPrice, textStore);
        }
        // Turns the numeric id of the first missing view into its readable resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
