/*
 * Gives typed access to the item_list layout used by ItemListViewHolder. It looks up the same ten
 * child ids as ItemGridBinding with the same field types, but its root is a FrameLayout, so the
 * root and contentView are different containers. bind checks each id in turn and refuses to build
 * a binding with any child absent; inflate ends in bind as well.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView1;

/**
 * View binding for item_list.
 */
public final class ItemListBinding {
  /**
   * A FrameLayout, unlike contentView; the holder passes both separately to its base class.
   */
  private final FrameLayout rootView;

  public final LinearLayout contentView;

  public final ItemImageView1 productImage;

  public final ImageView iconView;

  public final TextView tagView;

  public final TextView titleView;

  public final TextView priceView;

  public final TextView storeView;

  public final TextView activityView;

  public final ImageButton collectButton;

  public final ImageView compareButton;

  /**
   * Reached only from bind once all ten children are found, so no field is ever null.
   */
  private ItemListBinding(FrameLayout rootView, LinearLayout contentView,
      ItemImageView1 productImage, ImageView iconView, TextView tagView, TextView titleView,
      TextView priceView, TextView storeView, TextView activityView, ImageButton collectButton,
      ImageView compareButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.productImage = productImage;
    this.iconView = iconView;
    this.tagView = tagView;
    this.titleView = titleView;
    this.priceView = priceView;
    this.storeView = storeView;
    this.activityView = activityView;
    this.collectButton = collectButton;
    this.compareButton = compareButton;
  }

  /**
   * Returns the root already typed, so callers need no cast.
   */
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before its lookup, so when the block is left early, id still holds the child
   * that was not found.
   */
  public static ItemListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.linearLayout_content;
      // The cast throws ClassCastException when the id resolves to a view of another type; that
      // case never reaches the null check.
      LinearLayout contentView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      id = R.id.itemImageView_product;
      ItemImageView1 productImage = (ItemImageView1) ViewFinder.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }
      id = R.id.imageView_icon;
      ImageView iconView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.textView_tag;
      TextView tagView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }
      id = R.id.textView_title;
      TextView titleView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.textView_price;
      TextView priceView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      id = R.id.textView_store;
      TextView storeView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }
      id = R.id.textView_activity;
      TextView activityView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (activityView == null) {
        break missingId;
      }
      id = R.id.imageButton_collect;
      ImageButton collectButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }
      // Last lookup: if only imageView_compare is absent, the nine earlier lookups still run
      // before the exception names it.
      id = R.id.imageView_compare;
      ImageView compareButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (compareButton == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast fails.
      return new ItemListBinding((FrameLayout) rootView, contentView, productImage, iconView,
          tagView, titleView, priceView, storeView, activityView, collectButton, compareButton);
    }
    // Only reached through break, never by falling out of the block, because the block ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
