/*
 * Feeds a RecyclerView one header row followed by shop items: position 0 is the header (type 1)
 * and position n shows items[n-1] (type 2). Binding an item shows its title and image, applies its
 * stored compare status, and may queue a CompareStatusJob on the registered runner, whose result
 * redraws the status only while the holder still sits at the position the job was set up with.
 * Tapping an item sends analytics and opens the item page.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.gui.ItemPageActivity;

public class ShopItemAdapter extends RecyclerView.Adapter {

    private static final String TAG = Logger.makeTag(ShopItemAdapter.class);
    /**
     * Own list filled by copying, so later changes to the caller's list do not reach the adapter.
     */
    private ArrayList items = new ArrayList();
    /**
     * Receives compare jobs from loadCompareStatus, so it needs to be set before items that queue
     * a job are bound.
     */
    private CompareJobRunner listener;

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private ShopHeaderBinding binding;

        public HeaderViewHolder(ShopHeaderBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private GridItemData.ShopItemData item;
        private ShopItemBinding itemBinding;

        public ItemViewHolder(ShopItemBinding itemBinding) {
            super(itemBinding.getRoot());

            this.itemBinding = itemBinding;

            itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Reads the item at click time, since the listener is installed once per
                    // holder and the holder is rebound to other items.
                    Analytics.getInstance().send(ItemViewHolder.this.item.analytics);
                    AnalyticsHelper.trackEvent("internal_click", ItemViewHolder.this.item.analytics);
                    Bundle bundle = new Bundle(3);
                    bundle.putString("source_url", item.sourceUrl);
                    bundle.putString("query", item.query);
                    bundle.putString("provider", item.getProvider());

                    Intent intent = new Intent(view.getContext(), ItemPageActivity.class);
                    intent.putExtras(bundle);
                    // The bundle goes in both as intent extras and as the activity options
                    // argument.
                    view.getContext().startActivity(intent, bundle);
                }
            });
        }

        public void updateCompareStatus() {
            CompareStatusData status = item.compareStatusData;
            if (status != null && status.number != 0) {
                // Counts 1 to 9 pass through as levels and larger counts clamp to 10, e.g. 12
                // gives 10; a null status or zero gives level 0.
                itemBinding.compareIcon.setImageLevel(status.number <= 9 ? status.number : 10);
            } else {
                itemBinding.compareIcon.setImageLevel(0);
            }
        }

        public void loadCompareStatus( CompareJobRunner loader,  String token) {
            // Queues a job only when isFetchCompare, isProduct and isCampaign are all false; the
            // job is set up with the holder's adapter position at that moment.
            if (!item.isFetchCompare() && !item.isProduct() && !item.isCampaign()) {
                CompareStatusJob compareJob = new CompareStatusJob();
                compareJob.setup(this.item, token, getBindingAdapterPosition());
                compareJob.getResult().observe(new ResultObserver() {
                    public void onPositionResult( Integer result) {
                        // ignore results for a holder that has been rebound to another position
                        if (ItemViewHolder.this.getBindingAdapterPosition() != result.intValue()) {
                            return;
                        }
                        ItemViewHolder.this.updateCompareStatus();
                    }

                    @Override
                    public void onChange(Object o) {
                        onPositionResult((Integer) o);
                    }
                });
                loader.submit(compareJob);
            }
        }

        public void bind( GridItemData.ShopItemData data) {
            this.item = data;

            itemBinding.title.setText(item.title);
            ImageLoader.loadImage(item.image, itemBinding.image, 20);
        }
    }

    public ShopItemAdapter() {
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public void setItems( ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(CompareJobRunner listener) {
        this.listener = listener;
    }

    /**
     * One extra slot for the header, so an empty list still shows it.
     */
    public int getItemCount() {
        return items.size() + 1;
    }

    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != 1) {
            if (type == 2) {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                // position - 1 removes the header offset; e.g. position 1 binds items[0].
                viewHolder.bind((GridItemData.ShopItemData) items.get(position - 1));
                // Stored status is shown right away, and the queued job may refresh it later.
                viewHolder.updateCompareStatus();
                viewHolder.loadCompareStatus(listener, AccountUtils.getAuthToken(holder.itemView.getContext()));
                return;
            }
            return;
        }

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
    }

    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != 1) {
            if (viewType == 2) {
                ShopItemBinding itemBinding = ShopItemBinding.inflate(inflater, parent, false);
                return  (RecyclerView.ViewHolder) new ItemViewHolder(itemBinding);
            }

            // Any other view type gets a placeholder holder from EmptyViewHolders.
            return EmptyViewHolders.create(inflater, parent);
        }

        ShopHeaderBinding headerBinding = ShopHeaderBinding.inflate(inflater, parent, false);
        return  (RecyclerView.ViewHolder) new HeaderViewHolder(headerBinding);
    }
}
