/*
 * Gives typed access to the item_plus_order_sku layout: three TextViews for name, quantity and
 * price under a LinearLayout root. inflate ends in bind, and bind builds a binding only when all
 * three are found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_order_sku.
 */
public final class ItemPlusOrderSkuBinding {
  /**
   * Exposed through getRoot, typed as LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView textSkuName;

  public final TextView textSkuQty;

  public final TextView textSkuPrice;

  /**
   * Only bind calls this, after all three lookups succeeded.
   */
  private ItemPlusOrderSkuBinding(LinearLayout rootView, TextView textSkuName, TextView textSkuQty,
      TextView textSkuPrice) {
    this.rootView = rootView;
    this.textSkuName = textSkuName;
    this.textSkuQty = textSkuQty;
    this.textSkuPrice = textSkuPrice;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding or throws; it never returns null.
   */
  public static ItemPlusOrderSkuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_plus_order_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusOrderSkuBinding bind(View rootView) {
    int id;
    // With textView_sku_qty absent, the name lookup succeeds, the qty check breaks out, and the
    // message names textView_sku_qty.
    missingId: {
      id = R.id.textView_sku_name;
      TextView textSkuName = ViewFinder.findChildViewById(rootView, id);
      if (textSkuName == null) {
        break missingId;
      }

      id = R.id.textView_sku_qty;
      TextView textSkuQty = ViewFinder.findChildViewById(rootView, id);
      if (textSkuQty == null) {
        break missingId;
      }

      id = R.id.textView_sku_price;
      TextView textSkuPrice = ViewFinder.findChildViewById(rootView, id);
      if (textSkuPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemPlusOrderSkuBinding((LinearLayout) rootView, textSkuName, textSkuQty,
          textSkuPrice);
    }
    // id still holds the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
