/*
 * Gives typed access to the item_grid layout: inflate builds the view tree, bind looks up ten
 * required children, and the private constructor only stores what bind found. Every lookup must
 * succeed before an instance exists, so no field of a built binding is null. The first absent
 * child ends the lookups and is reported by resource name in a NullPointerException. A root that
 * is not a LinearLayout fails with ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for R.layout.item_grid.
 */
public final class ItemGridBinding {
    /**
     * The view passed to bind; kept private and exposed through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * Found by linearLayout_content; a separate view from rootView, though both are LinearLayouts.
     */
    public final LinearLayout contentView;

    /**
     * Typed as ItemImageView1, so the view found under its id must be that class or a subclass.
     */
    public final ItemImageView1 productImage;

    public final ImageView iconView;

    public final TextView tagView;

    public final TextView titleView;

    public final TextView priceView;

    public final TextView storeView;

    public final TextView activityView;

    public final ImageButton collectButton;

    /**
     * Typed as a plain ImageView despite its name, unlike collectButton, which is an ImageButton.
     */
    public final ImageView compareButton;

    /**
     * Only bind calls this, after every lookup has returned non-null.
     */
    private ItemGridBinding(LinearLayout rootView, LinearLayout contentView,
            ItemImageView1 productImage, ImageView iconView, TextView tagView, TextView titleView,
            TextView priceView, TextView storeView, TextView activityView,
            ImageButton collectButton, ImageView compareButton) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.productImage = productImage;
        this.iconView = iconView;
        this.tagView = tagView;
        this.titleView = titleView;
        this.priceView = priceView;
        this.storeView = storeView;
        this.activityView = activityView;
        this.collectButton = collectButton;
        this.compareButton = compareButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree, not only one from inflate, as long as every id below
     * resolves.
     */
    public static ItemGridBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.linearLayout_content;
            // The explicit cast throws ClassCastException if a view with this id exists but has
            // another type, so a wrong type fails differently from a missing view.
            LinearLayout contentView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.itemImageView_product;
            ItemImageView1 productImage = (ItemImageView1) ViewFinder.findChildViewById(rootView,
                    id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.imageView_icon;
            ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.textView_tag;
            TextView tagView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            // If textView_tag and textView_title were both absent, the block would already have
            // exited at the textView_tag check above, so the message names only that one.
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

            id = R.id.textView_activity;
            TextView activityView = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (activityView == null) {
                break missingId;
            }

            id = R.id.imageButton_collect;
            ImageButton collectButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (collectButton == null) {
                break missingId;
            }

            id = R.id.imageView_compare;
            ImageView compareButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (compareButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemGridBinding((LinearLayout) rootView, contentView, productImage, iconView,
                    tagView, titleView, priceView, storeView, activityView, collectButton,
                    compareButton);
        }
        // getResourceName turns the numeric id into its readable name for the message; this runs
        // only after a lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
