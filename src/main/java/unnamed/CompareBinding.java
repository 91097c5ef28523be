/*
 * Holds the views of the compare layout. inflate builds the layout without a parent and passes it
 * to bind. bind looks up each required child by id in a fixed order, stops at the first one
 * missing and throws a NullPointerException that names it. On success the views are kept in final
 * fields, and getRoot returns the ConstraintLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView2;

public final class CompareBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout actionBar;

  public final ImageButton closeButton;

  public final ImageButton favoriteButton;

  /**
   * Despite its name, this field is a RelativeLayout container (id layout_image), not an
   * ImageView.
   */
  public final RelativeLayout imageView;

  public final ViewPager2 viewPager;

  public final TextView pageIndicator;

  /**
   * The view with id image_empty, typed as ItemImageView2.
   */
  public final ItemImageView2 emptyView;

  public final ImageView clickCompareImage;

  public final RecyclerView recyclerView;

  private CompareBinding(ConstraintLayout rootView, RelativeLayout actionBar, ImageButton closeButton, ImageButton favoriteButton, RelativeLayout imageView, ViewPager2 viewPager, TextView pageIndicator, ItemImageView2 emptyView, ImageView clickCompareImage, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.closeButton = closeButton;
    this.favoriteButton = favoriteButton;
    this.imageView = imageView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.emptyView = emptyView;
    this.clickCompareImage = clickCompareImage;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CompareBinding inflate(LayoutInflater inflater) {
    // The root is not attached, so the caller must add it to a parent before it is laid out in
    // one.
    return bind(inflater.inflate(R.layout.compare, null, false));
  }

  public static CompareBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewFinder.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton closeButton = ViewFinder.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_favorite;
      ImageButton favoriteButton = ViewFinder.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout imageView = ViewFinder.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      TextView pageIndicator = ViewFinder.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.image_empty;
      ItemImageView2 emptyView = ViewFinder.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.image_click_compare;
      ImageView clickCompareImage = ViewFinder.findChildViewById(rootView, id);
      if (clickCompareImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root is cast to ConstraintLayout only at
      // this point.
      return new CompareBinding((ConstraintLayout) rootView, actionBar, closeButton, favoriteButton, imageView, viewPager, pageIndicator, emptyView, clickCompareImage, recyclerView);
    }
    // The resource name, in package:type/entry form, tells which of the nine views the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
