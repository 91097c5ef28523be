package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * View binding for fragment_tour2.
 */
public final class FragmentTour2Binding {
  private final LinearLayout rootView;

  public final Button buttonNext;

  private FragmentTour2Binding(LinearLayout rootView, Button buttonNext) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTour2Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_tour2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static FragmentTour2Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewFinder.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new FragmentTour2Binding((LinearLayout) rootView, buttonNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
