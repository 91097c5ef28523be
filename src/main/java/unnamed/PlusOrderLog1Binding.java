package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

/**
 * View binding for plus_order_log1.
 */
public final class PlusOrderLog1Binding {
  private final LinearLayout rootView;

  public final ImageButton buttonBack;

  public final RecyclerView recyclerView;

  private PlusOrderLog1Binding(LinearLayout rootView, ImageButton buttonBack,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlusOrderLog1Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.plus_order_log1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static PlusOrderLog1Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageButton_back;
      ImageButton buttonBack = ViewFinder.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PlusOrderLog1Binding((LinearLayout) rootView, buttonBack, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
