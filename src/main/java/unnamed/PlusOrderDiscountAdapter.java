/*
 * Lists an order's discounts, one row per entry, reusing the sku row layout. Its three text
 * columns hold the title, the description and the amount. setItems replaces the whole list and
 * redraws it.
 */
package unnamed;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.plus.OrderData;

/**
 * An order's discounts (OrderData.DiscountData, passed as parcelables): title, description and
 * the amount, one row each.
 */
public class PlusOrderDiscountAdapter extends RecyclerView.Adapter<PlusOrderDiscountAdapter.DiscountViewHolder> {
    /**
     * Starts empty so that getItemCount works before setItems is called. setItems stores the
     * caller's list itself, so later changes the caller makes to it show up here.
     */
    private ArrayList<Parcelable> items = new ArrayList<>();

    public void setItems(ArrayList<Parcelable> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DiscountViewHolder(ItemPlusOrderSkuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder holder, int position) {
        // Every element must be an OrderData.DiscountData. Any other Parcelable fails this cast
        // with ClassCastException when its row is bound.
        OrderData.DiscountData discount = (OrderData.DiscountData) items.get(position);
        holder.binding.textSkuName.setText(discount.title);
        holder.binding.textSkuQty.setText(discount.description);
        holder.binding.textSkuPrice.setText(discount.discount);
    }

    static class DiscountViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusOrderSkuBinding binding;

        DiscountViewHolder(ItemPlusOrderSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
