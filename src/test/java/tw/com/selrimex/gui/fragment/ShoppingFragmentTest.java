package tw.com.selrimex.gui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;
import unnamed.FragmentNavigator;
import unnamed.NetworkUtils;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShoppingFragmentTest extends ViewModelTestSupport {

    private View showTab(FragmentNavigator.Tab tab) {
        NetworkUtils.setTourDismissed(context, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentNavigator.getInstance().clearCache(true);
        FragmentNavigator.getInstance().showTab(activity.getSupportFragmentManager(), tab, null, false);
        awaitTrue(() -> activity.getSupportFragmentManager().findFragmentByTag(tab.name()) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tab.name()).getView();
    }

    @Test
    public void feedFillsFromTheServer() {
        View shop = showTab(FragmentNavigator.Tab.SHOPPING);
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // the nav bar, banner, rank, video, +1 group and outbound rows, then 6 grid rows of two
        awaitTrue(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("Demo", ((TextView) shop.findViewById(R.id.textView_nickname)).getText().toString());
        for (int i = 11; i >= 0; i--) { // every row binds
            int row = i;
            list.scrollToPosition(row);
            awaitTrue(() -> list.findViewHolderForAdapterPosition(row) != null);
        }
        list.scrollToPosition(2);
        awaitTrue(() -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Top audio", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.textView_title)).getText().toString());
        list.scrollToPosition(6);
        awaitTrue(() -> list.findViewHolderForAdapterPosition(6) != null);
        assertEquals("Wireless Earbuds Pro", ((TextView) list.findViewHolderForAdapterPosition(6).itemView
                .findViewById(R.id.textView_first_item_title)).getText().toString());
    }

    @Test
    public void searchFromTheShoppingSearchBoxShowsResults() {
        View shopSearch = showTab(FragmentNavigator.Tab.SHOPPING_SEARCH);
        RecyclerView grid = shopSearch.findViewById(R.id.recyclerView_result);
        awaitTrue(() -> grid.getAdapter().getItemCount() > 0);

        EditText box = shopSearch.findViewById(R.id.search_edit_text);
        box.setText("speaker");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FragmentManager fm = ((FragmentActivity) shopSearch.getContext()).getSupportFragmentManager();
        awaitTrue(() -> fm.findFragmentByTag("SEARCH_RESULT") != null);
        View result = fm.findFragmentByTag("SEARCH_RESULT").getView();
        RecyclerView results = result.findViewById(R.id.recycler_view);
        awaitTrue(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals("speaker", ((TextView) result.findViewById(R.id.editText_search)).getText().toString());
    }
}
