/*
 * Binds the fragment_plus_store layout, whose ConstraintLayout root holds a title, a checkin hint,
 * a swipe-refresh layout, a recycler view and a circular loading indicator. inflate builds the
 * tree and hands its root to bind. bind fetches the five children by id in that order and builds
 * the binding only once all are found; otherwise it throws a NullPointerException naming the first
 * missing id. A binding only holds final references, and instances share no state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import tw.com.selrimex.R;

/**
 * Constructed only by bind, so every public field is non-null in a returned instance.
 */
public final class FragmentPlusStoreBinding {
  private final ConstraintLayout rootView;

  public final TextView titleView;

  public final TextView checkinHint;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  /**
   * Found under R.id.loading_view. It is the last lookup, so it is reported as missing only if the
   * other four were found.
   */
  public final CircularProgressIndicator loadingView;

  private FragmentPlusStoreBinding(ConstraintLayout rootView, TextView titleView, TextView checkinHint, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, CircularProgressIndicator loadingView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.checkinHint = checkinHint;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it.
   */
  public static FragmentPlusStoreBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_plus_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  public static FragmentPlusStoreBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.checkin_hint;
      TextView checkinHint = ViewFinder.findChildViewById(rootView, id);
      if (checkinHint == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      CircularProgressIndicator loadingView = ViewFinder.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout; any other root type throws ClassCastException here.
      return new FragmentPlusStoreBinding((ConstraintLayout) rootView, titleView, checkinHint, swipeRefresh, recyclerView, loadingView);
    }
    // Only a break reaches this line, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
