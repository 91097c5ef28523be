/*
 * Outbound grid section reusing GridItemData's item type for its list.
 */
package tw.com.selrimex.data.shop;

import java.util.ArrayList;

public class GridOutboundData extends BaseShoppingData {

    public ArrayList<GridItemData.ShopItemData> items;

}
