package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_order_wallet.
 */
public final class ItemPlusOrderWalletBinding {
  private final FrameLayout rootView;

  public final LinearLayout layoutWallet;

  public final TextView textWalletAmount;

  private ItemPlusOrderWalletBinding(FrameLayout rootView, LinearLayout layoutWallet,
      TextView textWalletAmount) {
    this.rootView = rootView;
    this.layoutWallet = layoutWallet;
    this.textWalletAmount = textWalletAmount;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPlusOrderWalletBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_plus_order_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusOrderWalletBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayout_wallet;
      LinearLayout layoutWallet = ViewFinder.findChildViewById(rootView, id);
      if (layoutWallet == null) {
        break missingId;
      }

      id = R.id.textView_wallet_amount;
      TextView textWalletAmount = ViewFinder.findChildViewById(rootView, id);
      if (textWalletAmount == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails.
      return new ItemPlusOrderWalletBinding((FrameLayout) rootView, layoutWallet, textWalletAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
