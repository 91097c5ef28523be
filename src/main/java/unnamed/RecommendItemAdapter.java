package unnamed;

import java.util.ArrayList;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.ItemData;

/**
 * The items of a search result's recommend row. Impressions and outbound clicks are reported with
 * the search adapter's tracking id and tag, at the item's place in the row.
 */
public class RecommendItemAdapter extends ImpressionAdapter {

    public RecommendItemAdapter(BaseSearchAdapter baseSearchAdapter) {
        super(baseSearchAdapter);
    }

    public void setItems(ArrayList items) {
        replaceItems(items);
    }

    public void trackImpressions() {
        checkImpressions();
    }

    @Override
    protected void onItemImpression(int position, ItemData interestItem) {
        AnalyticsHelper.trackItemImpression(interestItem, searchAdapter.trackingId, searchAdapter.trackingTag, position);
    }

    @Override
    protected void onItemClicked(int position, ItemData interestItem) {
        AnalyticsHelper.trackItemOutboundClick(interestItem, searchAdapter.trackingId, searchAdapter.trackingTag, searchAdapter.action, position);
    }
}
