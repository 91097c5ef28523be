/*
 * Holds direct references to the views of the fragment_plus_order layout, so callers reach them
 * without looking each one up. inflate builds the view tree from that layout and passes its root
 * to bind. bind can also wrap a tree that was inflated elsewhere. bind looks up eighteen child
 * views by id in a fixed order and builds a binding only when every one is found, so each public
 * field of a returned binding is non-null. The first missing id ends the lookups with a
 * NullPointerException that names it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;

/**
 * Instances come only from bind, because the constructor is private. Apart from the final view
 * references set once at construction, the binding keeps no state.
 */
public final class FragmentPlusOrderBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the given view to ConstraintLayout
   * before it is stored here.
   */
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.button_back. Like every public field here, it is final and is set once in the
   * constructor.
   */
  public final ImageButton backButton;

  public final ImageView storeIcon;

  public final ImageView channelIcon;

  public final TextView storeName;

  /**
   * Found under R.id.new_badge and typed only as View, so callers get only View methods on it.
   */
  public final View newBadge;

  public final TextView buyerOrdersButton;

  public final ImageButton infoButton;

  /**
   * The tab_all, tab_unpaid and tab_arrived groups each come as a RelativeLayout container, a
   * TextView count and a plain View indicator, looked up in that order.
   */
  public final RelativeLayout tabAll;

  public final TextView tabAllCount;

  public final View tabAllIndicator;

  public final RelativeLayout tabUnpaid;

  public final TextView tabUnpaidCount;

  public final View tabUnpaidIndicator;

  public final RelativeLayout tabArrived;

  public final TextView tabArrivedCount;

  public final View tabArrivedIndicator;

  /**
   * Found under R.id.swipe_refresh. The RecyclerView after it is found by its own lookup from the
   * root, not read out of this view.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  /**
   * Stores the arguments as given, with no checks. bind is its only caller and passes the eighteen
   * child views only after each one has tested non-null.
   */
  private FragmentPlusOrderBinding(ConstraintLayout rootView, ImageButton backButton, ImageView storeIcon, ImageView channelIcon, TextView storeName, View newBadge, TextView buyerOrdersButton, ImageButton infoButton, RelativeLayout tabAll, TextView tabAllCount, View tabAllIndicator, RelativeLayout tabUnpaid, TextView tabUnpaidCount, View tabUnpaidIndicator, RelativeLayout tabArrived, TextView tabArrivedCount, View tabArrivedIndicator, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.storeIcon = storeIcon;
    this.channelIcon = channelIcon;
    this.storeName = storeName;
    this.newBadge = newBadge;
    this.buyerOrdersButton = buyerOrdersButton;
    this.infoButton = infoButton;
    this.tabAll = tabAll;
    this.tabAllCount = tabAllCount;
    this.tabAllIndicator = tabAllIndicator;
    this.tabUnpaid = tabUnpaid;
    this.tabUnpaidCount = tabUnpaidCount;
    this.tabUnpaidIndicator = tabUnpaidIndicator;
    this.tabArrived = tabArrived;
    this.tabArrivedCount = tabArrivedCount;
    this.tabArrivedIndicator = tabArrivedIndicator;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the same view object that was passed to bind, not a fresh lookup.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. When it is false,
   * parent may be null, though a non-null parent still lets the inflater give the root layout
   * params suited to that parent.
   */
  public static FragmentPlusOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_plus_order, parent, false);
    // If parent already holds children, addView appends root after them, keeping the layout params
    // set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child in the freshly inflated layout surfaces here as the NullPointerException
    // from bind. By then root may already have been added to parent.
    return bind(root);
  }

  /**
   * Looks up each child from rootView in the order below and stops at the first null. For example,
   * if both tab_unpaid and recycler_view were absent, the exception would name tab_unpaid, because
   * the recycler_view lookup is never reached.
   */
  public static FragmentPlusOrderBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Each break below leaves the labelled block and lands on the throw after it, while the
      // block's only normal exit is the return. The label does not clash with the later String
      // missingId, because Java keeps labels in their own namespace.
      id = R.id.button_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.image_store_icon;
      ImageView storeIcon = ViewFinder.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.image_channel_icon;
      ImageView channelIcon = ViewFinder.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.text_store_name;
      TextView storeName = ViewFinder.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.new_badge;
      View newBadge = ViewFinder.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.button_buyer_orders;
      TextView buyerOrdersButton = ViewFinder.findChildViewById(rootView, id);
      if (buyerOrdersButton == null) {
        break missingId;
      }

      id = R.id.button_info;
      ImageButton infoButton = ViewFinder.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.tab_all;
      RelativeLayout tabAll = ViewFinder.findChildViewById(rootView, id);
      if (tabAll == null) {
        break missingId;
      }

      id = R.id.tab_all_count;
      TextView tabAllCount = ViewFinder.findChildViewById(rootView, id);
      if (tabAllCount == null) {
        break missingId;
      }

      id = R.id.tab_all_indicator;
      View tabAllIndicator = ViewFinder.findChildViewById(rootView, id);
      if (tabAllIndicator == null) {
        break missingId;
      }

      id = R.id.tab_unpaid;
      RelativeLayout tabUnpaid = ViewFinder.findChildViewById(rootView, id);
      if (tabUnpaid == null) {
        break missingId;
      }

      id = R.id.tab_unpaid_count;
      TextView tabUnpaidCount = ViewFinder.findChildViewById(rootView, id);
      if (tabUnpaidCount == null) {
        break missingId;
      }

      id = R.id.tab_unpaid_indicator;
      View tabUnpaidIndicator = ViewFinder.findChildViewById(rootView, id);
      if (tabUnpaidIndicator == null) {
        break missingId;
      }

      id = R.id.tab_arrived;
      RelativeLayout tabArrived = ViewFinder.findChildViewById(rootView, id);
      if (tabArrived == null) {
        break missingId;
      }

      id = R.id.tab_arrived_count;
      TextView tabArrivedCount = ViewFinder.findChildViewById(rootView, id);
      if (tabArrivedCount == null) {
        break missingId;
      }

      id = R.id.tab_arrived_indicator;
      View tabArrivedIndicator = ViewFinder.findChildViewById(rootView, id);
      if (tabArrivedIndicator == null) {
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

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, and that happens only after every lookup has run.
      return new FragmentPlusOrderBinding((ConstraintLayout) rootView, backButton, storeIcon, channelIcon, storeName, newBadge, buyerOrdersButton, infoButton, tabAll, tabAllCount, tabAllIndicator, tabUnpaid, tabUnpaidCount, tabUnpaidIndicator, tabArrived, tabArrivedCount, tabArrivedIndicator, swipeRefresh, recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly filled binding is ever returned, and the views found so far
    // are discarded along with their locals.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
