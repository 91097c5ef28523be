/*
 * Robolectric tests that open tabs of MainActivity through FragmentNavigator and check the
 * shopping feed, the search round trip, the check-in banner, an inbox link and the shopping search
 * box. Each test calls showTab first, which builds a fresh MainActivity, stores its controller in
 * main, shows the tab and hands back the tab fragment's view. Later steps reach the activity's
 * fragment manager through main or through that view's context. They wait with the inherited
 * awaitTrue, which repeats its check until the list or fragment has reached the expected state.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;
import unnamed.FragmentNavigator;
import unnamed.NetworkUtils;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest extends ViewModelTestSupport {

    /**
     * Controller of the activity built by the latest showTab call; tests use it to reach the
     * fragment manager or to deliver a new intent.
     */
    private ActivityController<MainActivity> main;

    private View showTab(FragmentNavigator.Tab tab) {
        // Clears the tour-dismissed setting before the activity is built, so every test starts
        // MainActivity from the same setting.
        NetworkUtils.setTourDismissed(context, false);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // The navigator is a shared singleton, so its cache is cleared before it shows the tab on
        // this new activity's fragment manager.
        FragmentNavigator.getInstance().clearCache(true);
        FragmentNavigator.getInstance().showTab(activity.getSupportFragmentManager(), tab, null, false);
        // The tab fragment is tagged with the enum constant's name, so the lookup returns null
        // until the transaction has been committed.
        awaitTrue(() -> activity.getSupportFragmentManager().findFragmentByTag(tab.name()) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tab.name()).getView();
    }

    @Test
    public void feedFillsFromTheServer() {
        View shop = showTab(FragmentNavigator.Tab.SHOPPING);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // the nav bar, banner, rank, video, +1 group and outbound rows, then 7 grid rows of two
        awaitTrue(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Demo", ((TextView) shop.findViewById(R.id.textView_nickname)).getText().toString());
        // Walks from the last row (12) up to the first so that every row type is created and bound
        // at least once; a bind that throws or never lays out ends the test.
        for (int i = 12; i >= 0; i--) { // every row binds
            int row = i;
            list.scrollToPosition(row);
            awaitTrue(() -> list.findViewHolderForAdapterPosition(row) != null);
        }
        // Row 2 is the rank row, after the nav bar (0) and the banner (1).
        list.scrollToPosition(2);
        awaitTrue(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Top audio", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.textView_title)).getText().toString());
        // Row 6 is the first grid row, after the six single rows, so its first item is the first
        // product; 6 + 7 grid rows gives the 13 checked above.
        list.scrollToPosition(6);
        awaitTrue(() -> list.findViewHolderForAdapterPosition(6) != null);
        assertEquals("Wireless Earbuds Pro", ((TextView) list.findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.textView_first_item_title)).getText().toString());
    }

    @Test
    public void theFeedShownAgainAfterASearchListsItsRowsOnce() {
        RecyclerView list = showTab(FragmentNavigator.Tab.SHOPPING).findViewById(R.id.recyclerView);
        awaitTrue(() -> list.getAdapter().getItemCount() == 13);
        FragmentManager fm = main.get().getSupportFragmentManager();
        ((ShoppingFragment) fm.findFragmentByTag("SHOPPING")).performSearch("speaker");
        awaitTrue(() -> fm.findFragmentByTag("SEARCH_RESULT") != null && fm.findFragmentByTag("SHOPPING").getView() == null);
        // Popping restores SHOPPING and recreates its view and a new RecyclerView, so the list is
        // looked up again below.
        fm.popBackStack();
        awaitTrue(() -> fm.findFragmentByTag("SHOPPING").getView() != null);
        // Idling lets any pending feed delivery land; the count must still be 13, so no row was
        // added twice.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = fm.findFragmentByTag("SHOPPING").getView().findViewById(R.id.recyclerView);
        assertEquals(13, again.getAdapter().getItemCount());
    }

    @Test
    public void theCheckinBannerChecksInOnceADay() {
        RecyclerView list = showTab(FragmentNavigator.Tab.SHOPPING).findViewById(R.id.recyclerView);
        awaitTrue(() -> list.findViewHolderForAdapterPosition(1) != null);
        ViewPager2 banners = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewPager_carousel_banner);
        // the check-in banner first, then one a category
        assertEquals(6, banners.getAdapter().getItemCount());
        // ViewPager2 holds its pages in an internal RecyclerView as its first child, which gives
        // access to the page holders.
        RecyclerView pages = (RecyclerView) banners.getChildAt(0);
        awaitTrue(() -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        awaitTrue(() -> "Daily check-in\nChecked in: +1 point".equals(ShadowToast.getTextOfLatestToast()));
        // the feed comes again, without it
        awaitTrue(() -> list.findViewHolderForAdapterPosition(1) != null && ((ViewPager2) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.viewPager_carousel_banner)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void theInboxLinkWhileTheInboxIsOpenShowsTheInbox() {
        // The tab view's context is the hosting activity, whose fragment manager holds the tab.
        FragmentManager fm = ((FragmentActivity) showTab(FragmentNavigator.Tab.INBOX).getContext()).getSupportFragmentManager();
        // newIntent delivers the link to the already running activity, as a link opened while the
        // app is in front would.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/inbox/feebee")));
        shadowOf(Looper.getMainLooper()).idle();
        // The container must still hold the fragment tagged INBOX after the link is handled.
        assertEquals("INBOX", fm.findFragmentById(R.id.fragmentContainerView).getTag());
    }

    @Test
    public void searchFromTheShoppingSearchBoxShowsResults() {
        View shopSearch = showTab(FragmentNavigator.Tab.SHOPPING_SEARCH);
        RecyclerView grid = shopSearch.findViewById(R.id.recyclerView_result);
        // The search tab fills its grid before any query is typed.
        awaitTrue(() -> grid.getAdapter().getItemCount() > 0);

        EditText box = shopSearch.findViewById(R.id.search_edit_text);
        box.setText("speaker");
        // Sends the keyboard's search action, the same path as pressing search on the soft
        // keyboard.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FragmentManager fm = ((FragmentActivity) shopSearch.getContext()).getSupportFragmentManager();
        awaitTrue(() -> fm.findFragmentByTag("SEARCH_RESULT") != null);
        View result = fm.findFragmentByTag("SEARCH_RESULT").getView();
        RecyclerView results = result.findViewById(R.id.recycler_view);
        awaitTrue(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // The query typed on the shopping search screen is carried into the result screen's own
        // search field.
        assertEquals("speaker", ((TextView) result.findViewById(R.id.editText_search)).getText().toString());
    }
}
