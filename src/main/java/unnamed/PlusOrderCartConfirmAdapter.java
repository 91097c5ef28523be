/*
 * Shows an order preview as one flat list in which every row reuses the same three-text sku
 * layout, so a row's meaning comes only from its position. updateData swaps in the preview and
 * redraws everything, and the list stays empty until then. Position 0 is the title, positions 1 to
 * n are the skus, then there is an optional discount row and a last total row. getItemCount and
 * onBindViewHolder must agree on that layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.plus.OrderPostConfirmData;

/**
 * The preview of an order: the post's title, one row per sku (name, "xN", price), the discount
 * when there is one, and the total (item count and final amount). Empty until updateData.
 */
public class PlusOrderCartConfirmAdapter extends RecyclerView.Adapter<PlusOrderCartConfirmAdapter.RowViewHolder> {
    /**
     * Null until updateData is called. getItemCount guards it, so rows are only bound once a
     * preview exists.
     */
    private OrderPostConfirmData data;

    public void updateData(OrderPostConfirmData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Requires data to be non-null. It is reached only after getItemCount has returned a nonzero
     * count, or while binding.
     */
    private boolean hasDiscount() {
        return data.discount != null;
    }

    /**
     * Title, skus, the discount when present, and the total.
     */
    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        // Two skus with a discount give 1 + 2 + 1 + 1 = 5 rows. Two skus without a discount give 4
        // rows.
        return 1 + data.skus.size() + (hasDiscount() ? 1 : 0) + 1;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowViewHolder(ItemPlusOrderSkuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        ItemPlusOrderSkuBinding binding = holder.binding;
        // Shifts past the title row, so position 1 maps to sku 0. For the title this is -1, but
        // that branch is checked first.
        int skuIndex = position - 1;
        if (position == 0) {
            // The two other columns are cleared because a recycled holder may still show a sku's
            // quantity and price.
            binding.textSkuName.setText(data.post == null ? null : data.post.title);
            binding.textSkuQty.setText(null);
            binding.textSkuPrice.setText(null);
        } else if (skuIndex < data.skus.size()) {
            OrderPostConfirmData.SkuConfirmData sku = data.skus.get(skuIndex);
            binding.textSkuName.setText(sku.name);
            binding.textSkuQty.setText(sku.getQty());
            binding.textSkuPrice.setText(sku.getPrice());
        } else if (hasDiscount() && skuIndex == data.skus.size()) {
            binding.textSkuName.setText(data.discount.description);
            binding.textSkuQty.setText(null);
            binding.textSkuPrice.setText(data.discount.getDiscountAmount());
        } else {
            // Any remaining position is the last row. The total-quantity text needs a Context,
            // which is taken from the row's root view.
            View root = binding.getRoot();
            binding.textSkuName.setText(null);
            binding.textSkuQty.setText(data.getTotalQty(root.getContext()));
            binding.textSkuPrice.setText(data.getFinalAmount());
        }
    }

    static class RowViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusOrderSkuBinding binding;

        RowViewHolder(ItemPlusOrderSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
