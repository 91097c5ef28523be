/*
 * Wraps one inflated item_plus_ship_order_product layout and exposes its six child views as public
 * fields. inflate builds the layout, optionally attaches it to parent, and passes the root to
 * bind. bind looks up the six ids in field order and builds the object only when all of them are
 * found; otherwise it throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_ship_order_product.
 */
public final class ItemPlusShipOrderProductBinding {
  private final LinearLayout rootView;

  public final TextView textStoreOrder;

  public final ImageView imageStoreImage;

  public final TextView textStoreTitle;

  public final TextView textOrderAmount;

  public final View viewLine;

  /**
   * Found by R.id.linearLayout_order_product, the same id name ItemPlusShipOrderBinding looks up;
   * here the lookup is given this layout's root.
   */
  public final LinearLayout linearLayoutOrderProduct;

  private ItemPlusShipOrderProductBinding(LinearLayout rootView, TextView textStoreOrder,
      ImageView imageStoreImage, TextView textStoreTitle, TextView textOrderAmount, View viewLine,
      LinearLayout linearLayoutOrderProduct) {
    this.rootView = rootView;
    this.textStoreOrder = textStoreOrder;
    this.imageStoreImage = imageStoreImage;
    this.textStoreTitle = textStoreTitle;
    this.textOrderAmount = textOrderAmount;
    this.viewLine = viewLine;
    this.linearLayoutOrderProduct = linearLayoutOrderProduct;
  }

  /**
   * Same view bind received; when inflate attached it, parent already holds it.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPlusShipOrderProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_plus_ship_order_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusShipOrderProductBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so if textView_store_order and view_line were both
      // missing, only textView_store_order would be reported.
      id = R.id.textView_store_order;
      TextView textStoreOrder = ViewFinder.findChildViewById(rootView, id);
      if (textStoreOrder == null) {
        break missingId;
      }

      id = R.id.imageView_store_image;
      ImageView imageStoreImage = ViewFinder.findChildViewById(rootView, id);
      if (imageStoreImage == null) {
        break missingId;
      }

      id = R.id.textView_store_title;
      TextView textStoreTitle = ViewFinder.findChildViewById(rootView, id);
      if (textStoreTitle == null) {
        break missingId;
      }

      id = R.id.textView_order_amount;
      TextView textOrderAmount = ViewFinder.findChildViewById(rootView, id);
      if (textOrderAmount == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewFinder.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.linearLayout_order_product;
      LinearLayout linearLayoutOrderProduct = ViewFinder.findChildViewById(rootView, id);
      if (linearLayoutOrderProduct == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemPlusShipOrderProductBinding((LinearLayout) rootView, textStoreOrder,
          imageStoreImage, textStoreTitle, textOrderAmount, viewLine, linearLayoutOrderProduct);
    }
    // Reached only by a break. id still holds the failing id, which getResourceName turns into a
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
