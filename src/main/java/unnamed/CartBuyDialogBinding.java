/*
 * Holds typed references to the views of the cart purchase dialog: an image, two message texts,
 * and ok and order texts. inflate builds the layout and passes its root to bind. bind looks up
 * each required child by ID in a fixed order and either returns a binding or throws naming the
 * first ID not found. getRoot returns the view passed to bind, cast to ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class CartBuyDialogBinding {
    private final ConstraintLayout rootView;

    public final ImageView cartBuyImage;

    public final TextView buyMessage1;

    public final TextView buyMessage2;

    public final TextView buyOk;

    public final TextView buyOrder;

    private CartBuyDialogBinding(ConstraintLayout rootView, ImageView cartBuyImage,
                                 TextView buyMessage1, TextView buyMessage2,
                                 TextView buyOk, TextView buyOrder) {
        this.rootView = rootView;
        this.cartBuyImage = cartBuyImage;
        this.buyMessage1 = buyMessage1;
        this.buyMessage2 = buyMessage2;
        this.buyOk = buyOk;
        this.buyOrder = buyOrder;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CartBuyDialogBinding inflate(LayoutInflater inflater,
                                               ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView keeps the inflated view
        // itself as the root handed to bind. With attach set to true, inflate would return the
        // parent instead. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dialog_plus_order_cart_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CartBuyDialogBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block while id still holds the ID just searched
        // for. The code after the block reports that ID.
        missingId:
        {
            id = R.id.imageView_cart_buy_image;
            ImageView cartBuyImage = (ImageView) ViewBindingUtils.findChildViewById(rootView, id);
            if (cartBuyImage != null) {
                id = R.id.textView_buy_message_1;
                TextView buyMessage1 = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
                if (buyMessage1 != null) {
                    id = R.id.textView_buy_message_2;
                    TextView buyMessage2 = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
                    if (buyMessage2 != null) {
                        id = R.id.textView_buy_ok;
                        TextView buyOk = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
                        if (buyOk != null) {
                            id = R.id.textView_buy_order;
                            TextView buyOrder = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
                            if (buyOrder != null) {
                                // The cast requires the layout's root to be a ConstraintLayout;
                                // any other root type throws ClassCastException here.
                                return new CartBuyDialogBinding((ConstraintLayout) rootView, cartBuyImage,
                                        buyMessage1, buyMessage2, buyOk, buyOrder);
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
        // Converts the numeric ID into its resource name for the message. For example, if the ok
        // text is absent, the message names textView_buy_ok.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
