/*
 * Binds the item_header layout. inflate builds the view without attaching it, adds it to the
 * parent when asked, then passes it to bind. bind looks up the title TextView and wraps it
 * together with the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class HeaderBinding {
    private final LinearLayout root;

    /** 區塊標題的文字 */
    public final TextView title;

    private HeaderBinding(LinearLayout root, TextView title) {
        this.root = root;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, leaving id set to the missing view's
        // ID for the error message below.
        missingId: {
            View view = rootView;
            id = R.id.textView_fix_title;
            TextView title = (TextView) ViewFinder.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a different root type throws ClassCastException
            // here.
            return new HeaderBinding((LinearLayout) rootView, title);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the inflated root itself, which bind needs; attaching is
        // done by addView instead.
        View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
