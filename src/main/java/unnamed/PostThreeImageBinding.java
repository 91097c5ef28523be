/*
 * Holds typed references to the views of the post_three_image layout: three product images, a link
 * image, four text views, a VerticalTextview and a WebView. inflate creates the layout and can add
 * it to a parent, then passes the root to bind. bind looks up the ten views by id one after
 * another and builds the binding only after all of them are found. It uses the same view ids as
 * PostFourImageBinding except for imageView_product_image_4. Each public field of a returned
 * binding is therefore non-null and fixed from then on.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.VerticalTextview;

/**
 * View binding for R.layout.post_three_image.
 */
public final class PostThreeImageBinding {
    /**
     * The view passed to bind; it is cast and not looked up by id, and getRoot returns it.
     */
    private final ConstraintLayout rootView;

    /**
     * The three numbered image fields map to ids imageView_product_image_1 to _3.
     */
    public final ImageView imageProductImage1;

    public final ImageView imageProductImage2;

    public final ImageView imageProductImage3;

    public final ImageView imageProductLink;

    public final TextView textProduct;

    public final TextView textProductDate;

    public final TextView textProductName;

    public final TextView textProductOrder;

    public final VerticalTextview verticalTextview;

    public final WebView webViewProductBody;

    /**
     * Reachable only from bind, after every argument has been checked for null.
     */
    private PostThreeImageBinding(ConstraintLayout rootView, ImageView imageProductImage1,
            ImageView imageProductImage2, ImageView imageProductImage3, ImageView imageProductLink,
            TextView textProduct, TextView textProductDate, TextView textProductName,
            TextView textProductOrder, VerticalTextview verticalTextview,
            WebView webViewProductBody) {
        this.rootView = rootView;
        this.imageProductImage1 = imageProductImage1;
        this.imageProductImage2 = imageProductImage2;
        this.imageProductImage3 = imageProductImage3;
        this.imageProductLink = imageProductLink;
        this.textProduct = textProduct;
        this.textProductDate = textProductDate;
        this.textProductName = textProductName;
        this.textProductOrder = textProductOrder;
        this.verticalTextview = verticalTextview;
        this.webViewProductBody = webViewProductBody;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Giving parent with attachToParent false still lets the inflater take layout params from
     * parent, but the root is not added to it.
     */
    public static PostThreeImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.post_three_image, parent, false);
        // The add happens before bind, so a missing view throws while the root is already attached
        // to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PostThreeImageBinding bind(View rootView) {
        // Declared outside the labeled block so the value set by the last lookup is still readable
        // after a break.
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // The order sets which id is reported. With textView_product and
            // textView_product_order both absent, the message names textView_product because its
            // break comes first.
            id = R.id.imageView_product_image_1;
            // If the id exists but holds a view of another class, this cast throws
            // ClassCastException before the null check runs.
            ImageView imageProductImage1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageProductImage1 == null) {
                // Jumps past the return to the exception code after the block.
                break missingId;
            }

            id = R.id.imageView_product_image_2;
            ImageView imageProductImage2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageProductImage2 == null) {
                break missingId;
            }

            id = R.id.imageView_product_image_3;
            ImageView imageProductImage3 = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageProductImage3 == null) {
                break missingId;
            }

            id = R.id.imageView_product_link;
            ImageView imageProductLink = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageProductLink == null) {
                break missingId;
            }

            id = R.id.textView_product;
            TextView textProduct = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textProduct == null) {
                break missingId;
            }

            id = R.id.textView_product_date;
            TextView textProductDate = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textProductDate == null) {
                break missingId;
            }

            id = R.id.textView_product_name;
            TextView textProductName = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textProductName == null) {
                break missingId;
            }

            id = R.id.textView_product_order;
            TextView textProductOrder = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textProductOrder == null) {
                break missingId;
            }

            id = R.id.verticalTextview;
            VerticalTextview verticalTextview = (VerticalTextview) ViewFinder.findChildViewById(rootView, id);
            if (verticalTextview == null) {
                break missingId;
            }

            // Tenth and last lookup; passing this check means every view was found.
            id = R.id.webView_product_body;
            WebView webViewProductBody = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webViewProductBody == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PostThreeImageBinding((ConstraintLayout) rootView, imageProductImage1,
                    imageProductImage2, imageProductImage3, imageProductLink, textProduct,
                    textProductDate, textProductName, textProductOrder, verticalTextview,
                    webViewProductBody);
        }
        // Runs only after a break, so id is the first failed lookup; getResourceName returns
        // package:type/entry, e.g. tw.com.selrimex:id/verticalTextview.
        String missingId = rootView.getResources().getResourceName(id);
        // Builds a message such as "Missing required view with ID:
        // tw.com.selrimex:id/imageView_product_link".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
