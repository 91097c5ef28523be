/*
 * Robolectric tests of the SEARCH_RESULT fragment, each started through open with a query in its
 * arguments. waitForRows waits until the loaded rows have settled, and titles reads the titles of
 * the laid-out product and group rows. The tests cover out-of-stock labels, the pages a row opens,
 * spell notices, related words, the share link, tabs, sort and price range, paging, typed
 * suggestions, the advanced filter screen and the saved out-of-stock setting. Started activities
 * are read back from the Robolectric activity shadow, and results are fed in through
 * onActivityResult or receiveResult.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;
import tw.com.selrimex.gui.ProductDetailActivity;
import tw.com.selrimex.gui.RelativeSearchActivity;
import tw.com.selrimex.gui.SearchAdvancedActivity;
import tw.com.selrimex.gui.SettingMainActivity;
import tw.com.selrimex.gui.WebViewActivity;
import unnamed.NetworkUtils;
import unnamed.PriceRangeDialog;
import unnamed.SearchViewModel;

@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest extends SearchScreenTestSupport {
    /**
     * Set by open, which every test calls first.
     */
    private SearchResultFragment fragment;
    private RecyclerView list;

    /** The SEARCH_RESULT tab with {q} as its arguments. */
    private void open(String q) {
        Bundle args = new Bundle();
        args.putString("q", q);
        // newInstance receives the query under "q", and host commits the fragment at once so its
        // view can be searched on the next line.
        fragment = host(SearchResultFragment.newInstance(args));
        list = fragment.getView().findViewById(R.id.recycler_view);
    }

    private void waitForRows() {
        // Rows count as ready only when the adapter exists, has an item and the refresh spinner
        // has stopped, so a check never reads a list that is still reloading; an empty result
        // never meets this condition.
        awaitTrue(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && !((SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeRefreshLayout_search_result)).isRefreshing());
    }

    /** The titles of the rows laid out, top down. */
    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.textView_title);
            // Rows without a title view, such as notices and related words, are skipped, so the
            // list holds only product and group titles.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    @Test
    public void aQueryShowsTheServersRowsOnlyTheOneOutOfStockLabelledAndARowOpensItsPage() {
        open("kitchen");
        waitForRows();
        assertEquals(Arrays.asList("Coffee Grinder", "Electric Kettle 1.7L", "Rice Cooker 6 Cups"), titles());
        List<Boolean> labelled = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains the out-of-stock label,
            // ignoring case.
            list.getChildAt(i).findViewsWithText(found, context.getString(R.string.item_inventory), View.FIND_VIEWS_WITH_TEXT);
            labelled.add(!found.isEmpty());
        }
        // Only the second row, the kettle, carries the label.
        assertEquals(Arrays.asList(false, true, false), labelled);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.view_error).getVisibility());

        list.getChildAt(0).performClick();
        // getNextStartedActivity takes the intent the click started; an item row opens a
        // WebViewActivity with its shop URL under "mUrl".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/item/p9", next.getStringExtra("mUrl"));
    }

    @Test
    public void aQueryNamingAProductStartsWithItsGroupWhichOpensTheProductPage() {
        open("coffee grinder");
        waitForRows();
        assertEquals(Arrays.asList("Coffee Grinder", "Coffee Grinder"), titles()); // the group, then its item
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A group row instead opens ProductDetailActivity with the product id under "pd_id".
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p9", next.getStringExtra("pd_id"));
    }

    @Test
    public void aFavouriteSetOnTheProductPageUnderASpellNoticeStaysOnItsOwnRow() {
        open("coffee grindr");
        waitForRows();
        assertEquals(Arrays.asList("Coffee Grinder", "Coffee Grinder"), titles()); // under the notice: the group, then its item
        // The spell notice sits above the rows, so the group row is counted from the bottom,
        // second to last.
        View group = list.getChildAt(list.getChildCount() - 2);
        group.performClick();
        int position = shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1);
        // The position sent must be the group's adapter position, which counts the notice row, so
        // the result comes back to that row.
        assertEquals(list.getChildAdapterPosition(group), position);
        // 2002 is passed as the request code, with the group's position and is_collection set.
        fragment.onActivityResult(2002, Activity.RESULT_OK, new Intent().putExtra("position", position).putExtra("is_collection", true));
        list.getAdapter().notifyDataSetChanged(); // every row bound again, as when scrolled back
        // Idling the main looper runs the rebinding, so the check reads the rows as bound after
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
        // The item row under the group must not be shown as collected; the favourite belongs to
        // the group's row only.
        assertFalse(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.imageButton_collect).isSelected());
    }

    @Test
    public void aRelatedWordOpensItsRelativeSearch() {
        open("watch");
        waitForRows();
        // The first row holds the related-word chips; tapping one opens RelativeSearchActivity
        // with the word under "term".
        ChipGroup words = list.getChildAt(0).findViewById(R.id.chipGroup_suggestion);
        assertEquals("Smart Watch S2", ((Chip) words.getChildAt(0)).getText().toString());
        words.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RelativeSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Smart Watch S2", next.getStringExtra("term"));
    }

    @Test
    public void theSharedLinkReopensTheSearch() {
        open("coffee grinder");
        waitForRows();
        fragment.getView().findViewById(R.id.imageView_more).performClick();
        // The more button opens a popup window; its share entry starts a chooser whose wrapped
        // EXTRA_INTENT carries the link as EXTRA_TEXT.
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.textView_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        NetworkUtils.setTourDismissed(context, false);
        // The link goes to a fresh MainActivity as an ACTION_VIEW intent, which must bring up
        // SEARCH_RESULT with the query back in its box.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity.class)).setup().get();
        awaitTrue(() -> main.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT") != null);
        View reopened = main.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT").getView();
        assertEquals("coffee grinder", ((TextView) reopened.findViewById(R.id.editText_search)).getText().toString());
    }

    @Test
    public void tabSortAndPriceRangeChangeTheRows() {
        open("audio");
        waitForRows();
        TabLayout tabs = fragment.getView().findViewById(R.id.tabLayout_tab);
        // Tab 1 lists only the used item; tab 0 is selected again so that sorting starts from the
        // first tab's rows.
        tabs.getTabAt(1).select();
        waitForRows();
        assertEquals(Arrays.asList("Wireless Earbuds Used"), titles());
        tabs.getTabAt(0).select();
        waitForRows();

        fragment.getView().findViewById(R.id.textView_sort).performClick();
        // Idling lets the sort dialog show before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView sorts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(sorts).performItemClick(1); // price low to high
        waitForRows();
        assertEquals(Arrays.asList("Bluetooth Speaker Mini", "Wireless Earbuds Pro", "Wireless Earbuds Pro"), titles()); // the rows shown

        fragment.getView().findViewById(R.id.textView_price_range).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PriceRangeDialog prices = (PriceRangeDialog) activity.getSupportFragmentManager().findFragmentByTag(PriceRangeDialog.TAG);
        RadioGroup group = prices.getView().findViewById(R.id.radioGroup_price);
        group.getChildAt(1).performClick(); // the server's first cluster: $990 - $2490
        waitForRows();
        // With the range applied, one earbuds row drops out and two rows remain.
        assertEquals(Arrays.asList("Bluetooth Speaker Mini", "Wireless Earbuds Pro"), titles());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndStopsAfterAnEmptyOne() {
        open("e"); // the related words and 17 items: one page of 20
        waitForRows();
        List<Integer> pages = new ArrayList<>();
        // The observer is on the fragment's own SearchViewModel, reached through
        // ViewModelProvider(fragment). It records the doc count of every result with status 2, and
        // observeForever also hands over the current value when one is set.
        new ViewModelProvider(fragment).get(SearchViewModel.class).getSearchResult()
                .observeForever(r -> { if (r.getStatus() == 2) pages.add(r.getData().second.docs.size()); });

        list.scrollBy(0, 100000);
        awaitTrue(() -> pages.size() == 2);
        // The counts end with the empty page that the scroll to the end loaded.
        assertEquals(Arrays.asList(18, 0), pages);
        list.scrollBy(0, -50);
        // Scrolling back and then to the end again, after an empty page, must load nothing more
        // within the 500 ms idled.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, pages.size());
        assertEquals(18, list.getAdapter().getItemCount());
    }

    @Test
    public void aSpellCorrectedFirstPageShowsTheNoticeAboveItsRows() {
        open("audio");
        waitForRows();
        List<Integer> inserted = new ArrayList<>();
        // The observer records the size of each inserted range, so the new search must insert all
        // of its rows in one change.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(itemCount);
            }
        });
        EditText box = fragment.getView().findViewById(R.id.editText_search);
        box.setText("speeker");
        // Sending IME_ACTION_SEARCH to the box is how a typed search is submitted.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows();
        TextView notice = list.getChildAt(0).findViewById(R.id.textView_fix_title);
        assertEquals("「speeker」已改為搜尋「speaker」", notice.getText().toString());
        assertEquals(Arrays.asList("Bluetooth Speaker Mini"), titles());
        assertEquals(Arrays.asList(3), inserted); // the notice, the related words and its one row
    }

    @Test
    public void typedTextShowsSuggestionsAndATappedOneIsSearched() {
        open("audio");
        waitForRows();
        ((EditText) fragment.getView().findViewById(R.id.editText_search)).setText("kett");
        // Suggestions typed in the results box fill this header layout inside a scroll view, which
        // becomes visible.
        LinearLayout suggestions = fragment.getView().findViewById(R.id.linearLayout_header_search_result);
        awaitTrue(() -> suggestions.getChildCount() > 0);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.scrollView_header_search_result).getVisibility());
        assertEquals("Electric Kettle 1.7L", ((TextView) suggestions.getChildAt(0)).getText().toString());

        suggestions.getChildAt(0).performClick();
        waitForRows();
        // The tapped suggestion is searched at once: its group row, then its item row.
        assertEquals(Arrays.asList("Electric Kettle 1.7L", "Electric Kettle 1.7L"), titles()); // its group, its item
    }

    @Test
    public void theAdvancedFilterScreensChoiceChangesTheRows() {
        open("audio");
        waitForRows();
        fragment.getView().findViewById(R.id.relativeLayout_advanced).performClick();
        // The intent is kept because receiveResult needs it later to route the result back to this
        // tab.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Android hands the extras over parcelled: the screen gets copies of the tab's lists.
        Parcel parcel = Parcel.obtain();
        opened.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read the intent from its start.
        parcel.setDataPosition(0);
        SearchAdvancedActivity advanced = Robolectric.buildActivity(SearchAdvancedActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        LinearLayout stores = advanced.findViewById(R.id.layout_match_stores);
        stores.getChildAt(0).performClick(); // check all, then none
        // While all are checked, every store box after the first toggle row is checked.
        for (int i = 1; i < stores.getChildCount(); i++) assertTrue(((CheckBox) stores.getChildAt(i)).isChecked());
        stores.getChildAt(0).performClick();
        ((EditText) advanced.findViewById(R.id.edit_price_low)).setText("1000");
        ((CheckBox) advanced.findViewById(R.id.layout_match_stores).findViewWithTag("shopb")).setChecked(true);
        advanced.findViewById(R.id.button_confirm).performClick();

        // The advanced screen's result intent is delivered back to the tab as its activity result.
        shadowOf(activity).receiveResult(opened, Activity.RESULT_OK, shadowOf(advanced).getResultIntent());
        waitForRows();
        assertEquals(Arrays.asList("Over-Ear Headphones"), titles());
    }

    @Test
    public void theOutOfStockSettingIsSavedAndSentWithEachNewSearch() {
        // The switch is turned off in SettingMainActivity before the tab opens, so the stored mode
        // is in place for the first search.
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        settings.findViewById(R.id.textView_setting_search_advanced).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) settings.findViewById(R.id.switch_out_of_stock)).setChecked(false);
        assertEquals(1, NetworkUtils.getOutOfStockMode(context));

        open("kitchen");
        waitForRows();
        // The out-of-stock kettle row from the first test is now left out.
        assertEquals(Arrays.asList("Coffee Grinder", "Rice Cooker 6 Cups"), titles());
        // a search typed in the results box: the kettle's one item is out of stock
        EditText box = fragment.getView().findViewById(R.id.editText_search);
        box.setText("kettle");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty result never satisfies waitForRows, so the test waits for the error view
        // instead; its first child holds the no-results text.
        awaitTrue(() -> fragment.getView().findViewById(R.id.view_error).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
        TextView word = (TextView) ((ViewGroup) fragment.getView().findViewById(R.id.view_error)).getChildAt(0);
        assertEquals("找不到相關商品", word.getText().toString());
    }
}
