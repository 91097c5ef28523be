/*
 * Holds the close button and the price radio group of the price_range_dialog layout. inflate
 * creates the layout with no parent and passes it to bind. bind looks up both views by id and
 * throws if either is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.price_range_dialog.
 */
public final class PriceRangeDialogBinding {
    private final LinearLayout rootView;

    public final ImageButton closeButton;

    public final RadioGroup priceGroup;

    private PriceRangeDialogBinding(LinearLayout rootView, ImageButton closeButton,
            RadioGroup priceGroup) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.priceGroup = priceGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The null parent means the root gets no layout params from a container and is never attached;
     * the caller decides where the root goes.
     */
    public static PriceRangeDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.price_range_dialog, null, false);
        return bind(root);
    }

    public static PriceRangeDialogBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // Looked up first, so if both ids are missing the message names imageButton_close.
            id = R.id.imageButton_close;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.radioGroup_price;
            RadioGroup priceGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
            if (priceGroup == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new PriceRangeDialogBinding((LinearLayout) rootView, closeButton, priceGroup);
        }
        // Reached only through a break; reports the failed id as package:type/entry, e.g.
        // tw.com.selrimex:id/radioGroup_price.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
