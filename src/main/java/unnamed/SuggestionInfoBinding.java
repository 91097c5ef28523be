/*
 * Holds the suggestion row layout's root, its title and its chip group. inflate creates the layout
 * and passes its root to bind. bind looks up the title, then the chip group, and either builds the
 * binding or throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.suggestion_info.
 */
public final class SuggestionInfoBinding {
    private final LinearLayout rootView;

    public final TextView titleText;

    public final ChipGroup chipGroup;

    private SuggestionInfoBinding(LinearLayout rootView, TextView titleText, ChipGroup chipGroup) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.chipGroup = chipGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SuggestionInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.suggestion_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SuggestionInfoBinding bind(View rootView) {
        // A null root fails here with a plain message, before any lookup touches it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Set before each lookup, so after a break out of the block the exception names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.textView_suggestion_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.chipGroup_suggestion;
            ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new SuggestionInfoBinding((LinearLayout) rootView, titleText, chipGroup);
        }
        // getResourceName turns the numeric id into its resource name, so the message is readable
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
