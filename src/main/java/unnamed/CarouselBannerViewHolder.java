/*
 * Binds a CarouselBannerData into a ViewPager2 whose inner adapter keeps its own list of banners.
 * bind refills that list, jumps to the first page, cancels the feed's pending callbacks and
 * schedules turnPage. turnPage advances one page and reschedules itself while there are at least
 * two banners. The handler and the cancel both belong to the feed, so all banner rows share one
 * queue.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import tw.com.selrimex.data.shop.CarouselBannerData;

/**
 * The shopping feed's banner carousel. It turns to the next banner every few seconds through the
 * feed's shared handler (the feed drops those callbacks when a banner row is recycled); a tap
 * opens the banner's url, or on a check-in banner (type "checkin") goes to the feed's click
 * listener, which asks for the check-in.
 */
public class CarouselBannerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used both before the first turn after a bind and between later turns.
     */
    private static final long TURN_DELAY_MS = 4000L;

    private final ItemCarouselBannerBinding binding;
    private final Handler handler;
    private final ShoppingFeedAdapter feedAdapter;
    private final BannerAdapter bannerAdapter = new BannerAdapter();

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = bannerAdapter.getItemCount();
            // With zero or one banner the runnable stops without posting again, so turning ends
            // until the next bind.
            if (count > 1) {
                // Wraps from the last page to the first; with 3 banners the pages go 0, 1, 2, 0.
                binding.viewPager.setCurrentItem((binding.viewPager.getCurrentItem() + 1) % count, true);
                // Reposts itself, so the single post in bind keeps the carousel turning.
                handler.postDelayed(this, TURN_DELAY_MS);
            }
        }
    };

    private class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<CarouselBannerData.CarouselBannerItemData> banners = new ArrayList<>();

        @Override
        public int getItemCount() {
            return banners.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
            };
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time; during a data change it can be
                    // NO_POSITION, and the click is then ignored rather than indexing a stale
                    // list.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    CarouselBannerData.CarouselBannerItemData banner = banners.get(position);
                    // Logged before the banner opens, whatever its type.
                    Analytics.getInstance().logEvent(banner.analytics);
                    if ("checkin".equals(banner.type)) {
                        feedAdapter.getClickListener().onClick(v);
                    } else if (v.getContext() instanceof Activity) {
                        IntentLauncher.openEventUrl((Activity) v.getContext(), banner.url);
                    } else {
                        IntentLauncher.openUrl(v.getContext(), banner.url);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageLoader.load(banners.get(position).image, (ImageView) holder.itemView);
        }
    }

    public CarouselBannerViewHolder(ItemCarouselBannerBinding binding, Handler handler, ShoppingFeedAdapter feedAdapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.handler = handler;
        this.feedAdapter = feedAdapter;
        binding.viewPager.setAdapter(bannerAdapter);
    }

    public void bind(CarouselBannerData data) {
        // Cleared and refilled rather than replaced, because the ViewPager2 keeps this same
        // adapter for the holder's whole life.
        bannerAdapter.banners.clear();
        if (data.items != null) {
            bannerAdapter.banners.addAll(data.items);
        }
        bannerAdapter.notifyDataSetChanged();
        // Without animation, so the new banners start on page 0 at once.
        binding.viewPager.setCurrentItem(0, false);
        // Restarts the turning for the new banners; one banner row turns at a time.
        feedAdapter.cancelPendingCallbacks();
        // Posted after the cancel, so this row's turnPage is the one left queued.
        handler.postDelayed(turnPage, TURN_DELAY_MS);
    }
}
