/*
 * Wraps one inflated item_view_holder layout holding a first and a second item slot, each found as
 * a LinearLayout, an ImageView and a TextView, and exposes the six views as public fields. inflate
 * creates and optionally attaches the layout, then passes the root to bind. bind looks the ids up
 * in field order and builds the object only if all six are found.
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
 * View binding for item_view_holder.
 */
public final class ItemViewHolderBinding {
  private final LinearLayout rootView;

  /**
   * First slot's container, image and title; bind looks these three up before any of the second
   * slot's views.
   */
  public final LinearLayout firstItemLayout;

  public final ImageView firstItemImage;

  public final TextView firstItemTitle;

  /**
   * Second slot, with the same three view types as the first, found by the _second_item ids.
   */
  public final LinearLayout secondItemLayout;

  public final ImageView secondItemImage;

  public final TextView secondItemTitle;

  private ItemViewHolderBinding(LinearLayout rootView, LinearLayout firstItemLayout,
      ImageView firstItemImage, TextView firstItemTitle, LinearLayout secondItemLayout,
      ImageView secondItemImage, TextView secondItemTitle) {
    this.rootView = rootView;
    this.firstItemLayout = firstItemLayout;
    this.firstItemImage = firstItemImage;
    this.firstItemTitle = firstItemTitle;
    this.secondItemLayout = secondItemLayout;
    this.secondItemImage = secondItemImage;
    this.secondItemTitle = secondItemTitle;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent gets root as its last child before bind runs.
   */
  public static ItemViewHolderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemViewHolderBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null; if the first slot's container is missing, none of the
      // other five ids are searched.
      id = R.id.linearLayout_first_item;
      LinearLayout firstItemLayout = ViewFinder.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.imageView_first_item;
      ImageView firstItemImage = ViewFinder.findChildViewById(rootView, id);
      if (firstItemImage == null) {
        break missingId;
      }

      id = R.id.textView_first_item_title;
      TextView firstItemTitle = ViewFinder.findChildViewById(rootView, id);
      if (firstItemTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout_second_item;
      LinearLayout secondItemLayout = ViewFinder.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      id = R.id.imageView_second_item;
      ImageView secondItemImage = ViewFinder.findChildViewById(rootView, id);
      if (secondItemImage == null) {
        break missingId;
      }

      id = R.id.textView_second_item_title;
      TextView secondItemTitle = ViewFinder.findChildViewById(rootView, id);
      if (secondItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemViewHolderBinding((LinearLayout) rootView, firstItemLayout, firstItemImage,
          firstItemTitle, secondItemLayout, secondItemImage, secondItemTitle);
    }
    // Runs only after a break; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
