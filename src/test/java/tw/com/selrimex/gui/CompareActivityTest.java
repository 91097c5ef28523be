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
        Intent intent = new Intent(context, CompareActivity.class).putExtra("source_url", "https://shop.example/item/p10")
                .putExtra("provider", "shopd").putExtra("q", "kettle").putExtra("from", "srp");
        CompareActivity activity = Robolectric.buildActivity(CompareActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // header, the kettle at Shop A and B, the video row (its "more" at position 3), 1 recommended, the ad
        awaitTrue(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Electric Kettle 1.7L", text(list, 2, R.id.textView_store_title));
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textView_more).performClick();

        // page 2 (the kettle at Shop C) goes in after Shop B's, before the video row
        awaitTrue(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("Electric Kettle 1.7L", text(list, 3, R.id.textView_store_title));
        // all 3 offers are in, so the video row hides its more button
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.textView_more).getVisibility());
    }
}
