/*
 * Ranking carousel section with cname, title and a list of ranked entries that add no fields to
 * BaseItemData.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;

public class CarouselRankData extends BaseShoppingData {

    public String cname;
    public String title;
    public ArrayList<CarouselRankItemData> items;

    public static class CarouselRankItemData extends BaseItemData {

    }
}
