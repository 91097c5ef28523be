/*
 * Holds typed references to the two views of the item_shopping_store_footer layout, a
 * ConstraintLayout root with one image and one text view. inflate builds the layout and passes its
 * root to bind, which looks up both ids in order and returns a binding only if both are found. The
 * first id that is missing is turned into a NullPointerException naming it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class StoreFooterBinding {
    private final ConstraintLayout rootView;

    public final ImageView groupImage;

    public final TextView groupMoreText;

    private StoreFooterBinding(ConstraintLayout rootView, ImageView groupImage,
            TextView groupMoreText) {
        this.rootView = rootView;
        this.groupImage = groupImage;
        this.groupMoreText = groupMoreText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static StoreFooterBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the inflated root itself, not the parent, reaches bind; with
        // attachToParent true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_shopping_store_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StoreFooterBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this block with id still set to the missing view's id,
        // skipping the constructor.
        missingId: {
            id = R.id.imageView_group_image;
            ImageView groupImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (groupImage == null) {
                break missingId;
            }

            id = R.id.textView_group_more;
            TextView groupMoreText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (groupMoreText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new StoreFooterBinding((ConstraintLayout) rootView, groupImage, groupMoreText);
        }
        // The message carries the full resource name, for example ending in id/textView_group_more
        // when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
