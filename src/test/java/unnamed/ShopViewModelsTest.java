/*
 * Drives the shop view models and ShopRepository through await, which clears the LiveData, runs
 * the call and returns the first posted Resource whose status is not 4. Each test is signed in by
 * ViewModelTestSupport.login, and later steps depend on earlier ones: the second check-in, and the
 * confirm that needs the bind's payload. Results are checked by titles, counts, statuses 2 and 5,
 * or the ApiError code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tw.com.selrimex.data.CompareItemData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.MissionData;
import tw.com.selrimex.data.ProductArticlesData;
import tw.com.selrimex.data.ProductItemData;
import tw.com.selrimex.data.RankData;
import tw.com.selrimex.data.plus.StoreFacebookBindData;
import tw.com.selrimex.data.plus.StoreOrderPostData;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.data.shop.ItemPageData;
import tw.com.selrimex.data.shop.ShoppingData;

@RunWith(RobolectricTestRunner.class)
public class ShopViewModelsTest extends ViewModelTestSupport {

    @Test
    public void productOffersPageToTheEndAndReviews() {
        ProductDetailViewModel vm = new ProductDetailViewModel();
        assertEquals("https://shop.example/compare/p3?url=https%3A%2F%2Fshop.example%2Fitem%2Fp3",
                await(vm.getShopData(), () -> vm.init(context)).getData().other.clickCompare.url);
        ProductItemData product = await(vm.getProductData(), () -> vm.buildRequest(context, "p1", "", 1, null)).getData();
        assertEquals("Wireless Earbuds Pro", product.title);
        assertEquals(2, product.items.size());
        // storeCount comes back as a string, here matching the two offers in items.
        assertEquals("2", product.storeCount);
        // Asking for page 2 of the same product yields status 5 rather than more data.
        assertEquals(5, await(vm.getProductData(), () -> vm.buildRequest(context, "p1", "", 2, null)).getStatus());
        // An unknown product id gives a different status, 2, with no data attached.
        Resource<ProductItemData> none = await(vm.getProductData(), () -> vm.buildRequest(context, "p99", "", 1, null));
        assertEquals(2, none.getStatus());
        assertNull(none.getData());

        ProductArticlesData reviews = await(vm.getReviewData(), () -> vm.fetchReviews(context, "p1", "", null)).getData();
        assertEquals(2, reviews.articleList.size());
        assertEquals("4.5", reviews.star);
        assertEquals(5, await(vm.getReviewData(), () -> vm.fetchReviews(context, "p5", "", null)).getStatus());
    }

    @Test
    public void compareThenRankByViews() {
        CompareViewModel compare = new CompareViewModel();
        CompareItemData item = await(compare.getItemResult(), () -> compare.fetchCompareItem(context,
                "https://shop.example/item/p10", "shopd", "", "srp", 1)).getData();
        assertEquals("Electric Kettle 1.7L", item.title);
        assertEquals("1190", item.priceMin);
        assertEquals(3, item.compareCount); // the kettle at Shop A, B and C
        // getItems holds two entries although compareCount is 3, so the two numbers are not
        // interchangeable.
        assertEquals(2, compare.getItems().size());
        assertEquals(5, await(compare.getItemResult(), () -> compare.fetchCompareItem(context,
                "https://shop.example/item/p10", "shopd", "", "srp", 3)).getStatus());
        // An unknown page URL gives status 5 here, not the 2 that an unknown product id gave
        // above.
        assertEquals(5, await(compare.getItemResult(), () -> compare.fetchCompareItem(context,
                "https://shop.example/none", "shopa", "none", "srp", 1)).getStatus());

        RankViewModel rank = new RankViewModel();
        Pair<String, ArrayList<RankData>> kitchen = await(rank.getRankResult(), () -> rank.loadCategory(context, 3, "kitchen")).getData();
        // Loading a category also fills rank.categories, five entries from this server.
        assertEquals(5, rank.categories.size());
        assertEquals("kitchen", kitchen.first);
        assertEquals("Electric Kettle 1.7L", kitchen.second.get(0).title);
        assertEquals("2", kitchen.second.get(0).watch);
        // Category 9 fails, and the failure reaches the LiveData as an ApiError carrying 404
        // through getError.
        assertEquals(404, ((tw.com.selrimex.network.exception.ApiError) await(rank.getRankResult(),
                () -> rank.loadCategory(context, 9, "toys")).getError()).getErrorCode());
    }

    @Test
    public void shopRepositoryAndVideoRecommendations() {
        ShopRepository repo = new ShopRepository();
        ArrayList<MissionData> first = (ArrayList<MissionData>) await(repo.getCheckinLiveData(), () -> repo.requestCheckin(context)).getData();
        assertEquals(-1, first.get(0).errno);
        // Checking in again in the same test returns errno 409, the code AccountRoutes.checkin
        // uses when a token has already checked in to that project.
        ArrayList<MissionData> again = (ArrayList<MissionData>) await(repo.getCheckinLiveData(), () -> repo.requestCheckin(context)).getData();
        assertEquals(409, again.get(0).errno);

        ShoppingData shop = (ShoppingData) await(repo.getShopLiveData(), () -> repo.requestShopPage(context, 1)).getData();
        assertEquals("Demo", shop.nickname);
        assertEquals(12, shop.items.size());
        // Shop page 2 returns status 5, while page 1 already held the 12 items.
        assertEquals(5, await(repo.getShopLiveData(), () -> repo.requestShopPage(context, 2)).getStatus());
        ItemPageData page = (ItemPageData) await(repo.getItemLiveData(),
                () -> repo.requestItemPage(context, "https://shop.example/item/p10", "", "shopd", 1)).getData();
        assertEquals(3, page.compareCount);
        // The repository keeps its last request URL, and the item page request sends the page URL
        // percent-encoded as source_url.
        assertTrue(repo.getLastRequestUrl().contains("source_url=https%3A%2F%2Fshop.example%2Fitem%2Fp10"));

        VideoRecommendViewModel video = new VideoRecommendViewModel();
        ArrayList<ItemData> items = (ArrayList<ItemData>) await(video.getRecommendResult(),
                () -> video.fetchRecommendations(context, "v1", "youtube", "kettle", "shop")).getData();
        assertEquals("Electric Kettle 1.7L", items.get(0).title);
    }

    @Test
    public void joinGroupThroughFacebookBind() {
        StoreGroupViewModel vm = new StoreGroupViewModel();
        ArrayList<StoreOrderPostData.StoreGroupData> recommended = (ArrayList<StoreOrderPostData.StoreGroupData>)
                await(vm.getRecommendedLiveData(), () -> vm.loadRecommendedGroups(context)).getData();
        assertEquals("g1", recommended.get(0).id);
        assertFalse(((Pair<String, ArrayList<tw.com.selrimex.data.plus.StoreData>>)
                await(vm.getGroupsLiveData(), () -> vm.loadGroups(context, null)).getData()).second.get(0).isCheckin);

        StoreFacebookBindData bind = (StoreFacebookBindData) await(vm.getBindLiveData(),
                () -> vm.bindFacebookAccount(context, "g1", "fb-token")).getData();
        assertEquals("g1", bind.groupId);
        assertEquals("Demo", bind.user.nickname);
        // A confirm with a payload other than the one the bind returned is refused with 400.
        assertEquals(400, ((tw.com.selrimex.network.exception.ApiError) await(vm.getConfirmLiveData(),
                () -> vm.confirmFacebookBinding(context, "g1", "forged")).getError()).getErrorCode());
        // Confirming with the payload from bindFacebookAccount yields status 2, so the bind must
        // come first.
        assertEquals(2, await(vm.getConfirmLiveData(), () -> vm.confirmFacebookBinding(context, "g1", bind.payload)).getStatus());
        // Reloading the groups after the confirm gives first value "10" and store s1 marked new.
        // await cleared the LiveData, so this is not the earlier answer.
        Pair<String, ArrayList<tw.com.selrimex.data.plus.StoreData>> groups = (Pair<String, ArrayList<tw.com.selrimex.data.plus.StoreData>>)
                await(vm.getGroupsLiveData(), () -> vm.loadGroups(context, null)).getData();
        assertEquals("10", groups.first);
        assertEquals("s1", groups.second.get(0).storeId);
        assertTrue(groups.second.get(0).isNew);
    }
}
