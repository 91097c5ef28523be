/*
 * Holds typed references to the seven child views of the item_bid_grid layout, whose root must be
 * a RelativeLayout. inflate builds the layout, adds it to the parent only when asked, then hands
 * it to bind. bind looks each child up by ID in a fixed order and throws a NullPointerException
 * naming the first ID it can't find; only when all seven are found does the private constructor
 * store them.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

public final class ItemBidGridBinding {
  private final RelativeLayout rootView;

  public final ImageButton imageButtonGridCollection;

  public final ImageView imageViewGridCompareCount;

  public final ImageView imageViewGridMore;

  public final ItemImageView1 itemImageViewBid;

  public final TextView textViewInfo;

  public final TextView textViewPrice;

  public final TextView textViewTitle;

  private ItemBidGridBinding(RelativeLayout rootView,
      ImageButton imageButtonGridCollection,
      ImageView imageViewGridCompareCount, ImageView imageViewGridMore,
      ItemImageView1 itemImageViewBid, TextView textViewInfo,
      TextView textViewPrice, TextView textViewTitle) {
    this.rootView = rootView;
    this.imageButtonGridCollection = imageButtonGridCollection;
    this.imageViewGridCompareCount = imageViewGridCompareCount;
    this.imageViewGridMore = imageViewGridMore;
    this.itemImageViewBid = itemImageViewBid;
    this.textViewInfo = textViewInfo;
    this.textViewPrice = textViewPrice;
    this.textViewTitle = textViewTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemBidGridBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params for the root, but attaching is
    // done by hand below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_bid_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBidGridBinding bind(View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just searched, and
    // the code after the block turns that ID into the error message.
    missingId: {
      id = R.id.imageButton_grid_collection;
      ImageButton imageButtonGridCollection = ViewFinder.findChildViewById(rootView, id);
      if (imageButtonGridCollection == null) {
        break missingId;
      }

      id = R.id.imageView_grid_compare_count;
      ImageView imageViewGridCompareCount = ViewFinder.findChildViewById(rootView, id);
      if (imageViewGridCompareCount == null) {
        break missingId;
      }

      id = R.id.imageView_grid_more;
      ImageView imageViewGridMore = ViewFinder.findChildViewById(rootView, id);
      if (imageViewGridMore == null) {
        break missingId;
      }

      id = R.id.itemImageView_bid;
      ItemImageView1 itemImageViewBid = ViewFinder.findChildViewById(rootView, id);
      if (itemImageViewBid == null) {
        break missingId;
      }

      id = R.id.textView_info;
      TextView textViewInfo = ViewFinder.findChildViewById(rootView, id);
      if (textViewInfo == null) {
        break missingId;
      }

      id = R.id.textView_price;
      TextView textViewPrice = ViewFinder.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewFinder.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that isn't a RelativeLayout throws
      // ClassCastException here.
      return new ItemBidGridBinding((RelativeLayout) rootView, imageButtonGridCollection,
          imageViewGridCompareCount, imageViewGridMore, itemImageViewBid, textViewInfo, textViewPrice,
          textViewTitle);
    }
    // Only reached through a break; getResourceName turns the integer ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
