/*
 * Robolectric tests of the search home page as FragmentNavigator opens it under the tag
 * SEARCH_HOME. Like the tab test, each test first stores "kettle" in the history through one
 * SearchViewModel search. The page's RecyclerView holds one section per laid-out child, and each
 * section has a chip group. The tests check the hot keywords and the history, clear the history,
 * open a keyword's results, and read suggestions typed into the search bar.
 */
package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.selrimex.R;
import unnamed.FragmentNavigator;
import unnamed.SearchHomeViewModel;
import unnamed.SearchViewModel;

@RunWith(RobolectricTestRunner.class)
public class SearchHomeFragmentTest extends SearchScreenTestSupport {
    private View root;
    private RecyclerView sections;

    private void open() {
        SearchViewModel search = new SearchViewModel();
        await(search.getSearchResult(), () -> search.search(context,
                "https://api.acme.example/v4/search_view?tab=item&q=kettle", "kettle", 0, 1));
        // A blank Fragment is hosted only so that the activity and its fragment container exist
        // before the navigator adds the real page.
        host(new Fragment());
        FragmentNavigator.getInstance().navigate(activity.getSupportFragmentManager(), FragmentNavigator.Page.SEARCH_HOME, null, true);
        // Running the pending transaction now lets findFragmentByTag find the page and its view on
        // the next line.
        activity.getSupportFragmentManager().executePendingTransactions();
        root = activity.getSupportFragmentManager().findFragmentByTag("SEARCH_HOME").getView();
        sections = root.findViewById(R.id.recycler_view);
    }

    /** The chip texts of a section. */
    private List<String> chips(int section) {
        // The section index counts laid-out children; as the test asserts, 0 is the hot keywords
        // and 1 is the history.
        ViewGroup group = sections.getChildAt(section).findViewById(R.id.chipGroup_section);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void hotKeywordsAndHistoryShowTheHistoryClearsAndAKeywordOpensItsResults() {
        open();
        // Two sections appear only while the history holds "kettle".
        awaitTrue(() -> sections.getChildCount() == 2);
        assertEquals(Arrays.asList("kettle", "audio", "accessories"), chips(0).subList(0, 3));
        assertEquals(Arrays.asList("kettle"), chips(1));

        sections.getChildAt(1).findViewById(R.id.textView_section_clear).performClick();
        awaitTrue(() -> sections.getChildCount() == 1);
        // Both the list and the stored history are checked, so the clear action must reach storage
        // and not only the view.
        assertEquals(0, new SearchHomeViewModel().loadHistory(context).size());

        ((ViewGroup) sections.getChildAt(0).findViewById(R.id.chipGroup_section)).getChildAt(1).performClick();
        awaitTrue(() -> activity.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT") != null);
        RecyclerView rows = activity.getSupportFragmentManager().findFragmentByTag("SEARCH_RESULT").getView().findViewById(R.id.recycler_view);
        awaitTrue(() -> rows.getAdapter().getItemCount() == 4); // audio
    }

    @Test
    public void typedTextListsSuggestionsUnderTheSearchBar() {
        open();
        EditText input = root.findViewById(R.id.search_input);
        input.requestFocus();
        input.setText("kett");
        ViewGroup bar = root.findViewById(R.id.search_bar);
        // The suggestion list is taken as the search bar's last child rather than by id, so adding
        // a view after it would break this lookup.
        RecyclerView keywords = (RecyclerView) bar.getChildAt(bar.getChildCount() - 1);
        awaitTrue(() -> keywords.getChildCount() == 2);
        // Child 0 is the typed text and child 1 is the suggestion.
        assertEquals("Electric Kettle 1.7L", ((TextView) keywords.getChildAt(1)).getText().toString());
    }
}
