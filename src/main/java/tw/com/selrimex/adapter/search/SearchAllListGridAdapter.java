/*
 * All-results tab adapter; its class is checked by the base click handlers to choose the abid and
 * astore event categories.
 */
package tw.com.selrimex.adapter.search;

import unnamed.Logger;

public class SearchAllListGridAdapter extends BaseSearchAdapter {
    private static final String TAG = Logger.tagOf(SearchAllListGridAdapter.class);

    public SearchAllListGridAdapter() {
        this.tabName = "SRP_all_tab";
        this.recommendItemName = "SRP_all_recommend_item";
    }
}
