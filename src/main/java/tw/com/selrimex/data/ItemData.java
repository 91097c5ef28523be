/*
 * Search result item record extending the shared base with overseas, position, promotion, seller
 * and pay type fields. For bid items its helpers build localized ship price text and store info
 * that uses seller_name as the shop name.
 */
package tw.com.selrimex.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import tw.com.selrimex.R;

import com.google.gson.annotations.SerializedName;
import unnamed.UrlEncoder;

public class ItemData extends BaseItemData {
    public boolean overseas;

    @SerializedName("position_id")
    public String positionId;

    @SerializedName("promo_title")
    public String promoTitle;

    @SerializedName("promo_url")
    public String promoUrl;

    @SerializedName("seller_name")
    public String sellerName;

    @SerializedName("seller_rate")
    public int sellerRate;

    @SerializedName("ship_price")
    public String shipPrice;

    @SerializedName("pay_type")
    public int[] payType;

    public String getShipPrice(Context context){
        if (isBid()){
            Resources resources = context.getResources();
            String return_val;
            // shipPrice must hold an int for bid items, since parseInt throws on null or
            // non-numeric text.
            int price = Integer.parseInt(shipPrice);
            // For example, -3 gives the zero-price string, -2 gives null, -1 gives the buy string,
            // 0 gives the free string, and 150 gives carriage text with the formatted "150".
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

    public String getStoreInfo(Context context, boolean isShort){
        String store_info;
        Resources resources = context.getResources();
        // Store info includes the seller only for bid items with a non-empty seller name;
        // everything else shows the store name alone.
        if (isBid() && !TextUtils.isEmpty(sellerName)){
            // The short form is used when asked for, or when the seller rate is 0.
            if(isShort || sellerRate == 0){
                store_info = resources.getString(R.string.item_bid_store_info_short, store, sellerName);
            }
            else{
                store_info = resources.getString(R.string.item_bid_store_info, store, sellerName, sellerRate);
            }
        }
        else{
            store_info = store;
        }
        return store_info;
    }
}
