/*
 * Search tab adapter that only sets the tab and recommend-item names returned by the base class
 * getters.
 */
package tw.com.selrimex.adapter.search;

import unnamed.Logger;

public class SearchFeebeeListGridAdapter extends BaseSearchAdapter {
    private static final String TAG = Logger.tagOf(SearchFeebeeListGridAdapter.class);

    public SearchFeebeeListGridAdapter() {
        this.tabName = "SRP_tab";
        this.recommendItemName = "SRP_recommend_item";
    }
}
