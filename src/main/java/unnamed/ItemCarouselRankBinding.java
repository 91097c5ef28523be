package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_carousel_rank.
 */
public final class ItemCarouselRankBinding {
  private final LinearLayout rootView;

  public final TextView rank;

  public final ImageView image;

  public final TextView title;

  private ItemCarouselRankBinding(LinearLayout rootView, TextView rank, ImageView image,
      TextView title) {
    this.rootView = rootView;
    this.rank = rank;
    this.image = image;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCarouselRankBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_carousel_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemCarouselRankBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textView_rank;
      TextView rank = ViewFinder.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.imageView_image;
      ImageView image = ViewFinder.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemCarouselRankBinding((LinearLayout) rootView, rank, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
