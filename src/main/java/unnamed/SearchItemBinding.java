/*
 * Binds the views of one search result row. bind looks up each required child by id in a fixed
 * order, and either builds the binding from them or throws, naming the first id it did not find.
 * inflate creates the row from its layout, optionally adds it to a parent, and passes the root to
 * bind. The pay-type area is bound as its own nested binding, and the root stays private behind
 * getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for R.layout.search_item.
 */
public final class SearchItemBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout primaryView;

    public final FrameLayout layoutImage;

    public final ItemImageView1 imageItem;

    public final TextView textTitle;

    public final TextView textPrice;

    public final TextView textActivity;

    public final TextView textShipPrice;

    public final TextView textStore;

    /**
     * A nested binding built from the included pay-type layout rather than a single view.
     */
    public final PayTypeViews layoutPayType;

    public final ImageButton buttonCollect;

    public final ImageButton buttonCompare;

    public final LinearLayout secondaryView;

    /**
     * Private: only bind constructs it, after every view has been found non-null.
     */
    private SearchItemBinding(LinearLayout rootView, ConstraintLayout primaryView,
            FrameLayout layoutImage, ItemImageView1 imageItem, TextView textTitle,
            TextView textPrice, TextView textActivity, TextView textShipPrice, TextView textStore,
            PayTypeViews layoutPayType, ImageButton buttonCollect, ImageButton buttonCompare,
            LinearLayout secondaryView) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.layoutImage = layoutImage;
        this.imageItem = imageItem;
        this.textTitle = textTitle;
        this.textPrice = textPrice;
        this.textActivity = textActivity;
        this.textShipPrice = textShipPrice;
        this.textStore = textStore;
        this.layoutPayType = layoutPayType;
        this.buttonCollect = buttonCollect;
        this.buttonCompare = buttonCompare;
        this.secondaryView = secondaryView;
    }

    /**
     * The row's LinearLayout root, which is the view a parent or adapter should hold.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * inflate never attaches through the inflater. When attachToParent is false, the caller must
     * add getRoot() to a view tree itself.
     */
    public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.search_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // Lookups run in the order written here, so when several views are absent only the
            // earliest is reported. For example, with textView_price and textView_store both
            // missing, the message names textView_price.
            id = R.id.layout_primary;
            ConstraintLayout primaryView = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (primaryView == null) {
                break missingId;
            }

            id = R.id.layout_image;
            FrameLayout layoutImage = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (layoutImage == null) {
                break missingId;
            }

            id = R.id.itemImageView_item;
            ItemImageView1 imageItem = (ItemImageView1) ViewFinder.findChildViewById(rootView, id);
            if (imageItem == null) {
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

            id = R.id.textView_activity;
            TextView textActivity = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textActivity == null) {
                break missingId;
            }

            id = R.id.textView_ship_price;
            TextView textShipPrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textShipPrice == null) {
                break missingId;
            }

            id = R.id.textView_store;
            TextView textStore = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textStore == null) {
                break missingId;
            }

            id = R.id.layout_pay_type;
            // Found as a plain View and handed to PayTypeViews.bind, which builds the nested
            // binding from it; only its presence is checked here.
            View layoutPayTypeView = ViewFinder.findChildViewById(rootView, id);
            if (layoutPayTypeView == null) {
                break missingId;
            }
            PayTypeViews layoutPayType = PayTypeViews.bind(layoutPayTypeView);

            id = R.id.imageButton_collect;
            ImageButton buttonCollect = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonCollect == null) {
                break missingId;
            }

            id = R.id.imageButton_compare;
            ImageButton buttonCompare = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonCompare == null) {
                break missingId;
            }

            id = R.id.layout_secondary;
            LinearLayout secondaryView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (secondaryView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SearchItemBinding((LinearLayout) rootView, primaryView, layoutImage,
                    imageItem, textTitle, textPrice, textActivity, textShipPrice, textStore,
                    layoutPayType, buttonCollect, buttonCompare, secondaryView);
        }
        // Reached only through a break. getResourceName gives the full "package:id/name" form, so
        // the message shows exactly which id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown, so a layout that lacks any of these ids fails at bind
        // time rather than when the view is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
