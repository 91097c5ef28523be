/*
 * Shows a ranked list in a RecyclerView, with one RankViewHolder per RankData row, numbered from 1
 * by adapter position. Items are only appended, through addItems. A click on a row saves search
 * history with the current query. It then opens the product detail screen for products, a rebate
 * dialog for rebate items when the network is connected, and the item's URL otherwise, logging
 * analytics on the product and URL paths.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.RankData;
import tw.com.selrimex.gui.ProductDetailActivity;

public class RankAdapter extends RecyclerView.Adapter {
    private static final String TAG = Logger.makeLogTag(RankAdapter.class);
    /**
     * May be null until setQuery is called; it is passed along with every click as search history.
     */
    private String query;
    /**
     * Raw list of RankData; onBindViewHolder casts each entry.
     */
    private ArrayList items = new ArrayList<>();
    private FragmentActivity activity;

    public RankAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void addItems(ArrayList rankDataArrayList) {
        // The size is read before appending so that the notified range starts at the first new
        // row. With 10 rows and 5 new ones, rows 10 to 14 are reported as inserted; an empty list
        // reports a zero-length range.
        int startIndex = getItemCount();
        this.items.addAll(rankDataArrayList);
        notifyItemRangeInserted(startIndex, rankDataArrayList.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RankViewHolder) holder).bind((RankData) items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankViewHolder(
                ItemRankBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent,
                        false));
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {
        private ItemRankBinding binding;
        private RankData rank;

        public RankViewHolder(ItemRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Registered once per holder. It reads the rank field set by bind, so a recycled
            // holder acts on whichever item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseSearchAdapter.saveHistory(activity, rank, query);

                    if (rank.isProduct()) {
                        Analytics.getInstance().logEvent("product","click", rank.title);
                        Intent intent = new Intent(activity, ProductDetailActivity.class);
                        Bundle extras = ProductDetailArgs.create(rank, -1);
                        intent.putExtras(extras);
                        activity.startActivity(intent);
                    } else {
                        // Rebate items go to the URL branch below when there is no connection.
                        if (rank.isRebatePoint()
                                && NetworkUtils.isConnected(itemView.getContext())) {

                            RebateDialog.newInstance(rank.getUrl(), rank.rebatePoint)
                                    .show(activity.getSupportFragmentManager(), RebateDialog.TAG);

                        } else {
                            Analytics.getInstance().logEvent("rank", "click", rank.store);
                            AnalyticsHelper.trackClick(rank);

                            IntentLauncher.openUrl(itemView.getContext(), rank.getUrl());
                        }
                    }
                }
            });
        }

        public void bind(RankData rank) {
            this.rank = rank;

            binding.textViewTitle.setText(rank.title);
            binding.textViewPrice.setText(this.rank.getSpannableStringPrice(itemView.getContext()));
            // The rank shown is the binding adapter position plus one, so position 0 shows "1".
            binding.textViewRank.setText(String.valueOf(getBindingAdapterPosition() + 1));
            binding.itemImageView.setImageUrl(this.rank.image);
            binding.itemImageView.setInventory(this.rank.inventory);

            // Both branches set the drawable because holders are recycled; without the null reset,
            // a non-rebate row could keep the rebate icon from an earlier item.
            if (this.rank.isRebatePoint()) {
                binding.textViewStore.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(),
                        R.drawable.ic_rebate_label),
                        null,
                        null,
                        null);
            } else {
                binding.textViewStore.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        null,
                        null);
            }
            // Visibility is set in both branches for the same recycling reason. Products show only
            // the product watch text, while other items show the store and watch texts.
            if (this.rank.isProduct()) {
                binding.textViewStore.setVisibility(View.GONE);
                binding.textViewWatch.setVisibility(View.GONE);

                binding.textViewProductWatch.setVisibility(View.VISIBLE);
                binding.textViewProductWatch.setText(this.rank.getWatch());
            } else {
                binding.textViewStore.setText(this.rank.store);
                binding.textViewStore.setVisibility(View.VISIBLE);
                binding.textViewWatch.setVisibility(View.VISIBLE);
                binding.textViewWatch.setText(this.rank.getWatch());

                binding.textViewProductWatch.setVisibility(View.GONE);
            }
        }
    }



}
