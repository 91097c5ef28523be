/*
 * Shows a group's wallet as one balance row followed by one row per history entry, and reuses the
 * sku item layout for the history rows. submitData takes the first page as the wallet and appends
 * each later page's history to it. clear resets the wallet, so the next submit counts as a first
 * page again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.OrderWalletData;

/**
 * A group's wallet: a header with the balance (position 0), then the history, one row per entry
 * (description, date, note). The first page is adopted; later pages append their history.
 */
public class OrderWalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OrderWalletData wallet;

    public void submitData(OrderWalletData data) {
        if (wallet == null) {
            wallet = data;
            notifyDataSetChanged();
        } else {
            // Counted before adding, this is the position of the first new row. Example: the
            // balance plus 10 entries gives 11, so 5 new entries are inserted at positions 11 to
            // 15.
            int start = getItemCount();
            // Later entries go into the first page's history list, which this adapter keeps using
            // as its data.
            wallet.history.addAll(data.history);
            notifyItemRangeInserted(start, data.history.size());
        }
    }

    public void clear() {
        wallet = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return wallet == null ? 0 : 1 + wallet.history.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the balance header and 2 is a history row; onCreateViewHolder relies on these
        // values.
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new HeaderViewHolder(WalletHeaderBinding.inflate(inflater, parent, false));
        }
        return new HistoryViewHolder(ItemPlusOrderSkuBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            WalletHeaderBinding binding = ((HeaderViewHolder) holder).binding;
            binding.walletTitle.setText(R.string.plus_order_wallet_balance);
            binding.walletAmount.setText(wallet.getWalletAmount());
            return;
        }
        // Position 0 is the balance, so history rows are offset by one.
        OrderWalletData.WalletHistoryData history = wallet.history.get(position - 1);
        ItemPlusOrderSkuBinding binding = ((HistoryViewHolder) holder).binding;
        binding.textSkuName.setText(history.description);
        binding.textSkuQty.setText(history.getDate());
        binding.textSkuPrice.setText(history.note);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final WalletHeaderBinding binding;

        HeaderViewHolder(WalletHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusOrderSkuBinding binding;

        HistoryViewHolder(ItemPlusOrderSkuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
