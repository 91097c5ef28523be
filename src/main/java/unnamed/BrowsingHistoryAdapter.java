/*
 * Fills MyListAdapter's hooks for browsing history. Every item row reports the current layout type
 * as its view type, and all rows inflate the same item_history layout. Binding shows each entry's
 * image, title, store info and price, and sets a click listener on the row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.HistoryData;

/**
 * The "my" tab's browsing history (MyFragment names it HistoryAdapter; the search box's history
 * adapter holds that name). Layout type 1 is a list, 2 a grid; the fragment sets the span count
 * to match. A tap opens the item.
 */
public class BrowsingHistoryAdapter extends MyListAdapter<HistoryData> {
    private int layoutType = 1;
    private TrackingHelper trackingHelper;

    public BrowsingHistoryAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setTrackingHelper(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        // Rebinds every row, since each row's view type and store text depend on the layout type.
        this.layoutType = layoutType;
        notifyDataSetChanged();
    }

    @Override
    int getEmptyText() {
        return R.string.empty_history;
    }

    @Override
    int getItemType(int position) {
        return layoutType;
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // Both layout types use this one layout and a plain holder; the child views are looked up
        // again on each bind.
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, int position) {
        final HistoryData item = items.get(position);
        View view = holder.itemView;
        ImageLoader.load(item.image, (ImageView) view.findViewById(R.id.imageView_history));
        ((TextView) view.findViewById(R.id.textView_history_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.textView_history_store)).setText(item.getStoreInfo(activity, layoutType == 2));
        ((TextView) view.findViewById(R.id.textView_history_price)).setText(item.getSpannableStringPrice(activity));
        // The listener captures this position's item, so each bind replaces it with the item now
        // shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.openUrl(activity, item.getUrl());
            }
        });
    }
}
