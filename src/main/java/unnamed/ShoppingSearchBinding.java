/*
 * Binds the search screen's views: an app bar with a back button and a search bar, a tab list and
 * a swipe-to-refresh result list. bind finds each child by id in a fixed order. It returns the
 * binding when all are present and otherwise throws with the name of the first absent id. inflate
 * builds the layout unattached, can add it to a parent, then calls bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.shopping_search.
 */
public final class ShoppingSearchBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBarLayout;

    public final ImageButton backButton;

    /**
     * A nested binding made by FragmentSearchBinding.bind from the view with id searchBar; it is
     * the same binding type the shopping screen uses for its search bar.
     */
    public final FragmentSearchBinding searchBar;

    public final RecyclerView tabRecyclerView;

    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Found by recyclerView_result, while the shopping screen's list is found by recyclerView, so
     * the two layouts cannot stand in for each other here.
     */
    public final RecyclerView resultRecyclerView;

    /**
     * Private: only bind constructs it, once all six views have been found.
     */
    private ShoppingSearchBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
            ImageButton backButton, FragmentSearchBinding searchBar, RecyclerView tabRecyclerView,
            SwipeRefreshLayout swipeRefresh, RecyclerView resultRecyclerView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.backButton = backButton;
        this.searchBar = searchBar;
        this.tabRecyclerView = tabRecyclerView;
        this.swipeRefresh = swipeRefresh;
        this.resultRecyclerView = resultRecyclerView;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent false, adding getRoot() to a view tree is left to the caller.
     */
    public static ShoppingSearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.shopping_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShoppingSearchBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            // If both appBarLayout and recyclerView_result are absent, the message names
            // appBarLayout, the earlier lookup.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.imageButton_back;
            ImageButton backButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.searchBar;
            // Kept as a plain View and passed to FragmentSearchBinding.bind; only its presence is
            // checked here.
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

            id = R.id.recyclerView_result;
            RecyclerView resultRecyclerView = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (resultRecyclerView == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new ShoppingSearchBinding((CoordinatorLayout) rootView, appBarLayout, backButton,
                    searchBar, tabRecyclerView, swipeRefresh, resultRecyclerView);
        }
        // Reached only by a break; the full resource name of id goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
