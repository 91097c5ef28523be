/*
 * Wraps a price_range_item layout whose root is itself a RadioButton. There are no child lookups:
 * bind only checks for null and casts.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.price_range_item.
 */
public final class PriceRangeItemBinding {
    private final RadioButton rootView;

    private PriceRangeItemBinding(RadioButton rootView) {
        this.rootView = rootView;
    }

    public RadioButton getRoot() {
        return rootView;
    }

    public static PriceRangeItemBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.price_range_item, null, false);
        return bind(root);
    }

    public static PriceRangeItemBinding bind(View rootView) {
        // With no child lookups to fail, this check is the only guard against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a RadioButton, or this cast throws ClassCastException.
        return new PriceRangeItemBinding((RadioButton) rootView);
    }
}
