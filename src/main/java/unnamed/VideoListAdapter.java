/*
 * Adapter for a grid of ItemData that uses the Activity given at construction for text formatting,
 * history, connectivity and dialogs. setItems replaces the rows. Each ItemHolder keeps its bound
 * item, so a tap records history and then either shows RebateDialog or logs the click and opens
 * the item URL in a custom tab.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.worker.HistoryWorker;

/**
 * The video dialog's grid of recommended items. A tap records the view and opens the item, or
 * the rebate dialog for a rebate item while online.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemHolder> {
    /**
     * Kept for the adapter's lifetime and used as the context for every tap and every bind.
     */
    private final Activity activity;
    private final ArrayList<ItemData> items = new ArrayList<>();

    class ItemHolder extends RecyclerView.ViewHolder {
        private final RecommendItemBinding binding;
        private ItemData item;

        ItemHolder(RecommendItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null) {
                        return;
                    }
                    // History is queued on every tap before either branch, always passing "video"
                    // as the last argument.
                    HistoryWorker.enqueueHistory(activity, item, item.getType(), "video");
                    // All three conditions must hold for the dialog; an offline rebate item, or an
                    // Activity that is not a FragmentActivity, falls to the else branch and opens
                    // the URL directly.
                    if (item.isRebatePoint() && NetworkUtils.isConnected(activity)
                            && activity instanceof FragmentActivity) {
                        RebateDialog.newInstance(item.getUrl(), item.rebatePoint)
                                .show(((FragmentActivity) activity).getSupportFragmentManager(), RebateDialog.TAG);
                    } else {
                        // Only this branch logs the click and tracks the outbound click; the
                        // rebate path does neither here.
                        Analytics.getInstance().logClick(item.analytics);
                        AnalyticsHelper.trackOutboundClick(item);
                        IntentLauncher.openInCustomTab(activity, item.getUrl());
                    }
                }
            });
        }

        void bind(ItemData item) {
            this.item = item;
            binding.titleText.setText(item.title);
            binding.priceText.setText(item.getSpannableStringPrice(activity));
            binding.storeText.setText(item.getStoreInfo(activity, true));
            ImageLoader.load(item.image, binding.imageView);
        }
    }

    public VideoListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The rows are copied into this adapter's own list, so later additions or removals in the
     * passed list do not show; null clears the grid.
     */
    public void setItems(ArrayList<ItemData> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(RecommendItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }
}
