/*
 * Binds R.layout.relative_search: a close button, a title and a result list under a LinearLayout
 * root. inflate builds the view tree without a parent and passes it to bind, which looks up the
 * three children in order and builds the binding only when all are found; the first one missing
 * ends the lookup with a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.relative_search.
 */
public final class RelativeSearchBinding {
    private final LinearLayout rootView;

    public final ImageButton closeButton;

    public final TextView titleText;

    public final RecyclerView resultList;

    /**
     * Private, so instances come only from bind, which passes every view non-null.
     */
    private RelativeSearchBinding(LinearLayout rootView, ImageButton closeButton,
            TextView titleText, RecyclerView resultList) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.resultList = resultList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RelativeSearchBinding inflate(LayoutInflater inflater) {
        // No parent and no attach: the root is not added anywhere, and the caller places getRoot()
        // itself.
        View root = inflater.inflate(R.layout.relative_search, null, false);
        return bind(root);
    }

    public static RelativeSearchBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageButton_close;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recyclerView_result;
            RecyclerView resultList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RelativeSearchBinding((LinearLayout) rootView, closeButton, titleText,
                    resultList);
        }
        // Reached only by a break; id then holds the first id not found, e.g. R.id.textView_title
        // when the title is absent, and getResourceName gives its full package:id/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
