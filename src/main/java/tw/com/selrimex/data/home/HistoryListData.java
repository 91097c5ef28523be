/*
 * Search-home entry whose items are HistoryData records.
 */
package tw.com.selrimex.data.home;

import java.util.ArrayList;

import tw.com.selrimex.data.HistoryData;

public class HistoryListData extends BaseSearchHomeData {

    public ArrayList<HistoryData> items;
}
