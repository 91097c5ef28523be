/*
 * Holds typed references to the views of one item_store row. inflate always inflates the layout
 * without attaching it, adds the result to the parent afterwards when asked, and then passes the
 * root to bind. bind looks up each required child by id in a fixed order and builds the binding
 * only if every lookup succeeds; the first missing view ends the search with an exception naming
 * its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ItemStoreBinding {
    /**
     * Kept private and exposed through getRoot, while the child views are public final fields set
     * once in the constructor.
     */
    private final ConstraintLayout root;

    public final ImageButton collectionButton;
    public final LinearLayout lowPriceLayout;
    public final TextView activityTextView;
    public final TextView inventoryTextView;
    public final TextView storeTextView;
    public final TextView storePriceTextView;
    public final TextView storeTitleTextView;
    public final View divider;

    private ItemStoreBinding(
            ConstraintLayout root,
            ImageButton collectionButton,
            LinearLayout lowPriceLayout,
            TextView activityTextView,
            TextView inventoryTextView,
            TextView storeTextView,
            TextView storePriceTextView,
            TextView storeTitleTextView,
            View divider
    ) {
        this.root = root;
        this.collectionButton = collectionButton;
        this.lowPriceLayout = lowPriceLayout;
        this.activityTextView = activityTextView;
        this.inventoryTextView = inventoryTextView;
        this.storeTextView = storeTextView;
        this.storePriceTextView = storePriceTextView;
        this.storeTitleTextView = storeTitleTextView;
        this.divider = divider;
    }

    public static ItemStoreBinding bind(View view) {
        int id;
        // id is updated just before each lookup, so when the chain stops at a missing view, id
        // still holds that view's resource; e.g. a missing low-price layout leaves id at
        // linearLayout_low_price.
        missingId:
        {
            id = R.id.imageButton_collection;
            ImageButton collectionButton = ViewFinder.findChildViewById(view, R.id.imageButton_collection);
            if (collectionButton != null) {
                id = R.id.linearLayout_low_price;
                LinearLayout lowPriceLayout = ViewFinder.findChildViewById(view, R.id.linearLayout_low_price);
                if (lowPriceLayout != null) {
                    id = R.id.textView_activity_text;
                    TextView activityTextView = ViewFinder.findChildViewById(view, R.id.textView_activity_text);
                    if (activityTextView != null) {
                        id = R.id.textView_inventory;
                        TextView inventoryTextView = ViewFinder.findChildViewById(view, R.id.textView_inventory);
                        if (inventoryTextView != null) {
                            id = R.id.textView_store;
                            TextView storeTextView = ViewFinder.findChildViewById(view, R.id.textView_store);
                            if (storeTextView != null) {
                                id = R.id.textView_store_price;
                                TextView storePriceTextView = ViewFinder.findChildViewById(view, R.id.textView_store_price);
                                if (storePriceTextView != null) {
                                    id = R.id.textView_store_title;
                                    TextView storeTitleTextView = ViewFinder.findChildViewById(view, R.id.textView_store_title);
                                    if (storeTitleTextView != null) {
                                        id = R.id.view_line;
                                        View divider = ViewFinder.findChildViewById(view, R.id.view_line);
                                        if (divider != null) {
                                            // The root is cast to ConstraintLayout, so the
                                            // layout's top-level view must be one.
                                            return new ItemStoreBinding((ConstraintLayout) view, collectionButton, lowPriceLayout, activityTextView, inventoryTextView, storeTextView, storePriceTextView, storeTitleTextView, divider);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only by falling out of the labeled block, which happens when some lookup
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemStoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent is passed so its layout params apply to the root, but attaching is done by
        // hand below; with attachToRoot true the parent must be non-null.
        View root = inflater.inflate(R.layout.item_store, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
