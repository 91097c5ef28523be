/*
 * Checks ProductDetailActivity three ways: with a product id and title it lists the product's
 * store offers and their price range, then its one list turns to reviews when the review tab is
 * tapped; a product with no articles shows only the review header; and a product link handled by
 * MainActivity starts the detail page with just the URL naming the product. Each test waits on the
 * list because rows load after setup.
 */
package tw.com.selrimex.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.com.selrimex.R;
import unnamed.NetworkUtils;
import unnamed.ViewModelTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest extends ViewModelTestSupport {

    @Test
    public void listsTheProductsStoresThenItsReviews() {
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("pd_id", "p1").putExtra("title", "Wireless Earbuds Pro");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // its offers: the product at Shop A and at Shop C
        awaitTrue(() -> list.getAdapter().getItemCount() == 2);
        // p1 has two offers, so rows 0 and 1 are both store rows with the product's title, and the
        // price range joins the lower and higher offer, as 2490 and 2690 give $2,490 ~ $2,690.
        for (int i = 0; i < 2; i++) {
            assertEquals("Wireless Earbuds Pro", ((TextView) list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.textView_store_title)).getText().toString());
        }
        // the offers' price range
        assertEquals("$2,490 ~ $2,690", ((TextView) activity.findViewById(R.id.textView_price)).getText().toString());

        // The same RecyclerView is reused for reviews, so its count changes from offers to the
        // rating header plus articles; position 1 is the first article, titled in the platform's
        // text1 view.
        activity.findViewById(R.id.textView_review_tab).performClick();
        // the rating header and 2 articles
        awaitTrue(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("Earbuds Pro, a month on", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void aProductWithoutArticlesShowsTheReviewHeaderWithItsNoArticlesWord() {
        Intent intent = new Intent(context, ProductDetailActivity.class).putExtra("pd_id", "p7").putExtra("title", "Smart Watch S2");
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for offers first makes the tab switch happen after the product has loaded.
        awaitTrue(() -> list.getAdapter().getItemCount() > 0);

        activity.findViewById(R.id.textView_review_tab).performClick();
        // the header row alone, with its no-articles word
        awaitTrue(() -> list.getChildCount() == 1 && list.getChildAt(0)
                .findViewById(R.id.textView_article_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aProductLinkOpensTheProductItsUrlNames() {
        // The tour flag is set to not dismissed before MainActivity starts, and the link is still
        // expected to open the product page.
        NetworkUtils.setTourDismissed(context, false);
        // the link the product page shares, with no pg_id: only its url names the product
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/product/p1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // MainActivity turns the view intent into the next activity it starts; that intent goes to
        // ProductDetailActivity unchanged, so the product shown comes from what MainActivity read
        // from the URL.
        Intent page = shadowOf(main).getNextStartedActivity();
        ProductDetailActivity activity = Robolectric.buildActivity(ProductDetailActivity.class, page).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        awaitTrue(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Wireless Earbuds Pro", ((TextView) activity.findViewById(R.id.textView_name)).getText().toString());
    }
}
