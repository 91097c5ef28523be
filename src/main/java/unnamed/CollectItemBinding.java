/*
 * Binds a collected-item row to its child views. bind looks up each required child by id under the
 * given root, in a fixed order, and keeps them in final fields. The pay-type block is an included
 * layout, so its found view is bound again through PayTypeViews. The lookups stop at the first id
 * not found, and a NullPointerException names that id by its resource name. There is no inflate
 * method here, so the caller passes an already inflated row whose root must be a ConstraintLayout.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

public final class CollectItemBinding {
  private final ConstraintLayout rootView;

  public final ItemImageView1 productImage;

  /**
   * Despite its name, this field holds the view with id image_compare.
   */
  public final ImageView container;

  public final TextView titleText;

  public final TextView storeText;

  public final TextView priceText;

  public final TextView startPriceText;

  public final TextView diffPriceText;

  public final TextView shipPriceText;

  /**
   * A binding of the included pay-type layout, not a plain view.
   */
  public final PayTypeViews payTypeLayout;

  public final TextView trackLabelText;

  public final SwitchMaterial trackSwitch;

  public final ImageButton collectButton;

  public final ImageButton moreButton;

  private CollectItemBinding(ConstraintLayout rootView, ItemImageView1 productImage, ImageView container, TextView titleText, TextView storeText, TextView priceText, TextView startPriceText, TextView diffPriceText, TextView shipPriceText, PayTypeViews payTypeLayout, TextView trackLabelText, SwitchMaterial trackSwitch, ImageButton collectButton, ImageButton moreButton) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.container = container;
    this.titleText = titleText;
    this.storeText = storeText;
    this.priceText = priceText;
    this.startPriceText = startPriceText;
    this.diffPriceText = diffPriceText;
    this.shipPriceText = shipPriceText;
    this.payTypeLayout = payTypeLayout;
    this.trackLabelText = trackLabelText;
    this.trackSwitch = trackSwitch;
    this.collectButton = collectButton;
    this.moreButton = moreButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only after every lookup succeeds, so a root of another
   * type fails with ClassCastException rather than a missing-view error.
   */
  public static CollectItemBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.image_product;
      ItemImageView1 productImage = ViewFinder.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.image_compare;
      ImageView container = ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_store;
      TextView storeText = ViewFinder.findChildViewById(rootView, id);
      if (storeText == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView priceText = ViewFinder.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.text_start_price;
      TextView startPriceText = ViewFinder.findChildViewById(rootView, id);
      if (startPriceText == null) {
        break missingId;
      }

      id = R.id.text_diff_price;
      TextView diffPriceText = ViewFinder.findChildViewById(rootView, id);
      if (diffPriceText == null) {
        break missingId;
      }

      id = R.id.text_ship_price;
      TextView shipPriceText = ViewFinder.findChildViewById(rootView, id);
      if (shipPriceText == null) {
        break missingId;
      }

      id = R.id.layout_pay_type;
      // Found as a plain View first, then wrapped by PayTypeViews.bind, which binds that layout's
      // own children.
      View payTypeLayout = ViewFinder.findChildViewById(rootView, id);
      if (payTypeLayout == null) {
        break missingId;
      }
      PayTypeViews binding_payTypeLayout = PayTypeViews.bind(payTypeLayout);

      id = R.id.text_track_label;
      TextView trackLabelText = ViewFinder.findChildViewById(rootView, id);
      if (trackLabelText == null) {
        break missingId;
      }

      id = R.id.switch_track;
      SwitchMaterial trackSwitch = ViewFinder.findChildViewById(rootView, id);
      if (trackSwitch == null) {
        break missingId;
      }

      id = R.id.button_collect;
      ImageButton collectButton = ViewFinder.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.button_more;
      ImageButton moreButton = ViewFinder.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have returned a view.
      return new CollectItemBinding((ConstraintLayout) rootView, productImage, container, titleText, storeText, priceText, startPriceText, diffPriceText, shipPriceText, binding_payTypeLayout, trackLabelText, trackSwitch, collectButton, moreButton);
    }
    // getResourceName gives the package:type/entry form. For example, when the track switch is
    // missing, the name ends in id/switch_track.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, not a resource exception, so callers catching it by
    // type must catch that.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
