/*
 * Shows one post's skus with plus and minus buttons and keeps the chosen quantities in a map keyed
 * by sku id. Each click goes through changeQuantity, which updates the map, redraws that row and
 * hands the whole map to the listener. update swaps the post but keeps the map. clear drops both
 * and also tells the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import tw.com.selrimex.data.plus.OrderPostData;

/**
 * The cart of one post: a header with the post's title and discount (position 0), then one row
 * per sku with a quantity stepper. The cart maps sku id to quantity and holds only quantities
 * above 0; skus that are not orderable cannot be added. Every change is told to the listener.
 */
public class PlusOrderCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface CartChangeListener {
        /**
         * Receives the adapter's own map, so later changes show up in the same object.
         */
        void onCartChanged(HashMap cartData);
    }

    private OrderPostData order;
    private final HashMap<String, Integer> cartData = new HashMap<>();
    private CartChangeListener cartChangeListener;

    public void setCartChangeListener(CartChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    /**
     * The returned map is the one the adapter uses; changes made through it are not redrawn or
     * passed to the listener.
     */
    public HashMap<String, Integer> getCartData() {
        return cartData;
    }

    /**
     * Selections stay in cartData across updates, keyed by sku id, even for skus the new post does
     * not have.
     */
    public void update(OrderPostData order) {
        this.order = order;
        notifyDataSetChanged();
    }

    /**
     * Drops the order and the selection.
     */
    public void clear() {
        order = null;
        cartData.clear();
        notifyDataSetChanged();
        notifyCartChanged();
    }

    private void notifyCartChanged() {
        if (cartChangeListener != null) {
            cartChangeListener.onCartChanged(cartData);
        }
    }

    private void changeQuantity(int position, int delta) {
        // A click after the row left the list gives NO_POSITION and is ignored.
        if (order == null || position == RecyclerView.NO_POSITION) return;
        OrderPostData.SkuData sku = order.skus.get(position - 1);
        Integer current = cartData.get(sku.id);
        // Example: a sku at 1 goes to 0 on minus and is removed, or to 2 on plus and is stored.
        // Removing at zero or below keeps the rule that the map holds only positive quantities.
        int quantity = (current == null ? 0 : current) + delta;
        if (quantity <= 0) {
            cartData.remove(sku.id);
        } else {
            cartData.put(sku.id, quantity);
        }
        // Redraws the row so its count and minus button match the new quantity.
        notifyItemChanged(position);
        notifyCartChanged();
    }

    @Override
    public int getItemCount() {
        return order == null ? 0 : 1 + order.skus.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new HeaderViewHolder(ItemPlusOrderSkuBinding.inflate(inflater, parent, false));
        }
        return new SkuViewHolder(ItemPlusOrderCartSkuBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ItemPlusOrderSkuBinding binding = ((HeaderViewHolder) holder).binding;
            binding.textSkuName.setText(order.title);
            // The header reuses the sku row layout: the title goes in the name slot, the discount
            // text in the quantity slot, and the price is left blank.
            binding.textSkuQty.setText(order.discount == null ? null : order.discount.description);
            binding.textSkuPrice.setText(null);
            return;
        }
        OrderPostData.SkuData sku = order.skus.get(position - 1);
        ItemPlusOrderCartSkuBinding binding = ((SkuViewHolder) holder).binding;
        Integer quantity = cartData.get(sku.id);
        binding.textSkuName.setText(sku.name);
        binding.textSkuTag.setText(sku.tag);
        binding.textSkuTag.setVisibility(TextUtils.isEmpty(sku.tag) ? View.GONE : View.VISIBLE);
        binding.textSkuPrice.setText(sku.getPrice());
        binding.textQty.setText(String.valueOf(quantity == null ? 0 : quantity));
        binding.buttonPlus.setEnabled(sku.isOrderable);
        // A sku is in the map only with a positive quantity, so minus is enabled just when there
        // is something to take away. Plus follows isOrderable, even for a sku already in the cart.
        binding.buttonMinus.setEnabled(quantity != null);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusOrderSkuBinding binding;

        HeaderViewHolder(ItemPlusOrderSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class SkuViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusOrderCartSkuBinding binding;

        SkuViewHolder(ItemPlusOrderCartSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // getAdapterPosition is read on each click, because the holder is reused for other
            // rows.
            binding.buttonPlus.setOnClickListener(v -> changeQuantity(getAdapterPosition(), 1));
            binding.buttonMinus.setOnClickListener(v -> changeQuantity(getAdapterPosition(), -1));
        }
    }
}
