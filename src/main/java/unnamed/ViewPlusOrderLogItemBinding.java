/*
 * Binds the views of one log entry layout. inflate builds the layout, adds it to the parent when
 * asked and passes the root to bind. bind looks up the circle image, the description text, the
 * title and date text and the line view by id, then wraps them with the root in a holder whose
 * fields never change. The lookups run in a fixed order and stop at the first one that returns
 * null, so a caller gets either a holder with every field non-null or a NullPointerException
 * naming that view's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.view_plus_order_log_item.
 */
public final class ViewPlusOrderLogItemBinding {
    /**
     * Kept private and returned by getRoot, typed as ConstraintLayout because bind casts the root
     * to that type.
     */
    private final ConstraintLayout rootView;

    public final ImageView imageViewCircle;

    public final TextView textViewDescription;

    public final TextView textViewTitleDatetime;

    /**
     * Left as a plain View and never cast in bind, so any widget that carries this id passes the
     * check.
     */
    public final View viewLine;

    /**
     * Private, so instances come only from bind, which has already checked that every view
     * argument is non-null.
     */
    private ViewPlusOrderLogItemBinding(ConstraintLayout rootView, ImageView imageViewCircle,
            TextView textViewDescription, TextView textViewTitleDatetime, View viewLine) {
        this.rootView = rootView;
        this.imageViewCircle = imageViewCircle;
        this.textViewDescription = textViewDescription;
        this.textViewTitleDatetime = textViewTitleDatetime;
        this.viewLine = viewLine;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewPlusOrderLogItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_plus_order_log_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a root inflated anywhere, and inflate calls it too. The checks run top to bottom,
     * so if both the description and the line view are missing, the message names only the
     * description's id.
     */
    public static ViewPlusOrderLogItemBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageView_circle;
            ImageView imageViewCircle = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageViewCircle == null) {
                break missingId;
            }

            id = R.id.textView_description;
            TextView textViewDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textView_title_datetime;
            TextView textViewTitleDatetime = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (textViewTitleDatetime == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewFinder.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ViewPlusOrderLogItemBinding((ConstraintLayout) rootView, imageViewCircle,
                    textViewDescription, textViewTitleDatetime, viewLine);
        }
        // Reached only through a break, with id still holding the id whose lookup returned null;
        // getResourceName turns that integer into a package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
