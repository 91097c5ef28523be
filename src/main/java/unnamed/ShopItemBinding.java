package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.shop_item.
 */
public final class ShopItemBinding {
    private final ConstraintLayout rootView;

    public final ImageView compareIcon;

    public final ImageView image;

    public final TextView title;

    private ShopItemBinding(ConstraintLayout rootView, ImageView compareIcon, ImageView image,
            TextView title) {
        this.rootView = rootView;
        this.compareIcon = compareIcon;
        this.image = image;
        this.title = title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShopItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.shop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShopItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageView_compare_icon;
            ImageView compareIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (compareIcon == null) {
                break missingId;
            }

            id = R.id.imageView_image;
            ImageView image = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ShopItemBinding((ConstraintLayout) rootView, compareIcon, image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
