/*
 * Robolectric tests for the +1 ordering screens: the store list (PlusStoreFragment in a plain
 * AppCompatActivity) and the pages of PlusOrderMainActivity that its NavHostFragment shows. show
 * or store sets host, and open sets activity; nav, navHost and current read activity, so a test
 * must open a page before using them. list, store and waitFor repeatedly idle the main looper
 * until a page or list row appears, and fail after 5 seconds. Tests that set the signin.account
 * property clear it in finally. The WorkManager delegate installed in the first test is cleared
 * after every test.
 */
package tw.com.selrimex.gui.fragment.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.PlusOrderMainActivity;
import tw.com.selrimex.worker.StoreWorker;
import unnamed.AccountUtils;
import signin.TestAccount;
import unnamed.FacebookBindOccupiedDialog;
import unnamed.FacebookBindSuccessDialog;
import unnamed.PlusOrderViewModel;
import unnamed.PlusOrderWalletViewModel;
import unnamed.Resource;
import unnamed.StoreGroupViewModel;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PlusOrderScreensTest extends ViewModelTestSupport {
    /**
     * Activity that hosts the store list; used to find dialogs by tag, read the intents it starts
     * and deliver results back to it.
     */
    private AppCompatActivity host;
    /**
     * PlusOrderMainActivity under test, set by open() or directly; every navigation helper reads
     * its fragment manager.
     */
    private PlusOrderMainActivity activity;

    @After
    public void dropWorkManager() {
        // Drops the delegate so the recording WorkManager from one test does not serve WorkManager
        // lookups in later tests.
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void storeListShowsMyGroupsAFacebookBindChecksInAndTheNewMarkClears() throws Exception {
        // Names the account the sign-in flow hands to the bind; cleared in finally so a failed
        // assertion does not leak it into other tests.
        System.setProperty("signin.account", "ann@mail.example");
        try {
            RecyclerView groups = store(1);
            assertEquals("Fruit Stall", text(groups, 0, R.id.textView_store_name));
            assertEquals("Fresh Fruit Club", text(groups, 0, R.id.textView_store_groups));
            // The check-in tap starts the Facebook bind; success is the bind dialog plus a
            // reloaded row whose check-in button is hidden.
            click(groups, 0, R.id.textView_store_checkin);
            // The server binds the group: the reloaded row is checked in and opens the group.
            waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(FacebookBindSuccessDialog.TAG) != null
                    && row(groups, 0, R.id.textView_store_checkin) != null
                    && row(groups, 0, R.id.textView_store_checkin).getVisibility() == View.GONE);
            // The group is still unseen, so its NEW mark stays until the group page has been
            // opened.
            assertEquals(View.VISIBLE, row(groups, 0, R.id.textView_store_new).getVisibility());
            groups.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The row click starts PlusOrderMainActivity for the group; the intent is read here
            // and used below to build that activity.
            Intent next = shadowOf(host).getNextStartedActivity();
            assertEquals(PlusOrderMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("g1", next.getStringExtra("group_id"));
            // The group's All tab records it as seen (the work is kept here, not run) and clears the
            // row's NEW mark.
            Configuration config = new Configuration.Builder().setExecutor(task -> { }).setTaskExecutor(Runnable::run).build();
            WorkManagerImpl work = new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true);
            // Makes WorkManager lookups return this instance, so the All tab's enqueue lands where
            // the next assertions can read it.
            WorkManagerImpl.setDelegate(work);
            activity = Robolectric.buildActivity(PlusOrderMainActivity.class, next).setup().get();
            list(PlusOrderFragment.class, R.id.recycler_view, 2).getRootView().findViewById(R.id.tab_all).performClick();
            // Exactly one work request tagged with StoreWorker's class name must have been
            // recorded for the seen group.
            assertEquals(1, work.getWorkInfosByTag(StoreWorker.class.getName()).get().size());
            // Hands the group activity's result code and intent back to host as if it had
            // returned; idling lets the list refresh and clear the NEW mark.
            shadowOf(host).receiveResult(next, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, row(groups, 0, R.id.textView_store_new).getVisibility());
            // The first page of my groups hands on a cursor; the rest comes at the list's end.
            assertEquals(10, groups.getAdapter().getItemCount());
            groups.scrollBy(0, 100000);
            waitFor(() -> groups.getAdapter().getItemCount() == 11);
        } finally {
            System.clearProperty("signin.account");
        }
    }

    @Test
    public void aFacebookAccountAnotherMemberOfTheGroupBoundIsRefused() {
        // A different token lets another member bind ann's Facebook account to g1 first; the test
        // token is restored before the store list opens.
        AccountUtils.setAuthToken(context, "legacy-token-1");
        StoreGroupViewModel other = new StoreGroupViewModel();
        await(other.getBindLiveData(), () -> other.bindFacebookAccount(context, "g1", TestAccount.token("facebook", "ann@mail.example")));
        AccountUtils.setAuthToken(context, TOKEN);
        System.setProperty("signin.account", "ann@mail.example");
        try {
            // Checking in with the same Facebook account is refused and the occupied dialog is
            // shown instead of the success one.
            click(store(1), 0, R.id.textView_store_checkin);
            waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(FacebookBindOccupiedDialog.TAG) != null);
        } finally {
            System.clearProperty("signin.account");
        }
    }

    @Test
    public void theTabShownWithReloadAfterACheckinListsEachGroupOnce() {
        PlusStoreFragment tab = PlusStoreFragment.newInstance();
        // Sets the reload flag in the arguments before the fragment is added, so it takes effect
        // when the fragment starts.
        tab.getArguments().putBoolean("reload", true);
        RecyclerView groups = show(tab);
        // Each answer is handed on as soon as it comes, so a second copy of the first page would show.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        // After two seconds of idling, ten rows means the first page was listed once, not appended
        // a second time.
        assertEquals(10, groups.getAdapter().getItemCount());
    }

    @Test
    public void guestsSeeTheRecommendedGroups() {
        // Replaces the signed-in account with a guest account and guest token, so the store list
        // loads as a guest.
        AccountManager.get(context).removeAccountExplicitly(AccountUtils.getAccount(context));
        AccountUtils.addGuestAccount(context);
        AccountUtils.setAuthToken(context, "v2S-guest-token");
        RecyclerView groups = store(2);
        assertEquals("Fresh Fruit Club", text(groups, 1, R.id.textView_plus_group_name));
    }

    @Test
    public void openingAGroupShowsItsPostsOnceOnEachReturn() {
        // Opens the group page of g1 and waits until its list has bound two rows.
        RecyclerView posts = open(PlusOrderFragment.class, R.id.recycler_view, 2, "group_id", "g1");
        assertEquals("Mango box", text(posts, 1, R.id.textView_product_name));
        // Row count before going to the cart; the same count after coming back means the posts
        // were not listed again.
        int rows = posts.getAdapter().getItemCount();
        click(posts, 1, R.id.imageView_product_link);
        // Waits until the cart page shows three bound rows before pressing back.
        list(PlusOrderCartFragment.class, R.id.recyclerView, 3);
        current().getView().findViewById(R.id.imageButton_back).performClick();
        assertEquals(rows, list(PlusOrderFragment.class, R.id.recycler_view, 2).getAdapter().getItemCount());
    }

    @Test
    public void confirmedCartShowsInTheOrders() {
        RecyclerView posts = open(PlusOrderFragment.class, R.id.recycler_view, 2, "group_id", "g1");
        click(posts, 1, R.id.imageView_product_link);
        RecyclerView cart = list(PlusOrderCartFragment.class, R.id.recyclerView, 3);
        // Three plus taps in total (two on row 1, one on row 2) give the three items the order
        // shows below.
        click(cart, 1, R.id.textView_cart_plus);
        click(cart, 1, R.id.textView_cart_plus);
        click(cart, 2, R.id.textView_cart_plus);
        // OK opens the confirm page; confirming brings an AlertDialog, and its positive button
        // places the order.
        current().getView().findViewById(R.id.textView_cart_ok).performClick();
        list(PlusOrderCartConfirmFragment.class, R.id.recyclerView, 1);
        current().getView().findViewById(R.id.button_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "my orders": the All tab, the wallet row, then the order the server made from the cart
        RecyclerView orders = list(PlusOrderFragment.class, R.id.recycler_view, 1);
        waitFor(() -> row(orders, 1, R.id.textView_store_title) != null);
        assertEquals("Mango box", text(orders, 1, R.id.textView_store_title));
        assertEquals("3件", text(orders, 1, R.id.textView_order_amount));
        assertEquals("$1,350", text(orders, 1, R.id.textView_order_amount_price));
        // Unpaid, it opens its payment and delivery page.
        click(orders, 1, R.id.button_create_delivery);
        waitFor(() -> current() instanceof PlusOrderWebViewFragment);
        assertEquals("https://one.shop.example/g/g1/pay/so4", current().getArguments().getString("url"));
    }

    @Test
    public void theArrivedTabListsTheOrdersWaitingAtTheStore() {
        // The order_status extra opens the group page on its arrived tab.
        RecyclerView arrived = open(PlusOrderFragment.class, R.id.recycler_view, 2, "group_id", "g1", "order_status", "arrived");
        assertEquals("Guava bag", text(arrived, 1, R.id.textView_store_title));
    }

    @Test
    public void outOfDatePostShows303() {
        open(PlusOrderFragment.class, R.id.recycler_view, 2, "group_id", "g1");
        // Builds the confirm page's arguments by hand: post1 in version 1 with one sku1 in the
        // cart JSON.
        Bundle args = new Bundle();
        args.putString("group_id", "g1");
        args.putString("post_id", "post1");
        args.putString("cart_data", "{\"sku1\":1}");
        args.putInt("version", 1);
        // Navigates straight to the confirm page, so the server judges the cart against the
        // current post and answers that it has changed.
        nav().navigate(R.id.fragment_plus_order_cart_confirm, args);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("The post has changed, please check your cart again", message.getText().toString());
    }

    @Test
    public void orderLogListsEntries() {
        PlusOrderViewModel vm = new PlusOrderViewModel();
        // Places an order through the view model itself; the awaited Resource's data is the new
        // order id, used to open its log.
        String orderId = await(vm.getConfirmResult(), () -> vm.submitOrder(context, "g1", "post1",
                "{\"post\":{\"version\":3},\"skus\":[{\"id\":\"sku1\",\"qty\":1}]}")).getData();
        RecyclerView log = open(PlusOrderLog1Fragment.class, R.id.recyclerView, 2, "order_id", orderId);
        assertEquals(orderId, text(log, 0, R.id.textView_order_id));
        // Row 0 shows the order id and row 1 holds the first log entry, the order placement.
        assertTrue(text(log, 1, R.id.textView_title_datetime).startsWith("Order placed"));
    }

    @Test
    public void walletPagesToItsEnd() {
        // With order_status all the page opens on the orders list, whose row 0 is the wallet row.
        RecyclerView orders = open(PlusOrderFragment.class, R.id.recycler_view, 1, "group_id", "g1", "order_status", "all");
        click(orders, 0, R.id.linearLayout_wallet);
        RecyclerView wallet = list(PlusOrderWalletFragment.class, R.id.recycler_view, 2);
        assertEquals("+100", text(wallet, 1, R.id.textView_sku_name));
        // The first page hands on a cursor; the page past it is empty (5), and no page follows it.
        PlusOrderWalletViewModel vm = new ViewModelProvider(current()).get(PlusOrderWalletViewModel.class);
        // Reads RecyclerView's private listener list and takes the first entry, the page's
        // load-more listener, so it can be fired without real scrolling.
        RecyclerView.OnScrollListener loadMore = ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(wallet, "mScrollListeners").get(0);
        // A downward scroll of 10 asks for the page after the cursor.
        loadMore.onScrolled(wallet, 0, 10);
        // Status 5 is the empty page that ends the list.
        waitFor(() -> vm.getResult().getValue().getStatus() == 5);
        Resource<?> end = vm.getResult().getValue();
        // A second scroll after the end must post nothing: the same Resource object stays and the
        // list keeps its two rows.
        loadMore.onScrolled(wallet, 0, 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(end, vm.getResult().getValue());
        assertEquals(2, wallet.getAdapter().getItemCount());
    }

    @Test
    public void backFromTheHistoryOpenedByOrderStatusStaysOnTheOrders() {
        // Opens the history page directly through the order_status extra instead of from the
        // orders page.
        open(PlusOrderHistoryFragment.class, R.id.recyclerView, 1, "group_id", "g1", "order_status", "history");
        current().getView().findViewById(R.id.imageButton_back).performClick();
        waitFor(() -> current() instanceof PlusOrderFragment && current().getView() != null);
        // Idling after arrival shows that no later navigation leaves the orders page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof PlusOrderFragment);
    }

    /** PlusStoreFragment as MainActivity's tab, once its list holds the given rows. */
    private RecyclerView store(int rows) {
        RecyclerView list = show(PlusStoreFragment.newInstance());
        // A holder at rows - 1 means that row has been laid out and bound, not only counted by the
        // adapter.
        waitFor(() -> list.getAdapter().getItemCount() >= rows && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private RecyclerView show(PlusStoreFragment tab) {
        // A bare AppCompatActivity hosts the tab, so no other screen competes with it in the
        // content view.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        host = controller.get();
        // The theme must be set before setup runs onCreate so views built afterwards inflate with
        // the app's theme.
        host.setTheme(R.style.AppTheme);
        controller.setup();
        // commitNow adds the fragment synchronously, so its list can be found in the host right
        // away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host.findViewById(R.id.recycler_view);
    }

    /** PlusOrderMainActivity started with the extras (name, value, ...), once the page's list shows. */
    private RecyclerView open(Class<? extends Fragment> page, int listId, int rows, String... extras) {
        Intent intent = new Intent(context, PlusOrderMainActivity.class);
        // Extras are read in name/value pairs, e.g. ("group_id", "g1", "order_status", "arrived")
        // gives two extras; an odd count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        activity = Robolectric.buildActivity(PlusOrderMainActivity.class, intent).setup().get();
        return list(page, listId, rows);
    }

    private NavHostFragment navHost() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container);
    }

    private androidx.navigation.NavController nav() {
        return navHost().getNavController();
    }

    private Fragment current() {
        // The nav host's primary navigation fragment is the page currently shown.
        return navHost().getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The list of the given page, once that page shows and its list holds at least the given rows. */
    private RecyclerView list(Class<? extends Fragment> page, int id, int rows) {
        // A one-element array lets the lambda hand the found list back to the caller.
        RecyclerView[] list = new RecyclerView[1];
        // The checks short-circuit in order, and the list is looked up again on every poll because
        // the page may be recreated between polls.
        waitFor(() -> page.isInstance(current()) && current().getView() != null
                && (list[0] = current().getView().findViewById(id)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() >= rows && list[0].findViewHolderForAdapterPosition(rows - 1) != null);
        return list[0];
    }

    private static View row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the row is not laid out, so waitFor conditions can poll it safely.
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Expects the row to be bound; callers wait for it first.
        return ((TextView) row(list, position, id)).getText().toString();
    }

    private static void click(RecyclerView list, int position, int id) {
        row(list, position, id).performClick();
        // Idles after the click so work the click posts to the main thread runs before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls until done with a 5 second limit, idling the main looper and sleeping 10 ms
        // between checks so background threads can post their results.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
