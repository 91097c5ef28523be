package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_plus_order_footer.
 */
public final class ItemPlusOrderFooterBinding {
  private final LinearLayout rootView;

  public final TextView textEmpty;

  public final Button buttonHistory;

  private ItemPlusOrderFooterBinding(LinearLayout rootView, TextView textEmpty, Button buttonHistory) {
    this.rootView = rootView;
    this.textEmpty = textEmpty;
    this.buttonHistory = buttonHistory;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPlusOrderFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_plus_order_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemPlusOrderFooterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.textView_empty;
      TextView textEmpty = ViewFinder.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.button_history;
      Button buttonHistory = ViewFinder.findChildViewById(rootView, id);
      if (buttonHistory == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemPlusOrderFooterBinding((LinearLayout) rootView, textEmpty, buttonHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
