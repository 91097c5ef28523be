/*
 * Binds the inbox layout's views by id in a fixed order: the back button, the tabs, the included
 * empty view, the swipe-refresh container and the list. The empty view is found as a plain View
 * and handed to EmptyViewBinding.bind, so the inbox binding holds a nested binding instead of a
 * raw view. The first missing id stops the lookups before the later views are searched. A root
 * that is not a LinearLayout fails at the final cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import tw.com.selrimex.R;

/**
 * View binding for inbox.
 */
public final class InboxBinding {
  /**
   * Private; callers reach it through getRoot().
   */
  private final LinearLayout rootView;

  public final ImageButton backButton;

  public final TabLayout tabLayout;

  /**
   * A binding of the included layout, so its children are reached as emptyView's fields.
   */
  public final EmptyViewBinding emptyView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  private InboxBinding(LinearLayout rootView, ImageButton backButton, TabLayout tabLayout,
      EmptyViewBinding emptyView, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.emptyView = emptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InboxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static InboxBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageButton_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Found as a plain View because the included layout's own root type and children are checked
      // by EmptyViewBinding.bind.
      View emptyViewRoot = ViewFinder.findChildViewById(rootView, id);
      if (emptyViewRoot == null) {
        break missingId;
      }
      // The included layout gets its own binding.
      EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewRoot);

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
      return new InboxBinding((LinearLayout) rootView, backButton, tabLayout, emptyView,
          swipeRefreshLayout, recyclerView);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // id exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
