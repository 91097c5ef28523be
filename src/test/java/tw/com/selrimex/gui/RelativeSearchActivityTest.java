/*
 * Opens RelativeSearchActivity for the keyword watch and checks the four result titles in their
 * shown order. Smart Watch S2 appears twice, so the list keeps separate rows for one title, and
 * the assertion also fixes the order in which results are shown.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.com.selrimex.R;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class RelativeSearchActivityTest extends ViewModelTestSupport {

    @Test
    public void listsTheTermsRelatedItems() {
        Intent intent = new Intent(context, RelativeSearchActivity.class)
                .putExtra("term", "watch").putExtra("suggest_type", "keyword");
        RelativeSearchActivity activity = Robolectric.buildActivity(RelativeSearchActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_result);
        // getChildCount counts laid-out rows, so this waits for all four to be on screen, not just
        // in the adapter.
        awaitTrue(() -> list.getChildCount() == 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textView_title)).getText().toString());
        assertEquals(Arrays.asList("Smart Watch S2", "Smart Watch S1 Used", "Smart Watch S2", "Fitness Band Lite"), titles);
    }
}
