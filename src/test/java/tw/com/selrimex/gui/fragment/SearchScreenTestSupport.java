/*
 * Base class for the search-screen tests. Before each test it clears FragmentNavigator's cached
 * tabs. host builds a fresh AppCompatActivity in the app theme, gives it a FrameLayout with the
 * fragment container id, commits the given fragment into it synchronously and stores the activity
 * in the activity field for later lookups.
 */
package tw.com.selrimex.gui.fragment;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import tw.com.selrimex.R;
import unnamed.FragmentNavigator;
import unnamed.ViewModelTestSupport;

/** Hosts a search screen as MainActivity hosts its tabs: in its fragment container, in the app's theme. */
abstract class SearchScreenTestSupport extends ViewModelTestSupport {
    protected AppCompatActivity activity;

    @Before
    public void forgetTabs() {
        // Clearing with true keeps pages cached by an earlier test from being reused.
        FragmentNavigator.getInstance().clearCache(true);
    }

    protected <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because Material widgets in the
        // layouts need an AppCompat-based theme when they are inflated.
        c.get().setTheme(R.style.AppTheme);
        activity = c.setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragmentContainerView);
        activity.setContentView(container);
        // commitNow makes the fragment's view exist when host returns; each call replaces the
        // previous activity.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainerView, fragment).commitNow();
        return fragment;
    }
}
