package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

/**
 * View binding for fragment_tour_checkin3.
 */
public final class FragmentTourCheckin3Binding {
  private final LinearLayout rootView;

  public final Button buttonFinish;

  private FragmentTourCheckin3Binding(LinearLayout rootView, Button buttonFinish) {
    this.rootView = rootView;
    this.buttonFinish = buttonFinish;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTourCheckin3Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.fragment_tour_checkin3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static FragmentTourCheckin3Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_finish;
      Button buttonFinish = ViewFinder.findChildViewById(rootView, id);
      if (buttonFinish == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new FragmentTourCheckin3Binding((LinearLayout) rootView, buttonFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
