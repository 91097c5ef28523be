/*
 * Search-home entry whose items are ItemData records.
 */
package tw.com.selrimex.data.home;

import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;

public class InterestData extends BaseSearchHomeData {

    public ArrayList<ItemData> items;
}
