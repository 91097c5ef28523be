/*
 * Gives typed access to the item_plus_order_cart_sku layout: six TextViews for name, tag, price,
 * quantity and the minus and plus controls, under a LinearLayout root. inflate produces the tree
 * and bind resolves each child, so a built binding has no null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_order_cart_sku (a sku row of PlusOrderCartAdapter).
 */
public final class ItemPlusOrderCartSkuBinding {
  private final LinearLayout rootView;

  public final TextView textSkuName;

  public final TextView textSkuTag;

  public final TextView textSkuPrice;

  /**
   * buttonMinus and buttonPlus are typed as TextViews though named as buttons.
   */
  public final TextView buttonMinus;

  public final TextView textQty;

  public final TextView buttonPlus;

  private ItemPlusOrderCartSkuBinding(LinearLayout rootView, TextView textSkuName, TextView textSkuTag, TextView textSkuPrice, TextView buttonMinus, TextView textQty, TextView buttonPlus) {
    this.rootView = rootView;
    this.textSkuName = textSkuName;
    this.textSkuTag = textSkuTag;
    this.textSkuPrice = textSkuPrice;
    this.buttonMinus = buttonMinus;
    this.textQty = textQty;
    this.buttonPlus = buttonPlus;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated unattached, so parent only supplies layout params here; it must be
   * non-null when attachToParent is true.
   */
  public static ItemPlusOrderCartSkuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plus_order_cart_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusOrderCartSkuBinding bind(View rootView) {
    int id;
    // id is set before each lookup so that, on a miss, it names the absent child.
    missingId: {
      id = R.id.textView_cart_sku_name;
      TextView textSkuName = ViewFinder.findChildViewById(rootView, id);
      if (textSkuName == null) {
        break missingId;
      }

      id = R.id.textView_cart_sku_tag;
      TextView textSkuTag = ViewFinder.findChildViewById(rootView, id);
      if (textSkuTag == null) {
        break missingId;
      }

      id = R.id.textView_cart_sku_price;
      TextView textSkuPrice = ViewFinder.findChildViewById(rootView, id);
      if (textSkuPrice == null) {
        break missingId;
      }

      // Lookups stop at the first miss: with textView_cart_minus and textView_cart_plus both
      // absent, the message names only textView_cart_minus.
      id = R.id.textView_cart_minus;
      TextView buttonMinus = ViewFinder.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.textView_cart_qty;
      TextView textQty = ViewFinder.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      id = R.id.textView_cart_plus;
      TextView buttonPlus = ViewFinder.findChildViewById(rootView, id);
      if (buttonPlus == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPlusOrderCartSkuBinding((LinearLayout) rootView, textSkuName, textSkuTag, textSkuPrice, buttonMinus, textQty, buttonPlus);
    }
    // Reached only by break out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
