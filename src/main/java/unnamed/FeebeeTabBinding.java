package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class FeebeeTabBinding {
  private final RelativeLayout rootView;

  public final TextView badge;

  private FeebeeTabBinding(RelativeLayout rootView, TextView badge) {
    this.rootView = rootView;
    this.badge = badge;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FeebeeTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.feebee_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FeebeeTabBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.badge;
      TextView badge = ViewFinder.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new FeebeeTabBinding((RelativeLayout) rootView, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
