/*
 * Binds the shopping screen's views: an app bar with collapsing content (avatar, nickname, inbox,
 * reward), a search bar, a tab list and a swipe-to-refresh list. bind looks up each child by id in
 * a fixed order and either builds the binding or throws, naming the first absent id. inflate
 * creates the layout unattached, optionally adds it to a parent, and calls bind. The search bar is
 * held as a nested FragmentSearchBinding, so its inner views are reached through it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.shopping_fragment.
 */
public final class ShoppingFragmentBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final LinearLayout collapsingContent;

    public final ImageView avatarImage;

    public final TextView nicknameText;

    public final ImageView inboxContainer;

    public final TextView inboxBadge;

    public final ImageView rewardButton;

    /**
     * A nested binding made by FragmentSearchBinding.bind from the view with id searchBar.
     */
    public final FragmentSearchBinding searchBar;

    /**
     * The two RecyclerViews are told apart by id: tabRecyclerView comes from recyclerView_tab, and
     * recyclerView from recyclerView.
     */
    public final RecyclerView tabRecyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView recyclerView;

    /**
     * Private: bind is the only way to build one, after every lookup has returned non-null.
     */
    private ShoppingFragmentBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            LinearLayout collapsingContent, ImageView avatarImage, TextView nicknameText,
            ImageView inboxContainer, TextView inboxBadge, ImageView rewardButton,
            FragmentSearchBinding searchBar, RecyclerView tabRecyclerView,
            SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.collapsingContent = collapsingContent;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.inboxContainer = inboxContainer;
        this.inboxBadge = inboxBadge;
        this.rewardButton = rewardButton;
        this.searchBar = searchBar;
        this.tabRecyclerView = tabRecyclerView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, the caller must add getRoot() to a view tree itself.
     */
    public static ShoppingFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.shopping_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShoppingFragmentBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // Lookup order decides the message when several ids are absent; for example, missing
            // both appBarLayout and recyclerView reports appBarLayout.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.layout_collapsing_content;
            LinearLayout collapsingContent = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (collapsingContent == null) {
                break missingId;
            }

            id = R.id.imageView_avatar;
            ImageView avatarImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.textView_nickname;
            TextView nicknameText = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (nicknameText == null) {
                break missingId;
            }

            id = R.id.imageView_inbox;
            ImageView inboxContainer = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (inboxContainer == null) {
                break missingId;
            }

            id = R.id.textView_inbox_badge;
            TextView inboxBadge = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (inboxBadge == null) {
                break missingId;
            }

            id = R.id.imageView_reward;
            ImageView rewardButton = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (rewardButton == null) {
                break missingId;
            }

            id = R.id.searchBar;
            // Looked up as a plain View because the typed views inside it are bound by
            // FragmentSearchBinding.bind; only its presence is checked here.
            View searchBarView = ViewFinder.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            FragmentSearchBinding searchBar = FragmentSearchBinding.bind(searchBarView);

            id = R.id.recyclerView_tab;
            RecyclerView tabRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (tabRecyclerView == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // This is the last lookup. Once it passes, every required view exists and only the
            // root cast below remains.
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new ShoppingFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
                    collapsingContent, avatarImage, nicknameText, inboxContainer, inboxBadge,
                    rewardButton, searchBar, tabRecyclerView, swipeRefresh, recyclerView);
        }
        // Reached only by a break, with id still holding the absent view's id; getResourceName
        // turns it into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
