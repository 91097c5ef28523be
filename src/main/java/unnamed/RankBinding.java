/*
 * Binds R.layout.rank, a TabLayout and a ViewPager2 under a LinearLayout root. inflate creates the
 * layout with no parent and passes it to bind. bind looks up both ids in order and throws a
 * NullPointerException naming the first it cannot find, so a binding always holds both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import tw.com.selrimex.R;

/**
 * View binding for R.layout.rank.
 */
public final class RankBinding {
    private final LinearLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * Private, so only bind builds it, once both views were found.
     */
    private RankBinding(LinearLayout rootView, TabLayout tabLayout, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static RankBinding inflate(LayoutInflater inflater) {
        // With no parent the root's layout_ attributes are dropped, and the caller places the
        // root.
        View root = inflater.inflate(R.layout.rank, null, false);
        return bind(root);
    }

    public static RankBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new RankBinding((LinearLayout) rootView, tabLayout, viewPager);
        }
        // getResourceName gives the package:type/entry name of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
