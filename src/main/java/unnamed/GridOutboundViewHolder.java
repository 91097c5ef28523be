/*
 * Shows a store's outbound items as a two-column grid inside one row of an outer list. The holder
 * owns a private CellAdapter, and bind() replaces that adapter's whole list and redraws it. Each
 * cell stores its binding as the root view's tag when it is created, so onBindViewHolder reuses it
 * without searching the view tree. A click looks up the row's current position and records the
 * item with Analytics and AnalyticsHelper. It then saves the item to search history with its log
 * source URL and opens its URL in a custom tab. Nested scrolling is off, so the enclosing list
 * takes the scroll gestures.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.data.shop.GridOutboundData;

/**
 * The shopping feed's outbound grid: items in two columns, each opening the store's page in a
 * custom tab after the click and the view are recorded.
 */
public class GridOutboundViewHolder extends RecyclerView.ViewHolder {
    private final ItemGridOutboundBinding binding;
    /**
     * One adapter per holder, kept across binds; bind() swaps its contents instead of building a
     * new adapter.
     */
    private final CellAdapter adapter = new CellAdapter();

    private static class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<GridItemData.ShopItemData> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final ShopItemBinding cell = ShopItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell.getRoot()) {
            };
            // The tag carries the cell binding to onBindViewHolder, which casts it back; a
            // recycled view keeps its tag, so each view is inflated and looked up once.
            cell.getRoot().setTag(cell);
            cell.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured here, because the
                    // holder is rebound to other rows; NO_POSITION means the row is gone or
                    // mid-update, so the click is dropped.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    GridItemData.ShopItemData item = items.get(position);
                    // Both analytics calls get the same item.analytics payload, and history is
                    // saved before the tab opens.
                    Analytics.getInstance().recordClick(item.analytics);
                    AnalyticsHelper.trackEvent("outbound_click", item.analytics);
                    BaseSearchAdapter.saveHistory(v.getContext(), item, item.logSourceUrl);
                    IntentLauncher.openInCustomTab(v.getContext(), item.getUrl());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ShopItemBinding cell = (ShopItemBinding) holder.itemView.getTag();
            GridItemData.ShopItemData item = items.get(position);
            cell.title.setText(item.title);
            // Set on every bind, so these cells never show the compare icon.
            cell.compareIcon.setVisibility(View.GONE);
            ImageLoader.load(item.image, cell.image);
        }
    }

    public GridOutboundViewHolder(ItemGridOutboundBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 2));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);
    }

    public void bind(GridOutboundData data) {
        // Cleared first so only the new data shows; a null item list leaves the grid empty, and
        // notifyDataSetChanged redraws every cell because no diff is worked out.
        adapter.items.clear();
        if (data.items != null) {
            adapter.items.addAll(data.items);
        }
        adapter.notifyDataSetChanged();
    }
}
