package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tw.com.selrimex.R;

/**
 * View binding for item_video.
 */
public final class ItemVideoBinding {
  private final FrameLayout rootView;

  private ItemVideoBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemVideoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVideoBinding bind(View rootView) {
    // The root must be a FrameLayout, or the cast fails.
    return new ItemVideoBinding((FrameLayout) rootView);
  }
}
