/*
 * Holds the eight views of the activity_item_page layout: three image buttons, a picture area with
 * a ViewPager2 and a TextView indicator, an ItemImageView2, and a RecyclerView. inflate creates
 * the layout with no parent and passes its root to bind. bind checks every child by id in
 * declaration order and builds the binding only when all eight are found. The caller is left to
 * attach getRoot() to the screen.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import tw.com.selrimex.R;
import tw.com.selrimex.view.ItemImageView2;

public final class ActivityItemPageBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final ImageButton collectButton;

  public final ImageButton compareButton;

  public final RelativeLayout pictureLayout;

  public final ViewPager2 viewPager;

  public final TextView pageIndicator;

  public final ItemImageView2 emptyImageView;

  public final RecyclerView recyclerView;

  private ActivityItemPageBinding(ConstraintLayout rootView, ImageButton backButton, ImageButton collectButton, ImageButton compareButton, RelativeLayout pictureLayout, ViewPager2 viewPager, TextView pageIndicator, ItemImageView2 emptyImageView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.collectButton = collectButton;
    this.compareButton = compareButton;
    this.pictureLayout = pictureLayout;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.emptyImageView = emptyImageView;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityItemPageBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and attachToRoot false, so the root's XML layout params are not
    // turned into LayoutParams and the view is not added anywhere.
    return bind(inflater.inflate(R.layout.activity_item_page, null, false));
  }

  public static ActivityItemPageBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Order matters only for the error. If button_back and view_pager were both absent, the
      // exception would name button_back, because the first null breaks out with id still at that
      // value.
      id = R.id.button_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_collect;
      ImageButton collectButton = ViewFinder.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.button_compare;
      ImageButton compareButton = ViewFinder.findChildViewById(rootView, id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.layout_picture;
      RelativeLayout pictureLayout = ViewFinder.findChildViewById(rootView, id);
      if (pictureLayout == null) {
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
      ItemImageView2 emptyImageView = ViewFinder.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast of the root throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ActivityItemPageBinding((ConstraintLayout) rootView, backButton, collectButton, compareButton, pictureLayout, viewPager, pageIndicator, emptyImageView, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
