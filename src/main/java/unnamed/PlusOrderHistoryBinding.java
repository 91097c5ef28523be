/*
 * Binds the order history layout: a back button, a group name text, a swipe-to-refresh container
 * and a list. inflate produces the view tree and bind resolves the four children in a fixed order,
 * throwing at the first missing one. A returned binding therefore always has every field set, and
 * its root is the LinearLayout that bind's cast requires.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;

/**
 * View binding for plus_order_history.
 */
public final class PlusOrderHistoryBinding {
  /**
   * Private. getRoot exposes it typed as LinearLayout, the type bind casts the root to.
   */
  private final LinearLayout rootView;

  public final ImageButton buttonBack;

  public final TextView textViewGroupName;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, and only once every lookup has succeeded.
   */
  private PlusOrderHistoryBinding(LinearLayout rootView, ImageButton buttonBack,
      TextView textViewGroupName, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textViewGroupName = textViewGroupName;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlusOrderHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.plus_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static PlusOrderHistoryBinding bind(View rootView) {
    // Holds the id currently being sought, so the message below names the child that failed.
    int id;
    missingId: {
      id = R.id.imageButton_back;
      ImageButton buttonBack = ViewFinder.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textView_group_name;
      TextView textViewGroupName = ViewFinder.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      // Lookup order decides what is reported. If the refresh container and the list are both
      // absent, only swipeRefreshLayout is named.
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PlusOrderHistoryBinding((LinearLayout) rootView, buttonBack, textViewGroupName,
          swipeRefreshLayout, recyclerView);
    }
    // Reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
