/*
 * Gson model for an ad entry; the JSON key unit_id fills unitId, alongside height.
 */
package tw.com.selrimex.data.shop;

import com.google.gson.annotations.SerializedName;

public class AdmobData extends BaseShoppingData {
    @SerializedName("unit_id")
    public String unitId;

    public int height;
}
