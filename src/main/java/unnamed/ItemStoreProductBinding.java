/*
 * Binds the views of the item_store_product_1 layout to typed fields so callers can reach them
 * without repeated lookups. inflate creates the layout and hands its root to bind. bind finds each
 * of the nine required children by id and builds an instance only when all are found; otherwise it
 * throws, naming the missing id. The root is exposed through getRoot and must be a
 * ConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.view.VerticalTextview;

public final class ItemStoreProductBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageProductImage1;

  @NonNull
  public final ImageView imageProductLink;

  @NonNull
  public final TextView textProduct;

  @NonNull
  public final TextView textProductDate;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textProductOrder;

  @NonNull
  public final VerticalTextview verticalTextview;

  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView webViewProductBody;

  /**
   * Private, so instances come only from bind or inflate, after every view has been found.
   */
  private ItemStoreProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageProductImage1, @NonNull ImageView imageProductLink,
      @NonNull TextView textProduct, @NonNull TextView textProductDate,
      @NonNull TextView textProductName, @NonNull TextView textProductOrder,
      @NonNull VerticalTextview verticalTextview, @NonNull View viewLine,
      @NonNull WebView webViewProductBody) {
    this.rootView = rootView;
    this.imageProductImage1 = imageProductImage1;
    this.imageProductLink = imageProductLink;
    this.textProduct = textProduct;
    this.textProductDate = textProductDate;
    this.textProductName = textProductName;
    this.textProductOrder = textProductOrder;
    this.verticalTextview = verticalTextview;
    this.viewLine = viewLine;
    this.webViewProductBody = webViewProductBody;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreProductBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this block and
    // leaves id pointing at the view that failed; reaching the end of the block means all nine
    // were found.
    missingId: {
      id = R.id.imageView_product_image_1;
      ImageView imageProductImage1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageProductImage1 == null) {
        break missingId;
      }

      id = R.id.imageView_product_link;
      ImageView imageProductLink = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (imageProductLink == null) {
        break missingId;
      }

      id = R.id.textView_product;
      TextView textProduct = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textProduct == null) {
        break missingId;
      }

      id = R.id.textView_product_date;
      TextView textProductDate = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textProductDate == null) {
        break missingId;
      }

      id = R.id.textView_product_name;
      TextView textProductName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textView_product_order;
      TextView textProductOrder = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textProductOrder == null) {
        break missingId;
      }

      id = R.id.verticalTextview;
      VerticalTextview verticalTextview = (VerticalTextview) ViewFinder.findChildViewById(rootView, id);
      if (verticalTextview == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewFinder.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.webView_product_body;
      WebView webViewProductBody = (WebView) ViewFinder.findChildViewById(rootView, id);
      if (webViewProductBody == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException.
      return new ItemStoreProductBinding((ConstraintLayout) rootView, imageProductImage1,
          imageProductLink, textProduct, textProductDate, textProductName, textProductOrder,
          verticalTextview, viewLine, webViewProductBody);
    }
    // Reached only through a break. The failed view's resource name, for example one ending in
    // view_line when that child is absent, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemStoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs. The parent still supplies layout parameters, and the root is added to it afterwards
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_store_product_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
