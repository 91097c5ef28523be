/*
 * Holds typed references to the views of the item_plus_order_1 layout. inflate creates that layout
 * and hands its root to bind. bind looks up each required child by id in a fixed order and stops
 * at the first one it cannot find. Only when all twenty children are present does bind call the
 * private constructor, so every public field of a built binding is non-null. getRoot returns the
 * same view that was passed to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * Built only through bind or inflate; no reference changes after construction.
 */
public final class ItemPlusOrderBinding {
    /**
     * The top view of the layout; kept private and exposed through getRoot, unlike the public
     * child fields.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public field holds the child that bind found under the matching id, and is never null
     * in a built binding.
     */
    public final Barrier barrier;

    public final ImageView imageOrderGo;

    public final ImageView imageStoreImage;

    public final LinearLayout linearLayoutOrderProduct;

    public final TextView textOrderAmount;

    public final TextView textOrderAmountNotePrice;

    public final TextView textOrderAmountNoteTitle;

    public final TextView textOrderAmountPrice;

    public final TextView textOrderAmountPriceTitle;

    public final TextView textOrderDate;

    public final TextView textOrderDiscountPrice;

    public final TextView textOrderDiscountTitle;

    public final TextView textOrderMessage;

    public final TextView textOrderStatus;

    public final TextView textStoreOrder;

    public final TextView textStoreTitle;

    public final View viewLine1;

    public final View viewLine2;

    public final View viewLine3;

    public final View viewLine4;

    /**
     * Private so that only bind, after every lookup has succeeded, can build an instance; the
     * arguments are stored without further checks.
     */
    private ItemPlusOrderBinding(ConstraintLayout rootView, Barrier barrier,
                                 ImageView imageOrderGo, ImageView imageStoreImage,
                                 LinearLayout linearLayoutOrderProduct,
                                 TextView textOrderAmount,
                                 TextView textOrderAmountNotePrice,
                                 TextView textOrderAmountNoteTitle,
                                 TextView textOrderAmountPrice,
                                 TextView textOrderAmountPriceTitle,
                                 TextView textOrderDate,
                                 TextView textOrderDiscountPrice,
                                 TextView textOrderDiscountTitle,
                                 TextView textOrderMessage,
                                 TextView textOrderStatus,
                                 TextView textStoreOrder,
                                 TextView textStoreTitle,
                                 View viewLine1,
                                 View viewLine2,
                                 View viewLine3,
                                 View viewLine4) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.imageOrderGo = imageOrderGo;
        this.imageStoreImage = imageStoreImage;
        this.linearLayoutOrderProduct = linearLayoutOrderProduct;
        this.textOrderAmount = textOrderAmount;
        this.textOrderAmountNotePrice = textOrderAmountNotePrice;
        this.textOrderAmountNoteTitle = textOrderAmountNoteTitle;
        this.textOrderAmountPrice = textOrderAmountPrice;
        this.textOrderAmountPriceTitle = textOrderAmountPriceTitle;
        this.textOrderDate = textOrderDate;
        this.textOrderDiscountPrice = textOrderDiscountPrice;
        this.textOrderDiscountTitle = textOrderDiscountTitle;
        this.textOrderMessage = textOrderMessage;
        this.textOrderStatus = textOrderStatus;
        this.textStoreOrder = textStoreOrder;
        this.textStoreTitle = textStoreTitle;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
        this.viewLine3 = viewLine3;
        this.viewLine4 = viewLine4;
    }

    /**
     * Returns the view that bind was given, typed as the ConstraintLayout it was cast to.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent decides whether the new view is added to parent. parent may be null only when
     * attachToParent is false, because addView is called on it otherwise.
     */
    public static ItemPlusOrderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater use parent only to build layout params. Any attaching
        // happens by hand in the next step, before bind runs.
        View root = inflater.inflate(tw.com.selrimex.R.layout.item_plus_order_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so the returned binding refers to the same root whether or
        // not it was attached.
        return bind(root);
    }

    /**
     * Checks the children one at a time. For example, if view_line_3 is absent, the labeled block
     * is left with id holding that id, and the exception names it.
     */
    public static ItemPlusOrderBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Every successful path returns from inside this block; reaching the code after it means a
        // lookup failed.
        missingId: {
            id = R.id.barrier;
            // The cast runs before the null test, so a view under this id with a different type
            // throws ClassCastException instead of the missing-view error.
            Barrier barrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
            if (barrier == null) {
                // Stops at the first missing child; later lookups are never attempted.
                break missingId;
            }

            id = tw.com.selrimex.R.id.imageView_order_go;
            ImageView imageOrderGo = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageOrderGo == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.imageView_store_image;
            ImageView imageStoreImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageStoreImage == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.linearLayout_order_product;
            LinearLayout linearLayoutOrderProduct = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (linearLayoutOrderProduct == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_amount;
            TextView textOrderAmount = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderAmount == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_amount_note_price;
            TextView textOrderAmountNotePrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderAmountNotePrice == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_amount_note_title;
            TextView textOrderAmountNoteTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderAmountNoteTitle == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_amount_price;
            TextView textOrderAmountPrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderAmountPrice == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_amount_price_title;
            TextView textOrderAmountPriceTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderAmountPriceTitle == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_date;
            TextView textOrderDate = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderDate == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_discount_price;
            TextView textOrderDiscountPrice = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderDiscountPrice == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_discount_title;
            TextView textOrderDiscountTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderDiscountTitle == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_message;
            TextView textOrderMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderMessage == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_order_status;
            TextView textOrderStatus = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textOrderStatus == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_store_order;
            TextView textStoreOrder = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textStoreOrder == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.textView_store_title;
            TextView textStoreTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textStoreTitle == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.view_line_1;
            // The line views are kept as plain View, so no cast or type requirement applies to
            // them.
            View viewLine1 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.view_line_2;
            View viewLine2 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.view_line_3;
            View viewLine3 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine3 == null) {
                break missingId;
            }

            id = tw.com.selrimex.R.id.view_line_4;
            View viewLine4 = ViewFinder.findChildViewById(rootView, id);
            if (viewLine4 == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type fails this cast even
            // when every child was found.
            return new ItemPlusOrderBinding((ConstraintLayout) rootView, barrier, imageOrderGo,
                    imageStoreImage, linearLayoutOrderProduct, textOrderAmount, textOrderAmountNotePrice,
                    textOrderAmountNoteTitle, textOrderAmountPrice, textOrderAmountPriceTitle, textOrderDate,
                    textOrderDiscountPrice, textOrderDiscountTitle, textOrderMessage, textOrderStatus,
                    textStoreOrder, textStoreTitle, viewLine1, viewLine2, viewLine3, viewLine4);
        }
        // Turns the failing id into its resource name, in package:type/entry form, for the error
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported by throwing; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
