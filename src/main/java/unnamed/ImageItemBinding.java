package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import tw.com.selrimex.R;

/**
 * View binding for image_item.
 */
public final class ImageItemBinding {
  private final FrameLayout rootView;

  public final FrameLayout root;

  public final ImageView thumbnail;

  private ImageItemBinding(FrameLayout rootView, FrameLayout root, ImageView thumbnail) {
    this.rootView = rootView;
    this.root = root;
    this.thumbnail = thumbnail;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ImageItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ImageItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.root;
      FrameLayout root = ViewFinder.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.imageView_thumbnail;
      ImageView thumbnail = ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails.
      return new ImageItemBinding((FrameLayout) rootView, root, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
