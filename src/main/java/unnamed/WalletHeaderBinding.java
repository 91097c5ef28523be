/*
 * View binding for the wallet header layout: a ConstraintLayout root that holds an amount TextView
 * and a title TextView. bind looks up both children and throws when either is missing; inflate
 * creates the layout and then delegates to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class WalletHeaderBinding {

    private final ConstraintLayout rootView;
    public final TextView walletAmount;
    public final TextView walletTitle;

    private WalletHeaderBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.walletAmount = textView;
        this.walletTitle = textView2;
    }

    public static WalletHeaderBinding bind(View view) {
        // i holds the id of the view being looked up, so the exception names the first missing
        // one. For example, if the amount is found but the title is not, the title's id is
        // reported.
        int i = R.id.textView_wallet_amount;
        TextView textView = (TextView) ViewFinder.findChildViewById(view, R.id.textView_wallet_amount);
        if (textView != null) {
            i = R.id.textView_wallet_title;
            TextView textView2 = (TextView) ViewFinder.findChildViewById(view, R.id.textView_wallet_title);
            if (textView2 != null) {
                // The cast assumes the bound view is a ConstraintLayout; any other root type
                // throws ClassCastException.
                return new WalletHeaderBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so bind gets the layout root; when attachToParent is true it is added
     * afterwards, and viewGroup must then be non-null.
     */
    public static WalletHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.item_order_wallet_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
