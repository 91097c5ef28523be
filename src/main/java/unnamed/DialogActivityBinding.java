/*
 * Gives typed access to the four child views of the dialog layout. bind looks each one up by ID
 * and fails if any is absent. inflate creates the layout and then goes through bind, and getRoot
 * returns the outer RelativeLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tw.com.selrimex.R;

public final class DialogActivityBinding {
    private final RelativeLayout root;
    public final TextView buttonClose;
    public final ImageView imageBanner;
    public final CircularProgressIndicator progressBar;
    public final TextView textAdName;

    private DialogActivityBinding(RelativeLayout relativeLayout, TextView textView, ImageView imageView, CircularProgressIndicator circularProgressIndicator, TextView textView2) {
        this.root = relativeLayout;
        this.buttonClose = textView;
        this.imageBanner = imageView;
        this.progressBar = circularProgressIndicator;
        this.textAdName = textView2;
    }

    public static DialogActivityBinding bind(View view) {
        // i always holds the ID being looked up. When a lookup returns null, the remaining checks
        // fall through and the exception names that view. For example, a missing banner image
        // leaves i at R.id.imageView_banner, and the message reports its resource name.
        int i = R.id.button_close;
        TextView textView = (TextView) ViewFinder.findById(view, R.id.button_close);
        if (textView != null) {
            i = R.id.imageView_banner;
            ImageView imageView = (ImageView) ViewFinder.findById(view, R.id.imageView_banner);
            if (imageView != null) {
                i = R.id.progressBar_loading;
                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewFinder.findById(view, R.id.progressBar_loading);
                if (circularProgressIndicator != null) {
                    i = R.id.textView_ad_name;
                    TextView textView2 = (TextView) ViewFinder.findById(view, R.id.textView_ad_name);
                    if (textView2 != null) {
                        // The root view is cast to RelativeLayout, so binding a view of another
                        // type throws ClassCastException even when all four children exist.
                        return new DialogActivityBinding((RelativeLayout) view, textView, imageView, circularProgressIndicator, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is always inflated detached. It is added to viewGroup only when attachToParent is true, and then
     * viewGroup must not be null.
     */
    public static DialogActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding happens after the optional addView, so a missing child throws only after the
        // view may already sit in viewGroup.
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.root;
    }
}
