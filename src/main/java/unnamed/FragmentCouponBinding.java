/*
 * Ties the fragment_coupon layout to typed fields for its controls, its list and an included empty
 * view. inflate builds the tree and can add it to the parent. bind finds each view in order, wraps
 * the empty view in its own binding, and throws an exception naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import tw.com.selrimex.R;

public final class FragmentCouponBinding {
  private final ConstraintLayout rootView;

  public final TabLayout tabLayout;

  public final Spinner spinner;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView recyclerView;

  /**
   * Holds the binding that EmptyViewBinding.bind returned for the included view, not the View
   * itself.
   */
  public final EmptyViewBinding emptyLayout;

  /**
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private FragmentCouponBinding(ConstraintLayout rootView, TabLayout tabLayout, Spinner spinner, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, EmptyViewBinding emptyLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.spinner = spinner;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.emptyLayout = emptyLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCouponBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: the first lookup that returns null ends the block, so later views are never
   * searched.
   */
  public static FragmentCouponBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewFinder.findChildViewById(rootView, id);
      if (spinner == null) {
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

      // The included root is looked up as a plain View, since its binding is made from it in the
      // next step.
      id = R.id.empty_layout;
      View emptyLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so EmptyViewBinding.bind never gets a null view from here.
      EmptyViewBinding binding_emptyLayout = EmptyViewBinding.bind(emptyLayout);

      return new FragmentCouponBinding((ConstraintLayout) rootView, tabLayout, spinner, swipeRefreshLayout, recyclerView, binding_emptyLayout);
    }
    // E.g. with no spinner in the layout, id still holds R.id.spinner and the message ends in
    // ":id/spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
