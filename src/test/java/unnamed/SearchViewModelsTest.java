/*
 * Drives the search view models against the local API server and checks how filters, sorting,
 * paging, tabs and keyword history shape the results. The search helper asserts success and that
 * the answer is tagged with the tab asked for; prices turns each result into its integer price for
 * comparison. One test replaces the LiveData executor so every posted state reaches the observer
 * inline, to show an answer for a superseded search is dropped. Searches feed the history,
 * suggestions, popular keywords and shopping results read in later steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.SearchResultData;
import tw.com.selrimex.data.shop.GridItemData;

@RunWith(RobolectricTestRunner.class)
public class SearchViewModelsTest extends ViewModelTestSupport {
    /**
     * Filters follow tab=; for example, search(vm, "audio", "bid", 1) requests ?tab=bid&q=audio.
     */
    private static final String SEARCH = "https://api.acme.example/v4/search_view?tab=";

    private SearchResultData search(SearchViewModel vm, String q, String filters, int tab) {
        // The last argument, 1, is passed the same way on every call.
        Resource<Pair<Integer, SearchResultData>> r = await(vm.getSearchResult(),
                () -> vm.search(context, SEARCH + filters + "&q=" + q, q, tab, 1));
        assertEquals(2, r.getStatus());
        // The answer carries the tab it was asked for, so a result can be matched to its tab.
        assertEquals(tab, (int) r.getData().first);
        return r.getData().second;
    }

    private static List<Integer> prices(SearchResultData data) {
        List<Integer> out = new ArrayList<>();
        // Each doc is cast to BaseItemData and its price parsed as an integer; a non-numeric price
        // would throw.
        for (Object doc : data.docs) out.add(Integer.parseInt(((BaseItemData) doc).getPrice()));
        return out;
    }

    @Test
    public void searchFiltersSortsAndPages() {
        SearchViewModel vm = new SearchViewModel();
        // audio: 2490, 3990, 990, 2690 (items) and 1200 (bid)
        SearchResultData low = search(vm, "audio", "all&sort=p&pl=1000&ph=3000", 2);
        // Only 2490, 2690 and 1200 fall between 1000 and 3000, and sort p lists them from low to
        // high.
        assertEquals(Arrays.asList(1200, 2490, 2690), prices(low));
        assertEquals(3, low.number);
        assertEquals("p", low.sort);
        // Sort rp lists all four items from high to low; the bid is not in the item tab.
        assertEquals(Arrays.asList(3990, 2690, 2490, 990), prices(search(vm, "audio", "item&sort=rp", 0)));
        assertEquals(Arrays.asList(1200), prices(search(vm, "audio", "bid", 1)));
        // With one result per page, page 2 holds the second item in the listed order, 3990.
        assertEquals(Arrays.asList(3990), prices(search(vm, "audio", "item&page=2&n=1", 0)));
        // wearables in stock of category 3, one to a page: the third page ends the list
        assertEquals(1, search(vm, "", "item&cats=3&inventoryOn=1&page=3&n=1", 0).docs.size());
        // One past the last page gives an empty list, not an error.
        assertTrue(search(vm, "", "item&cats=3&inventoryOn=1&page=4&n=1", 0).docs.isEmpty());
        // History holds audio once although it was searched four times, and the empty-query
        // searches add nothing.
        assertEquals(Arrays.asList("audio"), new SearchHomeViewModel().loadHistory(context));
    }

    @Test
    public void searchErrorKeepsItsTab() {
        SearchViewModel vm = new SearchViewModel();
        Resource<Pair<Integer, SearchResultData>> r = await(vm.getSearchResult(),
                () -> vm.search(context, "https://api.acme.example/v4/search_view?q=x", "x", 1, 1));
        assertEquals(3, r.getStatus());
        assertEquals(1, (int) r.getData().first);
        assertEquals(400, ((tw.com.selrimex.network.exception.ApiError) r.getError()).getErrorCode());
    }

    @Test
    public void anAnswerToASearchTheTabHasSinceReplacedIsDropped() throws InterruptedException {
        // Each state is handed on as it is posted: none gives way to a later one on the main thread.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public synchronized void postToMainThread(Runnable runnable) {
                // Runs each post at once on the calling thread, so no value is overwritten before
                // the observer sees it.
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // Reporting every thread as the main thread lets setValue and observeForever run
                // off the main looper.
                return true;
            }
        });
        try {
            SearchViewModel vm = new SearchViewModel();
            List<String> answered = new CopyOnWriteArrayList<>();
            vm.getSearchResult().observeForever(r -> {
                // Only successful answers are recorded, by the query they answer.
                if (r.getStatus() == 2) answered.add(r.getData().second.finalQuery);
            });
            synchronized (server) { // the stand-in answers once the second search is made
                // Both searches go to tab 0, so the second replaces the first.
                vm.search(context, SEARCH + "item&q=kettle", "kettle", 0, 1);
                vm.search(context, SEARCH + "item&q=audio", "audio", 0, 1);
            }
            // Waits for the first answer, then allows time for the other to arrive too.
            awaitTrue(() -> !answered.isEmpty());
            Thread.sleep(300); // the replaced search's answer, if handed on, has come by now
            assertEquals(Arrays.asList("audio"), answered);
        } finally {
            // The delegate is reset even on failure, so later tests use the default executor.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    @Test
    public void keywordsSuggestionsAndHistory() {
        SearchViewModel search = new SearchViewModel();
        search(search, "kettle", "item", 0);
        SuggestionViewModel suggestion = new SuggestionViewModel();
        assertEquals(Arrays.asList("kettle", "Electric Kettle 1.7L"),
                await(suggestion.getSuggestions(), () -> suggestion.loadSuggestions(context, "kett")).getData());
        SearchHomeViewModel home = new SearchHomeViewModel();
        // No action is passed, so the hot keywords must be filled without a call here.
        assertEquals("kettle", await(home.getHotKeywords(), () -> { }).getData().get(0));

        SearchBoxViewModel box = new SearchBoxViewModel();
        assertEquals("kettle", await(box.popularLiveData(), () -> box.loadData(context)).getData().get(0));
        // Read directly without waiting, so history is expected to be set by the time loadData's
        // popular list arrives.
        assertEquals(Arrays.asList("kettle"), box.historyLiveData().getValue().getData());
        SearchHistoryViewModel history = new SearchHistoryViewModel();
        // Clearing history empties the home history and removes kettle from the popular keywords.
        assertEquals(2, await(history.getClearHistoryResult(), () -> history.clearHistory(context)).getStatus());
        assertTrue(home.loadHistory(context).isEmpty());
        assertFalse(await(box.popularLiveData(), () -> box.loadData(context)).getData().contains("kettle"));
    }

    @Test
    public void shoppingSearchAndRelativeSearch() {
        ShoppingSearchViewModel shopping = new ShoppingSearchViewModel();
        ArrayList<GridItemData.ShopItemData> all = await(shopping.getResultLiveData(), () -> shopping.loadResults(context)).getData();
        // Fourteen items before any search; after the kettle search, the same call lists these two
        // first.
        assertEquals(14, all.size());
        search(new SearchViewModel(), "kettle", "item", 0);
        ArrayList<GridItemData.ShopItemData> kitchen = await(shopping.getResultLiveData(), () -> shopping.loadResults(context)).getData();
        assertEquals(Arrays.asList("Coffee Grinder", "Rice Cooker 6 Cups"), Arrays.asList(kitchen.get(0).title, kitchen.get(1).title));

        RelativeSearchViewModel relative = new RelativeSearchViewModel();
        ArrayList<ItemData> items = await(relative.getResult(), () -> relative.search(context, "watch", "keyword")).getData();
        // The same title can appear twice among related results.
        assertEquals(Arrays.asList("Smart Watch S2", "Smart Watch S1 Used", "Smart Watch S2", "Fitness Band Lite"),
                Arrays.asList(items.get(0).title, items.get(1).title, items.get(2).title, items.get(3).title));
    }
}
