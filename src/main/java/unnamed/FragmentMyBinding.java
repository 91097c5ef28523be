/*
 * Ties the fragment_my layout to typed fields for a user header, a settings button, tabs, history
 * tools, an order toggle group with three order buttons, and a refreshable list. inflate builds
 * the tree and can add it to the parent. bind looks up sixteen views in a fixed order and either
 * wraps them with the ConstraintLayout root or throws an exception naming the first id it cannot
 * find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

import tw.com.selrimex.R;

public final class FragmentMyBinding {
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and set once by the constructor; bind never passes null, so none is
   * null after bind returns.
   */
  public final RelativeLayout layoutUser;

  public final ImageView imageAvatar;

  public final ImageView imageLoginType;

  public final TextView textUserName;

  public final ImageButton buttonSetting;

  public final TabLayout tabLayout;

  public final LinearLayout layoutHistoryTools;

  public final TextView textHistoryCount;

  public final ImageButton buttonHistoryLayout;

  public final TextView buttonClearHistory;

  /**
   * The group and the three buttons are separate fields, so the group and each single button can
   * be reached directly.
   */
  public final MaterialButtonToggleGroup toggleGroupOrder;

  public final MaterialButton buttonOrderNewOld;

  public final MaterialButton buttonOrderOldNew;

  public final MaterialButton buttonOrderPrice;

  /**
   * swipeRefresh and recyclerView are separate fields; the list is reached directly, not through
   * the refresh container.
   */
  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView recyclerView;

  /**
   * Takes the root and sixteen views in field order; it is private, so only bind builds instances.
   */
  private FragmentMyBinding(ConstraintLayout rootView, RelativeLayout layoutUser, ImageView imageAvatar, ImageView imageLoginType, TextView textUserName, ImageButton buttonSetting, TabLayout tabLayout, LinearLayout layoutHistoryTools, TextView textHistoryCount, ImageButton buttonHistoryLayout, TextView buttonClearHistory, MaterialButtonToggleGroup toggleGroupOrder, MaterialButton buttonOrderNewOld, MaterialButton buttonOrderOldNew, MaterialButton buttonOrderPrice, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutUser = layoutUser;
    this.imageAvatar = imageAvatar;
    this.imageLoginType = imageLoginType;
    this.textUserName = textUserName;
    this.buttonSetting = buttonSetting;
    this.tabLayout = tabLayout;
    this.layoutHistoryTools = layoutHistoryTools;
    this.textHistoryCount = textHistoryCount;
    this.buttonHistoryLayout = buttonHistoryLayout;
    this.buttonClearHistory = buttonClearHistory;
    this.toggleGroupOrder = toggleGroupOrder;
    this.buttonOrderNewOld = buttonOrderNewOld;
    this.buttonOrderOldNew = buttonOrderOldNew;
    this.buttonOrderPrice = buttonOrderPrice;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // When attachToParent is true, addView puts the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind runs sixteen null checks in the order the fields are declared; the first failure breaks
   * out of the labelled block.
   */
  public static FragmentMyBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // The header views come first, so a layout missing both layout_user and recycler_view
      // reports layout_user.
      id = R.id.layout_user;
      RelativeLayout layoutUser = ViewFinder.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewFinder.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.image_login_type;
      ImageView imageLoginType = ViewFinder.findChildViewById(rootView, id);
      if (imageLoginType == null) {
        break missingId;
      }

      id = R.id.text_user_name;
      TextView textUserName = ViewFinder.findChildViewById(rootView, id);
      if (textUserName == null) {
        break missingId;
      }

      id = R.id.button_setting;
      ImageButton buttonSetting = ViewFinder.findChildViewById(rootView, id);
      if (buttonSetting == null) {
        break missingId;
      }

      // tab_layout is searched only after all five header views were found.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The history views follow the tabs; if layout_history_tools is missing, text_history_count
      // and the later ids are never looked up.
      id = R.id.layout_history_tools;
      LinearLayout layoutHistoryTools = ViewFinder.findChildViewById(rootView, id);
      if (layoutHistoryTools == null) {
        break missingId;
      }

      id = R.id.text_history_count;
      TextView textHistoryCount = ViewFinder.findChildViewById(rootView, id);
      if (textHistoryCount == null) {
        break missingId;
      }

      id = R.id.button_history_layout;
      ImageButton buttonHistoryLayout = ViewFinder.findChildViewById(rootView, id);
      if (buttonHistoryLayout == null) {
        break missingId;
      }

      id = R.id.button_clear_history;
      TextView buttonClearHistory = ViewFinder.findChildViewById(rootView, id);
      if (buttonClearHistory == null) {
        break missingId;
      }

      // The toggle group comes before the three order buttons in lookup order.
      id = R.id.toggle_group_order;
      MaterialButtonToggleGroup toggleGroupOrder = ViewFinder.findChildViewById(rootView, id);
      if (toggleGroupOrder == null) {
        break missingId;
      }

      id = R.id.button_order_new_old;
      MaterialButton buttonOrderNewOld = ViewFinder.findChildViewById(rootView, id);
      if (buttonOrderNewOld == null) {
        break missingId;
      }

      id = R.id.button_order_old_new;
      MaterialButton buttonOrderOldNew = ViewFinder.findChildViewById(rootView, id);
      if (buttonOrderOldNew == null) {
        break missingId;
      }

      id = R.id.button_order_price;
      MaterialButton buttonOrderPrice = ViewFinder.findChildViewById(rootView, id);
      if (buttonOrderPrice == null) {
        break missingId;
      }

      // swipe_refresh and recycler_view are checked last, so a missing list view is reported only
      // when every earlier view exists.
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

      // Reached only when all sixteen lookups returned non-null; the root cast needs a
      // ConstraintLayout.
      return new FragmentMyBinding((ConstraintLayout) rootView, layoutUser, imageAvatar, imageLoginType, textUserName, buttonSetting, tabLayout, layoutHistoryTools, textHistoryCount, buttonHistoryLayout, buttonClearHistory, toggleGroupOrder, buttonOrderNewOld, buttonOrderOldNew, buttonOrderPrice, swipeRefresh, recyclerView);
    }
    // E.g. if button_order_price is missing, id still holds R.id.button_order_price and the
    // message ends in ":id/button_order_price".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null returned, so callers never get a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
