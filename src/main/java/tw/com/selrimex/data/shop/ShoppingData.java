/*
 * Top-level shopping response: section list plus icon, nickname, and a reward URL from reward_url.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ShoppingData {

    public ArrayList<BaseShoppingData> items;

    public String icon;

    public String nickname;

    @SerializedName("reward_url")
    public String rewardUrl;

}
