/*
 * Gson-parsed recommendation block holding a list of item entries under the key items.
 */
package tw.com.selrimex.data.search;

import java.util.ArrayList;

import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.ItemData;

public class RecommendData extends BaseItemData {

    public ArrayList<ItemData> items;
}
