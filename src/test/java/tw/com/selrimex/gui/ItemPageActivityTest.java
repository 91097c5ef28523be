/*
 * Opens ItemPageActivity for an item URL and checks its list: the item header, the store rows
 * comparing it, paging those rows with the more button, and the collect button's effect on the
 * server's favourites. The open helper waits for the first page's five rows before any test
 * touches a view holder, since rows arrive after setup.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.ResourceLiveData;
import unnamed.ShopRepository;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ItemPageActivityTest extends ViewModelTestSupport {

    private ItemPageActivity open(String id) {
        Intent intent = new Intent(context, ItemPageActivity.class)
                .putExtra("source_url", "https://shop.example/item/" + id).putExtra("query", "").putExtra("provider", "shopd");
        ItemPageActivity activity = Robolectric.buildActivity(ItemPageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // header, the first page's 2 compare rows (the kettle at Shop A and B), the video row, 1 recommended
        awaitTrue(() -> list.getAdapter().getItemCount() == 5);
        return activity;
    }

    /**
     * The row must be laid out, since findViewHolderForAdapterPosition returns null otherwise and
     * the cast chain then throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheItemAndItsCompareRows() {
        RecyclerView list = open("p10").findViewById(R.id.recycler_view);
        assertEquals("Electric Kettle 1.7L", text(list, 0, R.id.textView_title));
        assertEquals("Electric Kettle 1.7L", text(list, 1, R.id.textView_store_title));
    }

    @Test
    public void moreAddsTheNextPageUntilThePagePastTheLastEndsIt() {
        ItemPageActivity activity = open("p10");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // ViewModelProvider scoped to the activity returns the ShopRepository the screen uses, so
        // this is the same item LiveData whose status marks the end of paging.
        ResourceLiveData<?> item = new ViewModelProvider(activity).get(ShopRepository.class).getItemLiveData();
        // The view is held rather than looked up again, because once page 2 goes in the video row
        // moves from position 3 to 4.
        View more = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView_more);
        more.performClick();
        // page 2 (the kettle at Shop C) goes in after Shop B's
        awaitTrue(() -> list.getAdapter().getItemCount() == 6);
        // The second click asks for the page past the last; status 5 ends paging and the count
        // staying at 6 shows no row was added.
        more.performClick();
        awaitTrue(() -> item.getValue().getStatus() == 5);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void collectAddsAFavouriteOnTheServer() {
        ItemPageActivity activity = open("p10");
        // The button is selected at once on click, while the favourite reaches the server later,
        // hence the wait.
        activity.findViewById(R.id.button_collect).performClick();
        assertTrue(activity.findViewById(R.id.button_collect).isSelected());
        awaitTrue(() -> !server.favourites(TOKEN).isEmpty());
        assertEquals("p10", server.favourites(TOKEN).get(0).get("pg_id").getAsString());
    }
}
