package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CompareActivityTest extends ViewModelTestSupport {

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesThroughTheCompareRows() {
        Intent intent = new Intent(context, CompareActivity.class).putExtra("source_url", "https://shop.example/item/p3")
                .putExtra("provider", "shopa").putExtra("q", "speaker").putExtra("from", "srp");
        CompareActivity activity = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // header, compare p1 and p2, the video row (its "more" at position 3), 2 recommended, the ad
        awaitTrue(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("Over-Ear Headphones", text(list, 2, R.id.textView_store_title));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView_more).performClick();

        // page 2 (p13) goes in after p2, before the video row
        awaitTrue(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("Wireless Earbuds Used", text(list, 3, R.id.textView_store_title));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.textView_more).getVisibility());
    }
}
