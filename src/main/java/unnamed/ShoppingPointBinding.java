/*
 * Holds typed references to the views of the shopping point screen: a web view inside a
 * swipe-to-refresh container, a back button in its own layout, and a title text. inflate creates
 * the layout and passes its root to bind. bind requires all five children, checking them in
 * declaration order, and throws a NullPointerException naming the first ID it cannot find. getRoot
 * gives the top-level ConstraintLayout for use as a fragment's or activity's content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeWebView;

public final class ShoppingPointBinding {
    private final ConstraintLayout rootView;

    public final FeebeeWebView webView;

    public final ImageButton backButton;

    public final RelativeLayout backLayout;

    public final SwipeRefreshLayout swipeRefresh;

    public final TextView titleText;

    private ShoppingPointBinding(ConstraintLayout rootView, FeebeeWebView webView,
                                 ImageButton backButton, RelativeLayout backLayout,
                                 SwipeRefreshLayout swipeRefresh, TextView titleText) {
        this.rootView = rootView;
        this.webView = webView;
        this.backButton = backButton;
        this.backLayout = backLayout;
        this.swipeRefresh = swipeRefresh;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ShoppingPointBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to the parent by hand, so the returned binding
        // always wraps the inflated layout rather than the parent. A null parent with
        // attachToParent set to true fails at addView.
        View root = inflater.inflate(R.layout.fragment_shopping_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShoppingPointBinding bind(View rootView) {
        int id;
        // The labeled block gives a single exit for every missing view. id is assigned before each
        // lookup so the error path knows which view was absent.
        missingId:
        {
            id = R.id.feebeeWebView;
            FeebeeWebView webView = (FeebeeWebView) ViewBindingUtils.findChildViewById(rootView, id);
            if (webView != null) {
                id = R.id.imageButton_back;
                ImageButton backButton = (ImageButton) ViewBindingUtils.findChildViewById(rootView, id);
                if (backButton != null) {
                    id = R.id.relativeLayout_back;
                    RelativeLayout backLayout = (RelativeLayout) ViewBindingUtils.findChildViewById(rootView, id);
                    if (backLayout != null) {
                        id = R.id.swipeRefreshLayout;
                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindingUtils.findChildViewById(rootView, id);
                        if (swipeRefresh != null) {
                            id = R.id.textView_title;
                            TextView titleText = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // Only reached when all five lookups succeed. The root is cast to
                                // ConstraintLayout, so a layout with another root type throws
                                // ClassCastException.
                                return new ShoppingPointBinding((ConstraintLayout) rootView, webView, backButton,
                                        backLayout, swipeRefresh, titleText);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // For example, a layout without the refresh container produces "Missing required view with
        // ID: " followed by the resource name of swipeRefreshLayout.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
