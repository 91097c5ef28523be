/*
 * Checks that the shop page deserializer picks a subclass for each item from its type field. The
 * JSON holds a grid, a carousel banner, a video, an item of unknown type and a recommend block.
 * Only the inner data object is handed to a Gson that has the deserializer registered for
 * ShoppingData.
 */
package tw.com.selrimex.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.com.selrimex.data.shop.CarouselBannerData;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.data.shop.PlusGroupPostData;
import tw.com.selrimex.data.shop.ShoppingData;
import tw.com.selrimex.data.shop.VideoData;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // App is not in the build yet
public class ShoppingDataDeserializerTest {

    @Test
    public void shopPageItemsGetTheirClassByType() {
        // Five items go in and four are expected out, so the unknown one is dropped and the
        // recommend block moves up to index 3.
        String body = "{\"data\":{\"nickname\":\"n\",\"reward_url\":\"https://r\",\"icon\":\"i\",\"items\":["
                + "{\"type\":\"grid_item\",\"items\":[{\"title\":\"t\",\"pg_id\":\"7\",\"ql\":\"100\","
                + "\"log_source_url\":\"https://s\"}]},"
                + "{\"type\":\"carousel_banner\",\"items\":[{\"type\":\"b\",\"image\":\"img\",\"url\":\"u\"}]},"
                + "{\"type\":\"youtube\",\"title\":\"v\",\"video_id\":\"abc\"},"
                + "{\"type\":\"unknown\"},"
                + "{\"type\":\"plusone_recommend\",\"items\":[{\"group\":{},\"post\":{}}]}]}}";
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(ShoppingData.class, new ShoppingDataDeserializer())
                .create();

        ShoppingData data = gson.fromJson(
                JsonParser.parseString(body).getAsJsonObject().get("data"), ShoppingData.class);

        assertEquals("https://r", data.rewardUrl);
        assertEquals(4, data.items.size());
        GridItemData.ShopItemData item = ((GridItemData) data.items.get(0)).items.get(0);
        assertEquals("7", item.pgId);
        // getPrice gives back the value sent as ql, here the string 100.
        assertEquals("100", item.getPrice());
        assertEquals("https://s", item.logSourceUrl);
        assertTrue(data.items.get(1) instanceof CarouselBannerData);
        assertEquals("abc", ((VideoData) data.items.get(2)).videoId);
        // The recommend block is still kept as one entry when its group and post objects are
        // empty.
        assertTrue(data.items.get(3).isTypePlusGroupPost());
        assertEquals(1, ((PlusGroupPostData) data.items.get(3)).items.size());
    }
}
