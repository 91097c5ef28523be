/*
 * Inflates R.layout.product_detail and finds its six required child views by id, storing them in
 * public final fields with the LinearLayout root behind getRoot. inflate builds the view tree with
 * no parent and hands it to bind. bind looks the ids up in a fixed order through
 * ViewFinder.findChildViewById and stops at the first null result, throwing a NullPointerException
 * that names that id. A binding therefore exists only with every field set, so callers read the
 * fields instead of searching the tree again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ListItem;

/**
 * View binding for R.layout.product_detail.
 */
public final class ProductDetailBinding {
    private final LinearLayout rootView;

    public final ListItem productItem;

    public final TextView storeTab;

    public final TextView reviewTab;

    public final ImageView shopImage;

    public final SwipeRefreshLayout refreshLayout;

    public final RecyclerView recyclerView;

    /**
     * Private, so only bind constructs a binding, and only after all six lookups succeeded; no
     * field is ever null.
     */
    private ProductDetailBinding(LinearLayout rootView, ListItem productItem, TextView storeTab,
            TextView reviewTab, ImageView shopImage, SwipeRefreshLayout refreshLayout,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.productItem = productItem;
        this.storeTab = storeTab;
        this.reviewTab = reviewTab;
        this.shopImage = shopImage;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the root that bind was given, cast to LinearLayout.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ProductDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into LayoutParams, so
        // whoever attaches the root decides its size.
        View root = inflater.inflate(R.layout.product_detail, null, false);
        return bind(root);
    }

    public static ProductDetailBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.listItem_product;
            ListItem productItem = (ListItem) ViewFinder.findChildViewById(rootView, id);
            if (productItem == null) {
                break missingId;
            }

            id = R.id.textView_store_tab;
            TextView storeTab = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (storeTab == null) {
                break missingId;
            }

            id = R.id.textView_review_tab;
            TextView reviewTab = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (reviewTab == null) {
                break missingId;
            }

            id = R.id.imageView_shop;
            ImageView shopImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (shopImage == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ProductDetailBinding((LinearLayout) rootView, productItem, storeTab,
                    reviewTab, shopImage, refreshLayout, recyclerView);
        }
        // getResourceName turns the int id into its package:type/entry name for the message; it
        // throws Resources.NotFoundException if the id is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
