/*
 * Tests the My screens' fragments by hosting each in a bare AppCompatActivity after seeding data,
 * mostly by running the app's workers directly: favourites from CollectWorker, history from
 * HistoryWorker, price alerts from PriceAlertWorker. Tests then wait for the rows the fragment
 * builds and read them back through the first-row text helper. The paging test follows the
 * collection status from the fragment's MyViewModel, and the inbox test counts unread messages in
 * MessageStore off the main thread.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;
import tw.com.selrimex.worker.CollectWorker;
import tw.com.selrimex.worker.HistoryWorker;
import tw.com.selrimex.worker.PriceAlertWorker;
import unnamed.MessageStore;
import unnamed.MyViewModel;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class MyScreensTest extends ViewModelTestSupport {

    /** Hosts the fragment as MainActivity hosts its tabs: an AppCompatActivity under the app theme. */
    private AppCompatActivity host(Fragment fragment) {
        // The theme is set before setup creates the activity, because AppCompat views need an
        // AppCompat theme when they inflate; commitNow adds the fragment synchronously so its
        // views exist when host returns.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void myTabListsFavouritesAndHistory() {
        addFavourite("Coffee Grinder", "p9");
        // doWork runs directly, so the history record exists before the fragment reads it, with no
        // WorkManager scheduling.
        worker(HistoryWorker.class, new Data.Builder().putString("query", "Smart Watch S2").putString("price", "5990").build()).doWork();

        MyFragment fragment = MyFragment.newInstance();
        AppCompatActivity activity = host(fragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The favourites tab shows first; the first row's text marks the load, and the count then
        // shows the one favourite alone.
        awaitTrue(() -> "Coffee Grinder".equals(text(list, R.id.textView_list_name)));
        assertEquals(1, list.getAdapter().getItemCount());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 1 turns the same RecyclerView to history, so the count applies to history, and
        // text_history_count reports its one entry.
        tabs.getTabAt(1).select();
        awaitTrue(() -> "Smart Watch S2".equals(text(list, R.id.textView_history_title)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_history_count)).getText().toString());
    }

    @Test
    public void favouritesCompareTheSameProductAtOtherStores() {
        // Saved with type products-group, the watch shows as a product favourite with a price
        // range and store count, as checked below.
        worker(CollectWorker.class, new Data.Builder().putString("status", "add").putString("url_title", "Smart Watch S2")
                .putString("pg_id", "p7").putString("type", "products-group").build()).doWork();
        addFavourite("Electric Kettle 1.7L", "p10");
        AppCompatActivity activity = host(MyFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is the kettle added last and row 1 the watch added first, so newer favourites come
        // first.
        awaitTrue(() -> list.getChildCount() == 2);
        // the kettle's compare status counts the kettle at Shop A, B and C
        ImageView compare = list.getChildAt(0).findViewById(R.id.imageView_list_compare_count);
        awaitTrue(() -> compare.getVisibility() == View.VISIBLE);
        // The compare count travels as the drawable's level, here 3 for Shop A, B and C.
        assertEquals(3, compare.getDrawable().getLevel());
        // the product favourite: the watch at Shop A and at Shop B
        View watch = list.getChildAt(1);
        // The range spans the watch's two offers, 5790 to 5990.
        assertEquals("$5,790 ~ $5,990", ((TextView) watch.findViewById(R.id.textView_list_price)).getText().toString());
        assertEquals("2 家商店・2 件商品", ((TextView) watch.findViewById(R.id.textView_list_store)).getText().toString());
    }

    @Test
    public void favouritesShowTheirCollectedAndTrackedStateAndNoPriceWhenTheyHaveNone() {
        addFavourite("Coffee Grinder", "p9");
        worker(PriceAlertWorker.class, new Data.Builder().putString("status", "add").putString("url_title", "Coffee Grinder").build()).doWork();
        addFavourite("Mystery gadget", null); // no catalogue product, so no price
        AppCompatActivity activity = host(MyFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        awaitTrue(() -> list.getChildCount() == 2);
        // Row 0 is the gadget added last; with no product its price text is empty.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.textView_list_price)).getText().toString());
        View grinder = list.getChildAt(1);
        assertTrue(grinder.findViewById(R.id.imageButton_list_collect).isSelected());
        // PriceAlertWorker's add under the same url_title turns the grinder's alert switch on.
        assertTrue(((CompoundButton) grinder.findViewById(R.id.switch_price_alert)).isChecked());

        // Tapping collect on a collected row removes it and confirms with the deletion toast.
        grinder.findViewById(R.id.imageButton_list_collect).performClick();
        assertEquals(activity.getString(R.string.collection_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesPageOnceEachUntilStatus5() {
        // Twenty-one favourites, one more than the 20-row first page, so one further page holds a
        // single item; ids cycle from p2 through p12 to p1 and on, as i = 12 gives p1.
        for (int i = 1; i <= 21; i++) addFavourite("Item " + i, "p" + (1 + i % 12));
        MyFragment fragment = MyFragment.newInstance();
        AppCompatActivity activity = host(fragment);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page stops at 20 rows, leaving the 21st for a scroll.
        awaitTrue(() -> list.getAdapter().getItemCount() == 20);
        // Each showing of a tab adds the load-more listener again.
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Showing the favourites tab twice gives it two listeners; the status list below shows a
        // single request per scroll even so.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        List<Integer> states = new ArrayList<>();
        // observeForever needs no lifecycle owner, so states collects each status posted while the
        // test runs.
        new ViewModelProvider(fragment).get(MyViewModel.class).getCollectionResult().observeForever(r -> states.add(r.getStatus()));

        // The first scroll brings in the 21st favourite; the wait checks both the row count and
        // the latest status.
        scrollToEnd(list);
        awaitTrue(() -> states.get(states.size() - 1) == 2 && list.getAdapter().getItemCount() == 21);
        // The second scroll asks for the page past the last, which ends with status 5.
        scrollToEnd(list);
        awaitTrue(() -> states.get(states.size() - 1) == 5);
        // A third scroll after the end is idled through so any request it sent would have posted
        // its status before the check.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idle();
        // One request a page (loading, then its answer), none after the end.
        assertEquals("[2, 4, 2, 4, 5]", states.toString());
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void thePointsTabShowsItsSummaryWithNoPointRecords() {
        AppCompatActivity activity = host(MyFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // With no point records the points tab holds a single TextView row, the summary.
        awaitTrue(() -> list.getChildCount() == 1 && list.getChildAt(0) instanceof TextView);
        // The summary carries three counts, each zero here.
        assertEquals("總點數 0・待入帳 0・即將到期 0", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void inboxShowsTheFetchedMessagesAndATapMarksOneRead() {
        AppCompatActivity activity = host(InboxFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The inbox shows three fetched messages; the unread count is read before the tap so the
        // tap's effect shows as a drop of exactly one.
        awaitTrue(() -> list.getChildCount() == 3);
        assertEquals("Daily check-in", text(list, R.id.textView_message_title));
        int unread = unread();

        // Tapping a message opens MainActivity with the feebee.intent.message action; marking it
        // read in MessageStore may land later, hence the wait.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("feebee.intent.message", opened.getAction());
        awaitTrue(() -> unread() == unread - 1);
    }

    /** Room answers off the main thread only. */
    private int unread() {
        // The count runs on a new single-thread executor and get blocks until it returns; any
        // failure becomes an AssertionError so the test fails.
        try {
            return Executors.newSingleThreadExecutor().submit(() -> MessageStore.count(context)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void couponsAreListedAndFilteredByShop() {
        AppCompatActivity activity = host(CouponFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Three coupons in all; the spinner holds four entries and selecting entry 2, Shop B,
        // filters the same list to that shop's one coupon.
        awaitTrue(() -> list.getChildCount() == 3);
        Spinner shops = activity.findViewById(R.id.spinner);
        assertEquals(4, shops.getAdapter().getCount());
        assertEquals("Shop B", shops.getAdapter().getItem(2));

        shops.setSelection(2);
        awaitTrue(() -> list.getChildCount() == 1);
        assertEquals("Free shipping", text(list, R.id.textView_coupon_title));
    }

    private static void scrollToEnd(RecyclerView list) {
        // Scrolling back first ensures the forward scroll moves the list and fires a scroll event
        // even when it already sits at its end, which is what reaches the load-more listener.
        list.scrollBy(0, -300);
        list.scrollBy(0, 100000);
    }

    private void addFavourite(String query, String productId) {
        // Runs CollectWorker's add at once with no type; a null productId stores a favourite with
        // no catalogue product.
        worker(CollectWorker.class, new Data.Builder().putString("status", "add").putString("url_title", query)
                .putString("pg_id", productId).build()).doWork();
    }

    /** The text of the view with this id in the list's first row, or null. */
    private static String text(RecyclerView list, int id) {
        // getChildAt reads laid-out rows, not adapter positions, so row 0 is the topmost shown one
        // and is null before any row is laid out.
        View row = list.getChildAt(0);
        TextView view = row == null ? null : row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
