package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tw.com.selrimex.R;

/**
 * View binding for keyword_ad.
 */
public final class KeywordAdBinding {
  private final FrameLayout rootView;

  private KeywordAdBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static KeywordAdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.keyword_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KeywordAdBinding bind(View rootView) {
    // The root must be a FrameLayout, or the cast fails.
    return new KeywordAdBinding((FrameLayout) rootView);
  }
}
