/*
 * Shows related search results as a list of ItemData, each row inflated from InterestItemBinding.
 * setItems replaces the whole list, and each Holder fills its row in bind and keeps that item. The
 * two listeners are set once per Holder and read the kept item at tap time: a row tap saves it to
 * history, logs an event with its store and opens its URL in a custom tab, while the collect
 * button toggles the favorite after a login check.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.ItemData;

/**
 * The items of a related search. A tapped item is saved to the history and opened; its collect
 * button collects or uncollects it.
 */
public class RelativeSearchAdapter extends RecyclerView.Adapter<RelativeSearchAdapter.Holder> {
    private final Activity activity;
    /**
     * Owned by the adapter: setItems copies into it rather than keeping the caller's list, so
     * later changes to that list show only after another setItems.
     */
    private final ArrayList<ItemData> items = new ArrayList<>();

    public RelativeSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Raw ArrayList: its elements must be ItemData, since nothing checks them here and
     * onBindViewHolder takes them back as ItemData.
     */
    public void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(InterestItemBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(items.get(position));
    }

    class Holder extends RecyclerView.ViewHolder {
        private final InterestItemBinding binding;
        /**
         * Set by bind and read by the listeners when tapped, so a recycled Holder acts on the item
         * it shows now.
         */
        private ItemData item;

        Holder(final InterestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSearchAdapter.saveHistory(activity, item, null);
                    Analytics.getInstance().sendEvent("relative search", "click", item.store);
                    IntentLauncher.openInCustomTab(activity, item.getUrl());
                }
            });
            binding.buttonCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DimensionUtils.checkLogin(activity)) {
                        BaseSearchAdapter.toggleFavorite(activity, binding.buttonCollect, item, true, "relative search", null);
                    }
                }
            });
        }

        void bind(ItemData data) {
            item = data;
            binding.textTitle.setText(data.title);
            binding.textStore.setText(data.getStoreInfo(activity, true));
            binding.textPrice.setText(data.getSpannableStringPrice(activity));
            binding.buttonCollect.setSelected(data.isCollection());
            binding.imageProduct.setImageUrl(data.image);
            binding.imageProduct.setInventory(data.inventory);
            // Sets or clears the left drawable on every bind, so a reused row doesn't keep the
            // rebate icon of an earlier item.
            binding.textStore.setCompoundDrawablesWithIntrinsicBounds(data.isRebatePoint()
                    ? ContextCompat.getDrawable(activity, R.drawable.icon_tripos_rebate_24dp) : null, null, null, null);
        }
    }
}
