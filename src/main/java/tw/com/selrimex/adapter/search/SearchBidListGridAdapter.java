/*
 * Bid tab adapter that also keeps a separate bids list exposed through getBids; the base class
 * never counts or binds it, and clear empties it before the base reset.
 */
package tw.com.selrimex.adapter.search;

import java.util.ArrayList;

import unnamed.Logger;

public class SearchBidListGridAdapter extends BaseSearchAdapter {
    private static final String TAG = Logger.tagOf(SearchBidListGridAdapter.class);
    private ArrayList bids = new ArrayList();

    public SearchBidListGridAdapter() {
        this.tabName = "SRP_bid_tab";
        this.recommendItemName = "SRP_bid_recommend_item";
    }

    public ArrayList getBids() {
        return this.bids;
    }

    public void addBids(ArrayList items) {
        this.bids.addAll(items);
        // The payload is the number of bids just added.
        notifyItemChanged(getItemCount(), Integer.valueOf(items.size()));
    }

    @Override
    public void clear() {
        this.bids.clear();
        super.clear();
    }
}
