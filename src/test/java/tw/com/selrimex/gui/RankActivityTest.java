/*
 * Opens RankActivity for the kitchen category and reads that category's ranking from inside its
 * ViewPager2. ViewPager2 holds its pages in an inner RecyclerView, its first child, so a page is
 * reached as a view holder there, and each page's item view is itself a RecyclerView of ranked
 * products.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest extends ViewModelTestSupport {

    @Test
    public void showsTheAskedCategorysRanking() {
        Intent intent = new Intent(context, RankActivity.class).putExtra("category", "kitchen");
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // Every step must hold at once: the pager on page 3, the kitchen page, that page bound,
        // its adapter set and its three rows loaded; checking them in this order avoids a null
        // before the page exists.
        awaitTrue(() -> pager.getCurrentItem() == 3 && pages.findViewHolderForAdapterPosition(3) != null
                && ((RecyclerView) pages.findViewHolderForAdapterPosition(3).itemView).getAdapter() != null
                && ((RecyclerView) pages.findViewHolderForAdapterPosition(3).itemView).getAdapter().getItemCount() == 3);
        RecyclerView kitchen = (RecyclerView) pages.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Coffee Grinder", ((TextView) kitchen.getChildAt(0).findViewById(R.id.textView_title)).getText().toString());
        assertEquals("1", ((TextView) kitchen.getChildAt(0).findViewById(R.id.textView_rank)).getText().toString());
        // The kettle, offered at four stores, ranks once as its product; its view count has the mark.
        TextView kettleViews = kitchen.getChildAt(1).findViewById(R.id.textView_product_watch);
        assertEquals(View.VISIBLE, kettleViews.getVisibility());
        // Index 0 of getCompoundDrawablesRelative is the start drawable, so a non-null value means
        // the view count carries its mark.
        assertNotNull(kettleViews.getCompoundDrawablesRelative()[0]);
    }
}
