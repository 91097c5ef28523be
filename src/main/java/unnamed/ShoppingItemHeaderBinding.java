/*
 * Binds the item_shopping_item_header layout. inflate builds it without attaching it, adds it to
 * the parent when asked, then passes it to bind. bind looks up nine child views in a fixed order
 * and keeps them with the ConstraintLayout root. The first lookup that returns null stops the
 * chain, and bind then throws a NullPointerException naming that view's resource ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ShoppingItemHeaderBinding {
    private final ConstraintLayout root;

    public final ImageView plusImage;

    /** 商店圖片 */
    public final ImageView storeImage;

    /** 購買連結 */
    public final TextView buyText;

    /** 比價的價錢 */
    public final TextView comparePriceText;

    /** 比價的標題 */
    public final TextView compareTitleText;

    /** 商品價錢的文字 */
    public final TextView priceText;

    /** 商店名稱的文字 */
    public final TextView storeText;

    /** 商品標題的文字 */
    public final TextView titleText;

    public final View lineView;

    /**
     * Private, so instances come only from bind after every view has been found non-null.
     */
    private ShoppingItemHeaderBinding(ConstraintLayout root, ImageView plusImage,
            ImageView storeImage, TextView buyText, TextView comparePriceText,
            TextView compareTitleText, TextView priceText, TextView storeText, TextView titleText,
            View lineView) {
        this.root = root;
        this.plusImage = plusImage;
        this.storeImage = storeImage;
        this.buyText = buyText;
        this.comparePriceText = comparePriceText;
        this.compareTitleText = compareTitleText;
        this.priceText = priceText;
        this.storeText = storeText;
        this.titleText = titleText;
        this.lineView = lineView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ShoppingItemHeaderBinding bind(View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id still names the view that was
        // missing; e.g. if textView_price is absent, the message names that ID and not an earlier
        // one.
        missingId: {
            id = R.id.imageView_plus;
            ImageView plusImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            // The checks run in the order written, so only the first missing view is reported even
            // when several are absent.
            if (plusImage == null) {
                break missingId;
            }

            id = R.id.imageView_store;
            ImageView storeImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (storeImage == null) {
                break missingId;
            }

            id = R.id.textView_buy;
            TextView buyText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (buyText == null) {
                break missingId;
            }

            id = R.id.textView_compare_price;
            TextView comparePriceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (comparePriceText == null) {
                break missingId;
            }

            id = R.id.textView_compare_title;
            TextView compareTitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (compareTitleText == null) {
                break missingId;
            }

            id = R.id.textView_price;
            TextView priceText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.textView_store;
            TextView storeText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (storeText == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_line;
            // Looked up without a cast, so a view of any type is accepted for the line.
            View lineView = ViewFinder.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; another root type throws ClassCastException
            // here, after all the lookups have succeeded.
            return new ShoppingItemHeaderBinding((ConstraintLayout) rootView, plusImage, storeImage,
                    buyText, comparePriceText, compareTitleText, priceText, storeText, titleText,
                    lineView);
        }

        // getResourceName gives the full package:type/name form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShoppingItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the inflated root itself, which bind needs; attaching is
        // done by addView only when asked.
        View root = inflater.inflate(R.layout.item_shopping_item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
