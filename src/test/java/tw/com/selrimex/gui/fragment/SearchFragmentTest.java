/*
 * Robolectric tests of the compare-shop tab's search box as ShoppingSearchFragment hosts it. Each
 * test first runs one search for "kettle" through a SearchViewModel, so that keyword is in the
 * stored history, and then hosts the fragment and drives its box and RecyclerView. Focusing the
 * box lists the history and the hot keywords. Typing lists suggestions. Tapping a suggestion adds
 * a SEARCH_RESULT fragment and empties the box.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.selrimex.R;
import unnamed.SearchHomeViewModel;
import unnamed.SearchViewModel;

/** The search box (SearchFragment) as the compare-shop tab (ShoppingSearchFragment) has it. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends SearchScreenTestSupport {
    private EditText box;
    private RecyclerView list;

    private void open() {
        SearchViewModel search = new SearchViewModel();
        // The search runs through await so that it has finished, and "kettle" is stored, before
        // the fragment is hosted and reads the history.
        await(search.getSearchResult(), () -> search.search(context,
                "https://api.acme.example/v4/search_view?tab=item&q=kettle", "kettle", 0, 1));
        BaseFragment fragment = host(ShoppingSearchFragment.newInstance());
        // The views are looked up only after host has committed the fragment, because getView is
        // null until then.
        box = fragment.getView().findViewById(R.id.search_edit_text);
        list = fragment.getView().findViewById(R.id.recyclerView_tab);
    }

    /** The keywords of the rows laid out, top down. */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out child is cast to TextView, so this assumes plain text rows; only
            // children currently laid out are read, not the whole adapter.
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    @Test
    public void theHistoryShowsWithTheHotKeywordsAndClears() {
        open();
        box.requestFocus();
        awaitTrue(() -> rows().contains("熱門搜尋"));
        // The expected order is the history header, its one keyword, the clear entry, then the
        // hot-keyword header and its first two entries; subList(0, 6) ignores any further hot
        // keywords.
        assertEquals(Arrays.asList("搜尋紀錄", "kettle", "清除搜尋紀錄", "熱門搜尋", "kettle", "audio"), rows().subList(0, 6));

        // Index 2 is the clear entry in the order checked above; a new SearchHomeViewModel rereads
        // the stored history, which must become empty before the header may leave the list.
        list.getChildAt(2).performClick();
        awaitTrue(() -> new SearchHomeViewModel().loadHistory(context).isEmpty());
        awaitTrue(() -> !rows().contains("搜尋紀錄"));
        assertEquals("熱門搜尋", rows().get(0));
    }

    @Test
    public void typedTextListsSuggestionsAndATappedOneOpensItsResults() {
        open();
        box.requestFocus();
        box.setText("kett");
        awaitTrue(() -> rows().contains("Electric Kettle 1.7L"));
        // The typed text itself is the first row and the one suggestion is the second.
        assertEquals(Arrays.asList("kettle", "Electric Kettle 1.7L"), rows());

        list.getChildAt(1).performClick();
        awaitTrue(() -> activity.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT") != null);
        SearchResultFragment result = (SearchResultFragment) activity.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT");
        RecyclerView rows = result.getView().findViewById(R.id.recycler_view);
        awaitTrue(() -> rows.getAdapter().getItemCount() == 5); // its product group and its 4 offers
        // The box is emptied once the tapped suggestion has opened its results.
        assertTrue(box.getText().toString().isEmpty());
    }
}
