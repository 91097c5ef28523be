package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

public final class BidListBinding {
  private final LinearLayout rootView;

  public final LinearLayout primaryView;

  public final FrameLayout layoutImage;

  public final ItemImageView1 imageItem;

  public final LinearLayout secondaryView;

  public final TextView textTitle;

  public final TextView textPrice;

  public final TextView textActivity;

  public final TextView textShipPrice;

  public final TextView textStore;

  public final PayTypeViews layoutPayType;

  public final ImageButton buttonCollect;

  public final ImageButton buttonCompare;

  private BidListBinding(LinearLayout rootView, LinearLayout primaryView, FrameLayout layoutImage, ItemImageView1 imageItem, LinearLayout secondaryView, TextView textTitle, TextView textPrice, TextView textActivity, TextView textShipPrice, TextView textStore, PayTypeViews layoutPayType, ImageButton buttonCollect, ImageButton buttonCompare) {
    this.rootView = rootView;
    this.primaryView = primaryView;
    this.layoutImage = layoutImage;
    this.imageItem = imageItem;
    this.secondaryView = secondaryView;
    this.textTitle = textTitle;
    this.textPrice = textPrice;
    this.textActivity = textActivity;
    this.textShipPrice = textShipPrice;
    this.textStore = textStore;
    this.layoutPayType = layoutPayType;
    this.buttonCollect = buttonCollect;
    this.buttonCompare = buttonCompare;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static BidListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.bid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BidListBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.layout_primary;
      LinearLayout primaryView = ViewFinder.findChildViewById(rootView, id);
      if (primaryView == null) {
        break missingId;
      }

      id = R.id.layout_image;
      FrameLayout layoutImage = ViewFinder.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.image_item;
      ItemImageView1 imageItem = ViewFinder.findChildViewById(rootView, id);
      if (imageItem == null) {
        break missingId;
      }

      id = R.id.layout_secondary;
      LinearLayout secondaryView = ViewFinder.findChildViewById(rootView, id);
      if (secondaryView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewFinder.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewFinder.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_activity;
      TextView textActivity = ViewFinder.findChildViewById(rootView, id);
      if (textActivity == null) {
        break missingId;
      }

      id = R.id.text_ship_price;
      TextView textShipPrice = ViewFinder.findChildViewById(rootView, id);
      if (textShipPrice == null) {
        break missingId;
      }

      id = R.id.text_store;
      TextView textStore = ViewFinder.findChildViewById(rootView, id);
      if (textStore == null) {
        break missingId;
      }

      id = R.id.layout_pay_type;
      View layoutPayType = ViewFinder.findChildViewById(rootView, id);
      if (layoutPayType == null) {
        break missingId;
      }
      PayTypeViews binding_layoutPayType = PayTypeViews.bind(layoutPayType);

      id = R.id.button_collect;
      ImageButton buttonCollect = ViewFinder.findChildViewById(rootView, id);
      if (buttonCollect == null) {
        break missingId;
      }

      id = R.id.button_compare;
      ImageButton buttonCompare = ViewFinder.findChildViewById(rootView, id);
      if (buttonCompare == null) {
        break missingId;
      }

      return new BidListBinding((LinearLayout) rootView, primaryView, layoutImage, imageItem, secondaryView, textTitle, textPrice, textActivity, textShipPrice, textStore, binding_layoutPayType, buttonCollect, buttonCompare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
