/*
 * Shows two entries of a grid row side by side in a list and reacts to taps on each half. bind
 * stores the row and fills each slot's title and image; the listeners set up once in the
 * constructor read that stored row when a click arrives, so bind must run before any click. A long
 * press opens ItemPageActivity with the entry's source URL, query and provider. A plain tap
 * records analytics, saves search history and opens the entry's URL through IntentLauncher. The
 * left half uses entry 0 and the right half entry 1.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.shop.GridItemData;
import tw.com.selrimex.gui.ItemPageActivity;

public class GridItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Replaced on every bind, so a recycled holder's listeners always act on the row shown most
     * recently.
     */
    private GridItemData currentItem;
    private ItemViewHolderBinding binding;

    /**
     * Each slot is filled only when its entry exists and is non-null. With fewer than two entries,
     * the second slot's title and image keep whatever they held before.
     */
    public void bind(GridItemData item) {
        currentItem = item;
        if (currentItem.items.size() > 0 && currentItem.items.get(0) != null) {
            binding.firstItemTitle.setText(currentItem.items.get(0).title);
            ImageLoader.load(currentItem.items.get(0).image, binding.firstItemImage);
        }
        if (currentItem.items.size() > 1 && currentItem.items.get(1) != null) {
            binding.secondItemTitle.setText(currentItem.items.get(1).title);
            ImageLoader.load(currentItem.items.get(1).image, binding.secondItemImage);
        }
    }

    public GridItemViewHolder(ItemViewHolderBinding b) {
        super(b.getRoot());
        binding = b;
        // Taken once from the root view and captured by all four listeners for starting activities
        // and saving history.
        Context context = binding.getRoot().getContext();

        binding.firstItemLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(final View view) {
                // Returning true marks the long press as handled. With no usable first entry it
                // returns false and nothing is launched.
                if (currentItem.items.size() >= 1 && currentItem.items.get(0) != null) {
                    AnalyticsHelper.trackEvent("internal_click", currentItem.items.get(0).analytics);
                    // Capacity 3 matches the three keys written below.
                    Bundle bundle = new Bundle(3);
                    bundle.putString("source_url", currentItem.items.get(0).sourceUrl);
                    bundle.putString("query", currentItem.items.get(0).query);
                    bundle.putString("provider", currentItem.items.get(0).getProvider());
                    Intent intent = new Intent(context, ItemPageActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                    return true;
                }
                return false;
            }
        });

        // The size and null check is repeated because the row may have changed since construction.
        binding.firstItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (currentItem.items.size() >= 1 && currentItem.items.get(0) != null) {
                    Analytics.getInstance().recordClick(currentItem.items.get(0).analytics);
                    AnalyticsHelper.trackEvent("outbound_click", currentItem.items.get(0).analytics);

                    //記錄左邊item的點擊
                    if(currentItem.items.get(0).analytics.payload!=null
                            && currentItem.items.get(0).analytics.payload.containsKey("page")
                            && currentItem.items.get(0).analytics.payload.containsKey("position")) {
                        // Logged only when the payload has both keys. Each value is parsed as an
                        // int and zero-padded to two digits: page "3" and position "7" give
                        // "and_shopview_recommend_03_07", while 123 prints in full. A non-numeric
                        // value makes parseInt throw NumberFormatException.
                        ScreenTracker.logEvent(String.format(Locale.US
                                , "and_shopview_recommend_%02d_%02d"
                                ,Integer.parseInt(currentItem.items.get(0).analytics.payload.get("page"))
                                ,Integer.parseInt(currentItem.items.get(0).analytics.payload.get("position"))));
                    }

                    // History is saved before the URL opens, using the entry's logSourceUrl rather
                    // than its sourceUrl.
                    BaseSearchAdapter.saveHistory(context,currentItem.items.get(0),currentItem.items.get(0).logSourceUrl);
                    IntentLauncher.openInCustomTab(view.getContext(), currentItem.items.get(0).getUrl());
                }
            }
        });
        // Mirrors the first slot's long press but uses entry 1 and needs at least two entries.
        binding.secondItemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                if (currentItem.items.size() >= 2 && currentItem.items.get(1) != null) {
                    AnalyticsHelper.trackEvent("internal_click", currentItem.items.get(1).analytics);
                    Bundle bundle = new Bundle(3);
                    bundle.putString("source_url", currentItem.items.get(1).sourceUrl);
                    bundle.putString("query", currentItem.items.get(1).query);
                    bundle.putString("provider", currentItem.items.get(1).getProvider());
                    Intent intent = new Intent(context, ItemPageActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent, bundle);
                    return true;
                }
                return false;
            }
        });

        // Same sequence as the first slot's tap: record the click, track outbound_click,
        // optionally log the screen event, save history, then open the URL.
        binding.secondItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (currentItem.items.size() >= 2 && currentItem.items.get(1) != null) {
                    Analytics.getInstance().recordClick(currentItem.items.get(1).analytics);
                    AnalyticsHelper.trackEvent("outbound_click", currentItem.items.get(1).analytics);

                    //記錄右邊item的點擊
                    if(currentItem.items.get(1).analytics.payload!=null
                            && currentItem.items.get(1).analytics.payload.containsKey("page")
                            && currentItem.items.get(1).analytics.payload.containsKey("position")) {
                        // Same format as the left slot, so page and position alone tell the two
                        // halves apart.
                        ScreenTracker.logEvent(String.format(Locale.US
                                , "and_shopview_recommend_%02d_%02d"
                                ,Integer.parseInt(currentItem.items.get(1).analytics.payload.get("page"))
                                ,Integer.parseInt(currentItem.items.get(1).analytics.payload.get("position"))));
                    }
                    BaseSearchAdapter.saveHistory(context,currentItem.items.get(1),currentItem.items.get(1).logSourceUrl);
                    IntentLauncher.openInCustomTab(v.getContext(), currentItem.items.get(1).getUrl());
                }
            }
        });
    }
}
