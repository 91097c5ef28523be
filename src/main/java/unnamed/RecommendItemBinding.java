package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.recommend_item.
 */
public final class RecommendItemBinding {
    private final LinearLayout rootView;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView priceText;

    public final TextView storeText;

    private RecommendItemBinding(LinearLayout rootView, ImageView imageView, TextView titleText,
            TextView priceText, TextView storeText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.storeText = storeText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RecommendItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.recommend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecommendItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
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

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RecommendItemBinding((LinearLayout) rootView, imageView, titleText, priceText,
                    storeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
