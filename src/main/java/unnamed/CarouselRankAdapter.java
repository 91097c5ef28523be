/*
 * Shows a ranked list of carousel items, each row with its rank number, title, image and a colour
 * badge picked by position. replaceItems swaps in the whole list and redraws every row, and bind
 * sets each row's data when the row is shown. A row tap records history and logs analytics, then
 * opens an in-app product screen or the item's URL, depending on the URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.shop.CarouselRankData;
import tw.com.selrimex.gui.ProductDetailActivity;
import tw.com.selrimex.worker.HistoryWorker;

public class CarouselRankAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter: replaceItems copies the caller's elements into it, so later changes to
     * the caller's list do not reach this one.
     */
    private ArrayList<CarouselRankData.CarouselRankItemData> items = new ArrayList<>();
    /**
     * Badge colours for the first three ranks; rank four and below all share the last entry.
     */
    private static final String[] RANK_COLORS = new String[]{
            "#f02051",
            "#f5c334",
            "#509fdc",
            "#b7c1d0"
    };

    public CarouselRankAdapter() {
    }

    /**
     * notifyDataSetChanged rebinds every row, so rank numbers and badge colours are worked out
     * again for the new order.
     */
    public void replaceItems(ArrayList<CarouselRankData.CarouselRankItemData> dataList) {
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CarouselRankViewHolder,
        // whatever the viewType.
        CarouselRankViewHolder productViewHolder = (CarouselRankViewHolder) holder;
        productViewHolder.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row view itself.
        return new CarouselRankViewHolder(ItemCarouselRankBinding.inflate(layoutInflater, parent, false));
    }

    private static class CarouselRankViewHolder extends RecyclerView.ViewHolder {
        private ItemCarouselRankBinding binding;
        /**
         * Set by bind and read by the click listener, so a recycled row acts on the item it is
         * showing now.
         */
        private CarouselRankData.CarouselRankItemData item;

        public CarouselRankViewHolder(ItemCarouselRankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is added once, when the holder is created, and reads the item field
            // when tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = itemView.getContext();
                    HistoryWorker.enqueueHistory(context, item, item.getType(), null);
                    Analytics.getInstance().logEvent(item.analytics);
                    // Product pages open in-app, everything else goes to the external link
                    if (item.getUrl().contains("shop.example/product/")) {
                        // The detail screen gets the title and the item's pgId under the "pd_id"
                        // key.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        Bundle b = new Bundle(3);
                        b.putString("title", item.title);
                        b.putString("pd_id", item.pgId);
                        intent.putExtras(b);
                        context.startActivity(intent);
                    } else {
                        AnalyticsHelper.logOutboundClick(item);
                        IntentLauncher.openUrl(context, item.getUrl());
                    }
                }
            });
        }

        public void bind(CarouselRankData.CarouselRankItemData data) {
            this.item = data;
            // The rank shown is the position plus one; for example, position 0 shows "1".
            binding.rank.setText(String.valueOf(getAbsoluteAdapterPosition() + 1));
            binding.title.setText(item.title);
            // For example, position 1 takes the second colour, and position 5 falls to the default
            // and takes index 3.
            switch (getAbsoluteAdapterPosition()) {
                case 0:
                    binding.rank.setBackgroundColor(Color.parseColor(RANK_COLORS[0]));
                    break;
                case 1:
                    binding.rank.setBackgroundColor(Color.parseColor(RANK_COLORS[1]));
                    break;
                case 2:
                    binding.rank.setBackgroundColor(Color.parseColor(RANK_COLORS[2]));
                    break;
                default:
                    binding.rank.setBackgroundColor(Color.parseColor(RANK_COLORS[3]));
            }
            ImageLoader.load(item.image, binding.image);
        }
    }
}
