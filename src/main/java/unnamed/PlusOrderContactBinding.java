/*
 * Gives typed access to the five child views of the order contact layout: a back button and its
 * container, a scroll view, the contact text and a title. bind resolves them by ID under a
 * ConstraintLayout root. inflate builds the layout before calling bind, and getRoot hands back
 * that root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class PlusOrderContactBinding {
    private final ConstraintLayout root;
    public final ImageButton buttonBack;
    public final RelativeLayout layoutBack;
    public final ScrollView scrollViewContact;
    public final TextView textContactContent;
    public final TextView textTitle;

    private PlusOrderContactBinding(ConstraintLayout constraintLayout, ImageButton imageButton, RelativeLayout relativeLayout, ScrollView scrollView, TextView textView, TextView textView2) {
        this.root = constraintLayout;
        this.buttonBack = imageButton;
        this.layoutBack = relativeLayout;
        this.scrollViewContact = scrollView;
        this.textContactContent = textView;
        this.textTitle = textView2;
    }

    public static PlusOrderContactBinding bind(View view) {
        // Each step stores the next ID in i before its lookup, so the first null skips the
        // remaining checks and the exception names that ID. If textView_title alone is absent, i
        // ends at R.id.textView_title.
        int i = R.id.imageButton_back;
        ImageButton imageButton = (ImageButton) ViewFinder.findById(view, R.id.imageButton_back);
        if (imageButton != null) {
            i = R.id.relativeLayout_back;
            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findById(view, R.id.relativeLayout_back);
            if (relativeLayout != null) {
                i = R.id.scrollView_order_contact;
                ScrollView scrollView = (ScrollView) ViewFinder.findById(view, R.id.scrollView_order_contact);
                if (scrollView != null) {
                    i = R.id.textView_order_contact_content;
                    TextView textView = (TextView) ViewFinder.findById(view, R.id.textView_order_contact_content);
                    if (textView != null) {
                        i = R.id.textView_title;
                        TextView textView2 = (TextView) ViewFinder.findById(view, R.id.textView_title);
                        if (textView2 != null) {
                            // The passed view itself must be a ConstraintLayout; another root type
                            // throws ClassCastException even when all children are present.
                            return new PlusOrderContactBinding((ConstraintLayout) view, imageButton, relativeLayout, scrollView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the int ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflation never attaches to viewGroup itself. The view is added only when attachToParent is true, which
     * needs a non-null viewGroup. The binding is then built from the inflated view.
     */
    public static PlusOrderContactBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_plus_order_contact, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Because addView runs first, a failed bind can still leave the inflated view attached to
        // viewGroup.
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.root;
    }
}
