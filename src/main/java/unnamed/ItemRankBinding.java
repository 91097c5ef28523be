/*
 * Wraps one inflated item_rank layout and exposes its seven child views as public fields, one of
 * them the custom ItemImageView1. inflate creates the layout and hands its root to bind. bind
 * looks each id up in field order and reaches the private constructor only when every lookup
 * returns a view.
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
 * View binding for R.layout.item_rank.
 */
public final class ItemRankBinding {
    private final LinearLayout rootView;

    public final TextView textViewRank;

    /**
     * The only field of a project view class; its lookup in bind needs an ItemImageView1 under
     * R.id.itemImageView.
     */
    public final ItemImageView1 itemImageView;

    public final TextView textViewTitle;

    public final TextView textViewPrice;

    public final TextView textViewStore;

    public final TextView textViewWatch;

    public final TextView textViewProductWatch;

    /**
     * Only bind calls this, passing locals in field order. Five TextView parameters sit side by
     * side, so a swapped argument would still compile.
     */
    private ItemRankBinding(LinearLayout rootView, TextView textViewRank,
            ItemImageView1 itemImageView, TextView textViewTitle, TextView textViewPrice,
            TextView textViewStore, TextView textViewWatch, TextView textViewProductWatch) {
        this.rootView = rootView;
        this.textViewRank = textViewRank;
        this.itemImageView = itemImageView;
        this.textViewTitle = textViewTitle;
        this.textViewPrice = textViewPrice;
        this.textViewStore = textViewStore;
        this.textViewWatch = textViewWatch;
        this.textViewProductWatch = textViewProductWatch;
    }

    /**
     * Returns the view handed to bind, already inside parent if inflate attached it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemRankBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemRankBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.textView_rank;
            // The explicit cast runs before the null check: a view of another class under this id
            // throws ClassCastException, while a missing view casts null and breaks to the throw.
            TextView textViewRank = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewRank == null) {
                break missingId;
            }

            id = R.id.itemImageView;
            ItemImageView1 itemImageView = (ItemImageView1) ViewFinder.findChildViewById(rootView,
                    id);
            if (itemImageView == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textViewTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.textView_price;
            TextView textViewPrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewPrice == null) {
                break missingId;
            }

            id = R.id.textView_store;
            TextView textViewStore = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewStore == null) {
                break missingId;
            }

            id = R.id.textView_watch;
            TextView textViewWatch = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewWatch == null) {
                break missingId;
            }

            id = R.id.textView_product_watch;
            // Last lookup; passing it means all seven children were found.
            TextView textViewProductWatch = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewProductWatch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ItemRankBinding((LinearLayout) rootView, textViewRank, itemImageView,
                    textViewTitle, textViewPrice, textViewStore, textViewWatch,
                    textViewProductWatch);
        }
        // Runs only after a break. getResourceName gives the full package:type/entry name, for
        // example one ending in :id/textView_price if the price view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
