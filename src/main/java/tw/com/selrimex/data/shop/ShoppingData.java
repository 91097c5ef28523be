package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import unnamed.JsonName;

/**
 * Shopping page response. items are typed as the base class, so callers branch on each type before
 * calling getData.
 */
public class ShoppingData {

    public ArrayList<BaseShoppingData> items;

    public String icon;

    public String nickname;

    @JsonName("reward_url")
    public String rewardUrl;

}
