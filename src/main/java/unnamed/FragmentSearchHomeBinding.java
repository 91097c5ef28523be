/*
 * Binds the fragment_search_home layout: a ConstraintLayout root with a search bar container, a
 * search layout, a search input, a swipe-refresh layout and a recycler view. inflate creates the
 * tree and passes its root to bind. bind looks up the five children in that order and returns a
 * binding only when all are present. Otherwise it throws a NullPointerException named after the
 * first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;

/**
 * Built only through bind, so all five public view fields of a returned instance are non-null.
 */
public final class FragmentSearchHomeBinding {
  private final ConstraintLayout rootView;

  public final RelativeLayout searchBar;

  public final LinearLayout searchLayout;

  public final EditText searchInput;

  /**
   * Found under R.id.swipe_refresh_layout, a different id from the swipe_refresh looked up by the
   * order and store bindings.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  private FragmentSearchHomeBinding(ConstraintLayout rootView, RelativeLayout searchBar, LinearLayout searchLayout, EditText searchInput, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchLayout = searchLayout;
    this.searchInput = searchInput;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it. When
   * attachToParent is false, parent may be null.
   */
  public static FragmentSearchHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_search_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any bind failure is thrown after root may already sit in parent.
    return bind(root);
  }

  public static FragmentSearchHomeBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // The three search views are checked before the list views, so a layout missing both
      // search_input and recycler_view is reported as search_input.
      id = R.id.search_bar;
      RelativeLayout searchBar = ViewFinder.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewFinder.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewFinder.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentSearchHomeBinding((ConstraintLayout) rootView, searchBar, searchLayout, searchInput, swipeRefreshLayout, recyclerView);
    }
    // getResourceName gives the id's full resource name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
