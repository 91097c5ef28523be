/*
 * Product group entry parsed by Gson, holding a store count, the extra product info list and a
 * count, and building the group's store summary line from string resources.
 */
package tw.com.selrimex.data.search;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ProductInfoData;

import com.google.gson.annotations.SerializedName;

public class ProductGroupData extends BaseItemData {

    @SerializedName("store_count")
    public String storeCount;

    @SerializedName("extra_data_info")
    public ArrayList<ProductInfoData> extraDataInfo;

    public String count;

    /**
     * Picks the short format with storeCount alone, or the full format with storeCount then count,
     * in that argument order.
     */
    public String getStoreInfo(Context context, boolean isShort) {
        Resources resources = context.getResources();
        return isShort ?
                resources.getString(R.string.item_product_store_info_short, storeCount) :
                resources.getString(R.string.item_product_store_info, storeCount, count);
    }
}
