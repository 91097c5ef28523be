/*
 * Item record for browsing history, extending the shared base with seller, store, rating and ship
 * price fields. Its helpers build localized store info, bid ship price and product rating text in
 * the same way as the collected list record, except for store info. Product items alone show store
 * counts, and in short form a bid item shows only the store name.
 */
package tw.com.selrimex.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import tw.com.selrimex.R;

import com.google.gson.annotations.SerializedName;
import unnamed.UrlEncoder;

public class HistoryData extends BaseItemData {
    @SerializedName("seller_rate")
    public int sellerRate;

    @SerializedName("pay_type")
    public int[] payType;

    public String count;
    public String star;

    @SerializedName("rating_max")
    public String ratingMax;

    @SerializedName("rating_small_image_url")
    public String ratingSmallImageUrl;

    @SerializedName("rating_large_image_url")
    public String ratingLargeImageUrl;

    @SerializedName("store_shop")
    public String storeShop;

    @SerializedName("store_count")
    public String storeCount;

    @SerializedName("ship_price")
    public String shipPrice;

    public String getStoreInfo(Context context, boolean isShort){
        String store_info;
        Resources resources = context.getResources();
        // Only isProduct is checked here, so compare items fall through to the later branches.
        if(isProduct()){
            if(isShort){
                store_info = resources.getString(R.string.item_product_store_info_short, storeCount);
            }
            else{
                store_info = resources.getString(R.string.item_product_store_info, storeCount, count);
            }
        }
        else if (isBid() && !TextUtils.isEmpty(storeShop)){
            // The short form for bid items is the bare store name, without the shop name.
            if(isShort){
                store_info = store;
            }
            else if(sellerRate == 0){
                store_info = resources.getString(R.string.item_bid_store_info_short, store, storeShop);
            }
            else{
                store_info = resources.getString(R.string.item_bid_store_info, store, storeShop, sellerRate);
            }
        }
        else{
            store_info = store;
        }
        return store_info;
    }

    public String getShipPrice(Context context){
        if (isBid()){
            Resources resources = context.getResources();
            String return_val;
            // shipPrice must parse as an int for bid items, or parseInt throws
            // NumberFormatException.
            int price = Integer.parseInt(shipPrice);
            // The value maps to text as follows: -3 gives zero-price text, -2 gives null, -1 gives
            // buy text and 0 gives free text. Any other number, for example 45, gives carriage
            // text with the formatted "45".
            switch (price){
                case TYPE_FETCHED:
                    return_val = resources.getString(R.string.search_result_bid_carriage_price_zero);
                    break;
                case TYPE_FETCHING:
                    return_val = null;
                    break;
                case -1:
                    return_val = resources.getString(R.string.search_result_bid_carriage_price_buy);
                    break;
                case 0:
                    return_val = resources.getString(R.string.search_result_bid_carriage_price_free);
                    break;
                default:
                    return_val = resources.getString(R.string.search_result_bid_carriage_price, UrlEncoder.formatPrice(shipPrice));
                    break;
            }
            return return_val;
        }
        else{
            return null;
        }
    }

    public String getRating(Context context){
        String rating;
        Resources resources = context.getResources();
        // Products get a rating line from star and ratingMax; all other types get null.
        if (isProduct()) {
            rating = resources.getString(R.string.search_result_product_rating_title, star, ratingMax);
        }
        else {
            rating = null;
        }
        return rating;
    }
}
