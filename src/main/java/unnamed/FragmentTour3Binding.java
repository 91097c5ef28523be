package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * View binding for fragment_tour3.
 */
public final class FragmentTour3Binding {
  private final LinearLayout rootView;

  public final Button buttonLogin;

  public final Button buttonSkip;

  private FragmentTour3Binding(LinearLayout rootView, Button buttonLogin, Button buttonSkip) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.buttonSkip = buttonSkip;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTour3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_tour3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static FragmentTour3Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = ViewFinder.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewFinder.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new FragmentTour3Binding((LinearLayout) rootView, buttonLogin, buttonSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
