/*
 * Looks up the six child views of a list_item row once and keeps them in public final fields, so
 * adapters reach them without repeated searches. inflate creates the row and passes it to bind.
 * bind checks each child in a fixed order and either returns a complete binding or throws, so no
 * binding ever holds a null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for R.layout.list_item.
 */
public final class ListItemBinding {
    /**
     * The layout root, handed out by getRoot for use as the row's view.
     */
    private final LinearLayout rootView;

    public final ImageView selectButton;

    public final ItemImageView1 itemImage;

    public final TextView nameText;

    public final TextView storeText;

    public final TextView priceText;

    public final TextView compareButton;

    private ListItemBinding(LinearLayout rootView, ImageView selectButton, ItemImageView1 itemImage,
            TextView nameText, TextView storeText, TextView priceText, TextView compareButton) {
        this.rootView = rootView;
        this.selectButton = selectButton;
        this.itemImage = itemImage;
        this.nameText = nameText;
        this.storeText = storeText;
        this.priceText = priceText;
        this.compareButton = compareButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view that holds these ids, such as a row inflated elsewhere; the lookups run in
     * field order.
     */
    public static ListItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageView_select;
            // A view found under this id but of another class throws ClassCastException here
            // instead of the missing-view error.
            ImageView selectButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (selectButton == null) {
                // Leaves the block, skipping the remaining lookups while id still names this view.
                break missingId;
            }

            id = R.id.itemImageView_item;
            ItemImageView1 itemImage = (ItemImageView1) ViewFinder.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            id = R.id.textView_name;
            TextView nameText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.textView_store;
            TextView storeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (storeText == null) {
                break missingId;
            }

            id = R.id.textView_price;
            TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.textView_compare;
            TextView compareButton = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (compareButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ListItemBinding((LinearLayout) rootView, selectButton, itemImage, nameText,
                    storeText, priceText, compareButton);
        }
        // getResourceName gives the package, type and entry name, so the message reads like
        // "Missing required view with ID: <package>:id/textView_price"; an id unknown to the
        // resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
