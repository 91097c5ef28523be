/*
 * Wraps the fragment_plus_order_wallet layout's ConstraintLayout root and four children: a back
 * button, a title text, a swipe-refresh layout and a recycler view. inflate creates the tree and
 * passes its root to bind. bind finds the four children by id in that order and returns a binding
 * only if all exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;

/**
 * Only bind constructs instances, so each public field of a returned binding is non-null.
 */
public final class FragmentPlusOrderWalletBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final TextView titleText;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  /**
   * Copies the references as given, with no checks. It is reached only through bind, after every
   * lookup has passed.
   */
  private FragmentPlusOrderWalletBinding(ConstraintLayout rootView, ImageButton backButton, TextView titleText, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is then called on it.
   */
  public static FragmentPlusOrderWalletBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_plus_order_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // root is added to parent before bind runs, so a bind failure leaves root attached to parent.
    return bind(root);
  }

  public static FragmentPlusOrderWalletBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Ids are checked in the order back, title, swipe refresh, recycler view. Only the first
      // missing one is reported, because the break skips the rest.
      id = R.id.button_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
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

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentPlusOrderWalletBinding((ConstraintLayout) rootView, backButton, titleText, swipeRefresh, recyclerView);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
