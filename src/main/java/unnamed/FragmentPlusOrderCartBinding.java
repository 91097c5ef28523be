/*
 * View binding for the plus order cart fragment layout. bind looks up six required child views
 * under a ConstraintLayout root and keeps them as public fields, and inflate inflates the layout
 * and then binds it. If any view is missing, the whole binding fails with an exception naming that
 * view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

public final class FragmentPlusOrderCartBinding {
    /**
     * The inflated root, returned by getRoot; every child field is looked up inside it.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout cartOkLayout;

    public final ImageButton backButton;

    public final RecyclerView recyclerView;

    public final RelativeLayout backLayout;

    public final TextView cartOkText;

    public final TextView titleText;

    private FragmentPlusOrderCartBinding(ConstraintLayout rootView,
                                         FrameLayout cartOkLayout, ImageButton backButton, RecyclerView recyclerView, RelativeLayout backLayout,
                                         TextView cartOkText, TextView titleText) {
        this.rootView = rootView;
        this.cartOkLayout = cartOkLayout;
        this.backButton = backButton;
        this.recyclerView = recyclerView;
        this.backLayout = backLayout;
        this.cartOkText = cartOkText;
        this.titleText = titleText;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentPlusOrderCartBinding bind(View rootView) {
        int id;
        // id is set before each lookup, and the lookups run in field order. Breaking out of the
        // labelled block therefore leaves id holding the first view that was not found.
        missingId: {
            id = R.id.fragmentLayout_cart_ok;
            FrameLayout cartOkLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.fragmentLayout_cart_ok);
            if (cartOkLayout == null) {
                break missingId;
            }
            id = R.id.imageButton_back;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, R.id.imageButton_back);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.relativeLayout_back;
            RelativeLayout backLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, R.id.relativeLayout_back);
            if (backLayout == null) {
                break missingId;
            }
            id = R.id.textView_cart_ok;
            TextView cartOkText = (TextView) ViewFinder.findChildViewById(rootView, R.id.textView_cart_ok);
            if (cartOkText == null) {
                break missingId;
            }
            id = R.id.textView_title;
            TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, R.id.textView_title);
            if (titleText == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout, so binding a root of another type throws
            // ClassCastException.
            return new FragmentPlusOrderCartBinding((ConstraintLayout) rootView, cartOkLayout, backButton,
                    recyclerView, backLayout, cartOkText, titleText);
        }
        // Reached only through a break. For example, if the back button lookup returns null, the
        // message names the imageButton_back resource and the later views are never looked up.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentPlusOrderCartBinding inflate(LayoutInflater inflater,
                                                       ViewGroup parent, boolean attachToRoot) {
        // Inflates without attaching, so the layout params still come from parent and the view is
        // added here only when requested. parent must be non-null when attachToRoot is true.
        View root = inflater.inflate(R.layout.fragment_plus_order_cart, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }
}
