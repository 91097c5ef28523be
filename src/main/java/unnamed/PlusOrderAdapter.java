/*
 * Adapter for a list whose position 0 is a header and whose later positions are the posts of a
 * StoreOrderPostData. Each post is drawn by a view holder chosen by its image count. addData
 * merges pages into the first data object and sends range-insert notices, while clear and the
 * header setters trigger rebinds. The post holders share a base class that wires the WebView body,
 * the order-link image and the owner text. They keep the store, group and post last bound, so
 * their click handlers act on that post, and tapping an image opens an order dialog at that
 * image's index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderPostData;
import tw.com.selrimex.data.plus.StorePostData;
import tw.com.selrimex.view.VerticalTextview;

public class PlusOrderAdapter extends RecyclerView.Adapter {
    private static final String TAG = Logger.makeTag(PlusOrderAdapter.class);
    /**
     * Null means there is no content at all, so even the header is not shown. Once set, later
     * pages are appended into this same object's posts list.
     */
    private StoreOrderPostData orderData;
    private String headerTitle;
    private String headerSubtitle;
    private View.OnClickListener headerClickListener;

    /**
     * Used as an activity to reach its support FragmentManager when an image tap shows the order
     * dialog.
     */
    private FragmentActivity fragmentManager;

    public PlusOrderAdapter(FragmentActivity fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void clear() {
        if (this.orderData != null) {
            // Emptying the list before dropping the reference also empties the posts list of the
            // object first passed to addData.
            this.orderData.posts.clear();
        }
        this.orderData = null;
        notifyDataSetChanged();
    }

    public void addData(StoreOrderPostData data) {
        int startIndex = 0;
        if (this.orderData != null) {
            // New rows start at the current count, which includes the header; e.g. header plus 3
            // posts gives 4, so the new posts land at positions 4 onward.
            startIndex = getItemCount();
            this.orderData.posts.addAll(data.posts);
        } else {
            // The first page is adopted as is, so later pages are appended into that caller's own
            // posts list.
            this.orderData = data;
        }

        // With no posts at all only the header row exists, so a full refresh is sent instead of a
        // range insert.
        if (this.orderData.posts.isEmpty()) {
            notifyDataSetChanged();
        } else {
            // On the first page startIndex is 0, so the header is inserted along with the posts;
            // e.g. 3 posts insert positions 0–3.
            notifyItemRangeInserted(startIndex, getItemCount() - startIndex);
            // The header stood alone before these posts, so its divider must be rebound.
            if (startIndex == 1) {
                notifyItemChanged(0);
            }
        }
    }

    public void setHeaderSubtitle(String headerSubtitle) {
        this.headerSubtitle = headerSubtitle;
        // The header is always position 0, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void setHeaderClickListener(View.OnClickListener headerClickListener) {
        // Only read when a header holder is created, so a listener set later does not reach an
        // existing header view.
        this.headerClickListener = headerClickListener;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header whenever data exists; e.g. 5 posts give 6 items, and no data
        // gives 0.
        return (this.orderData == null) ? 0 : (this.orderData.posts.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 1 for the header, 2 for zero or one image, 3–5 for two to four images and
        // 6 for five or more.
        if (position == 0) {
            return 1;
        }

        StorePostData postData = this.orderData.posts.get(position - 1);
        // A null images list counts as zero images and uses the one-image layout, which hides its
        // image.
        int imageCount = (postData.images == null) ? 0 : postData.images.size();
        switch (imageCount) {
            case 0:
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                // Posts with more than five images also land here; e.g. 7 images use type 6, and
                // that holder shows only the first five.
                return 6;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Posts are offset by one because position 0 is the header.
        int postIndex = position - 1;
        switch (getItemViewType(position)) {
            case 1:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.setTitle(this.headerTitle);
                headerViewHolder.setSubtitle(this.headerSubtitle);
                // The divider shows only when the header is the last row, that is when there are
                // no posts; e.g. 1 item shows it, 4 items hide it.
                headerViewHolder.setDividerVisible((position + 1) == getItemCount());
                break;
            case 2:
                PostOneImageViewHolder postOneImageViewHolder = (PostOneImageViewHolder) holder;
                postOneImageViewHolder.bind(this.orderData.store, this.orderData.group, this.orderData.posts.get(postIndex));
                break;
            case 3:
                PostTwoImageViewHolder postTwoImageViewHolder = (PostTwoImageViewHolder) holder;
                postTwoImageViewHolder.bind(this.orderData.store, this.orderData.group, this.orderData.posts.get(postIndex));
                break;
            case 4:
                PostThreeImageViewHolder postThreeImageViewHolder = (PostThreeImageViewHolder) holder;
                postThreeImageViewHolder.bind(this.orderData.store, this.orderData.group, this.orderData.posts.get(postIndex));
                break;
            case 5:
                PostFourImageViewHolder postFourImageViewHolder = (PostFourImageViewHolder) holder;
                postFourImageViewHolder.bind(this.orderData.store, this.orderData.group, this.orderData.posts.get(postIndex));
                break;
            case 6:
                PostFiveImageViewHolder postFiveImageViewHolder = (PostFiveImageViewHolder) holder;
                postFiveImageViewHolder.bind(this.orderData.store, this.orderData.group, this.orderData.posts.get(postIndex));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(PlusHeaderBinding.inflate(inflater, parent, false), this.headerClickListener);
            case 2:
                return new PostOneImageViewHolder(ItemStoreProductBinding.inflate(inflater, parent, false));
            case 3:
                return new PostTwoImageViewHolder(PostTwoImageBinding.inflate(inflater, parent, false));
            case 4:
                return new PostThreeImageViewHolder(PostThreeImageBinding.inflate(inflater, parent, false));
            case 5:
                return new PostFourImageViewHolder(PostFourImageBinding.inflate(inflater, parent, false));
            case 6:
                return new PostFiveImageViewHolder(PostFiveImageBinding.inflate(inflater, parent, false));
        }
        // Reached only for a type outside 1–6, which getItemViewType does not return; it builds a
        // placeholder holder.
        return EmptyViewHolders.create(inflater, parent);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private PlusHeaderBinding binding;

        public HeaderViewHolder(PlusHeaderBinding binding, View.OnClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            // Attached once at creation; a null listener leaves the title with no click handler.
            this.binding.titleText.setOnClickListener(listener);
        }

        public void setSubtitle(String subtitle) {
            this.binding.subtitleText.setText(subtitle);
            // An empty or null subtitle is set to GONE, so the row takes no space.
            this.binding.subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }

        public void setDividerVisible(boolean visible) {
            this.binding.dividerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setTitle(String title) {
            this.binding.titleText.setText(title);
        }
    }

    private class PostOneImageViewHolder extends PostViewHolder {
        private ItemStoreProductBinding binding;

        public PostOneImageViewHolder(ItemStoreProductBinding binding) {
            super(binding.getRoot(), binding.webViewProductBody, binding.imageProductLink, binding.textProduct, binding.verticalTextview);
            this.binding = binding;
            // The tag stores the image's index, which the click handler passes to the order
            // dialog.
            this.binding.imageProductImage1.setTag(0);
            this.binding.imageProductImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // group and post are read at click time, so the dialog uses the post last
                    // bound to this recycled holder.
                    OrderDialogs.newInstance(group.name, post, (Integer) v.getTag())
                            .show(fragmentManager.getSupportFragmentManager(), OrderDialogs.TAG);
                }
            });
        }

        /**
         * Must set post, store and group before bindPost, because bindPost and every handler read
         * those fields.
         */
        public void bind(StoreOrderPostData.StoreData store, StoreOrderPostData.StoreGroupData group, StorePostData post) {
            this.post = post;
            this.store = store;
            this.group = group;
            bindPost(this.binding.textProductName, this.binding.textProductDate, this.binding.textProductOrder,
                    this.binding.textProduct, this.binding.verticalTextview, this.binding.imageProductLink, this.binding.webViewProductBody);
            // This layout also serves posts with no images, so the image view is hidden instead of
            // loaded.
            if (this.post.images == null || this.post.images.isEmpty()) {
                this.binding.imageProductImage1.setVisibility(View.GONE);
            } else {
                this.binding.imageProductImage1.setVisibility(View.VISIBLE);
                ImageLoader.load(this.post.images.get(0), this.binding.imageProductImage1);
            }
        }
    }

    private class PostTwoImageViewHolder extends PostViewHolder {
        private PostTwoImageBinding binding;

        public PostTwoImageViewHolder(PostTwoImageBinding binding) {
            super(binding.getRoot(), binding.webViewProductBody, binding.imageProductLink, binding.textProduct, binding.verticalTextview);
            this.binding = binding;
            this.binding.imageProductImage1.setTag(0);
            this.binding.imageProductImage2.setTag(1);

            // One listener serves both images and tells them apart by the index tags set above.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDialogs.newInstance(group.name, post, (Integer) v.getTag())
                            .show(fragmentManager.getSupportFragmentManager(), OrderDialogs.TAG);
                }
            };
            this.binding.imageProductImage1.setOnClickListener(listener);
            this.binding.imageProductImage2.setOnClickListener(listener);
        }

        public void bind(StoreOrderPostData.StoreData store, StoreOrderPostData.StoreGroupData group, StorePostData post) {
            this.post = post;
            this.store = store;
            this.group = group;
            bindPost(this.binding.textProductName, this.binding.textProductDate, this.binding.textProductOrder,
                    this.binding.textProduct, this.binding.verticalTextview, this.binding.imageProductLink, this.binding.webViewProductBody);
            // getItemViewType sends only posts with exactly two images here, so both indexes
            // exist.
            ImageLoader.load(this.post.images.get(0), this.binding.imageProductImage1);
            ImageLoader.load(this.post.images.get(1), this.binding.imageProductImage2);
        }
    }

    private class PostThreeImageViewHolder extends PostViewHolder {
        private PostThreeImageBinding binding;

        public PostThreeImageViewHolder(PostThreeImageBinding binding) {
            super(binding.getRoot(), binding.webViewProductBody, binding.imageProductLink, binding.textProduct, binding.verticalTextview);
            this.binding = binding;
            this.binding.imageProductImage1.setTag(0);
            this.binding.imageProductImage2.setTag(1);
            this.binding.imageProductImage3.setTag(2);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDialogs.newInstance(group.name, post, (Integer) v.getTag())
                            .show(fragmentManager.getSupportFragmentManager(), OrderDialogs.TAG);
                }
            };
            this.binding.imageProductImage1.setOnClickListener(listener);
            this.binding.imageProductImage2.setOnClickListener(listener);
            this.binding.imageProductImage3.setOnClickListener(listener);
        }

        public void bind(StoreOrderPostData.StoreData store, StoreOrderPostData.StoreGroupData group, StorePostData post) {
            this.post = post;
            this.store = store;
            this.group = group;
            bindPost(this.binding.textProductName, this.binding.textProductDate, this.binding.textProductOrder,
                    this.binding.textProduct, this.binding.verticalTextview, this.binding.imageProductLink, this.binding.webViewProductBody);
            // Only posts with exactly three images are routed here, so indexes 0–2 exist.
            ImageLoader.load(this.post.images.get(0), this.binding.imageProductImage1);
            ImageLoader.load(this.post.images.get(1), this.binding.imageProductImage2);
            ImageLoader.load(this.post.images.get(2), this.binding.imageProductImage3);
        }
    }

    private class PostFourImageViewHolder extends PostViewHolder {
        private PostFourImageBinding binding;

        public PostFourImageViewHolder(PostFourImageBinding binding) {
            super(binding.getRoot(), binding.webViewProductBody, binding.imageProductLink, binding.textProduct, binding.verticalTextview);
            this.binding = binding;
            this.binding.imageProductImage1.setTag(0);
            this.binding.imageProductImage2.setTag(1);
            this.binding.imageProductImage3.setTag(2);
            this.binding.imageProductImage4.setTag(3);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDialogs.newInstance(group.name, post, (Integer) v.getTag())
                            .show(fragmentManager.getSupportFragmentManager(), OrderDialogs.TAG);
                }
            };
            this.binding.imageProductImage1.setOnClickListener(listener);
            this.binding.imageProductImage2.setOnClickListener(listener);
            this.binding.imageProductImage3.setOnClickListener(listener);
            this.binding.imageProductImage4.setOnClickListener(listener);
        }

        public void bind(StoreOrderPostData.StoreData store, StoreOrderPostData.StoreGroupData group, StorePostData post) {
            this.post = post;
            this.store = store;
            this.group = group;
            bindPost(this.binding.textProductName, this.binding.textProductDate, this.binding.textProductOrder,
                    this.binding.textProduct, this.binding.verticalTextview, this.binding.imageProductLink, this.binding.webViewProductBody);
            // Only posts with exactly four images are routed here, so indexes 0–3 exist.
            ImageLoader.load(this.post.images.get(0), this.binding.imageProductImage1);
            ImageLoader.load(this.post.images.get(1), this.binding.imageProductImage2);
            ImageLoader.load(this.post.images.get(2), this.binding.imageProductImage3);
            ImageLoader.load(this.post.images.get(3), this.binding.imageProductImage4);
        }
    }

    private class PostFiveImageViewHolder extends PostViewHolder {
        private PostFiveImageBinding binding;

        public PostFiveImageViewHolder(PostFiveImageBinding binding) {
            super(binding.getRoot(), binding.webViewProductBody, binding.imageProductLink, binding.textProduct, binding.verticalTextview);
            this.binding = binding;
            this.binding.imageProductImage1.setTag(0);
            this.binding.imageProductImage2.setTag(1);
            this.binding.imageProductImage3.setTag(2);
            this.binding.imageProductImage4.setTag(3);
            this.binding.imageProductImage5.setTag(4);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDialogs.newInstance(group.name, post, (Integer) v.getTag())
                            .show(fragmentManager.getSupportFragmentManager(), OrderDialogs.TAG);
                }
            };
            this.binding.imageProductImage1.setOnClickListener(listener);
            this.binding.imageProductImage2.setOnClickListener(listener);
            this.binding.imageProductImage3.setOnClickListener(listener);
            this.binding.imageProductImage4.setOnClickListener(listener);
            this.binding.imageProductImage5.setOnClickListener(listener);
        }

        public void bind(StoreOrderPostData.StoreData store, StoreOrderPostData.StoreGroupData group, StorePostData post) {
            this.post = post;
            this.store = store;
            this.group = group;
            bindPost(this.binding.textProductName, this.binding.textProductDate, this.binding.textProductOrder,
                    this.binding.textProduct, this.binding.verticalTextview, this.binding.imageProductLink, this.binding.webViewProductBody);
            // Routed posts have five or more images; only indexes 0–4 are shown and any further
            // images are ignored.
            ImageLoader.load(this.post.images.get(0), this.binding.imageProductImage1);
            ImageLoader.load(this.post.images.get(1), this.binding.imageProductImage2);
            ImageLoader.load(this.post.images.get(2), this.binding.imageProductImage3);
            ImageLoader.load(this.post.images.get(3), this.binding.imageProductImage4);
            ImageLoader.load(this.post.images.get(4), this.binding.imageProductImage5);
        }
    }

    /**
     * Base for the post holders. The constructor wires the handlers once per holder, and the
     * handlers read the store, post and group fields when they fire. Subclasses fill those fields
     * in bind before calling bindPost.
     */
    private abstract static class PostViewHolder extends RecyclerView.ViewHolder {
        protected StoreOrderPostData.StoreData store;
        protected StorePostData post;
        protected StoreOrderPostData.StoreGroupData group;

        public PostViewHolder(View itemView, WebView webView, ImageView imageLink, TextView ownerLink, VerticalTextview verticalTextview) {
            super(itemView);
            // A wide viewport with overview mode lays the HTML out at its own width and then zooms
            // out to fit the view.
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Posts without a show-more option let the touch pass through with no action.
                    if (!post.contentHasShowMore) {
                        return false;
                    }

                    // Only the finger-up action toggles, so one tap flips the state once rather
                    // than on every move event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        Bundle bundle = new Bundle(3);
                        bundle.putString("store_id", store.id);
                        bundle.putString("channel", post.channel);
                        bundle.putString("group_id", group.id);
                        Analytics.getInstance().logEvent("seemore", bundle);

                        // The expanded flag is stored on the post object, so bindPost restores the
                        // same body after the holder is recycled.
                        post.isExpand = !post.isExpand;
                        String data = post.isExpand ? post.contentDisplay : post.contentSummary;
                        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                    }
                    // Returning false in every case leaves the event for the WebView to handle as
                    // well.
                    return false;
                }
            });
            imageLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event and then navigates to the cart. Here the channel
                    // comes from the group, while the other two events take it from the post.
                    Bundle analyticsBundle = new Bundle(4);
                    analyticsBundle.putString("unit", "willingtobuy");
                    analyticsBundle.putString("store_id", store.id);
                    analyticsBundle.putString("group_id", group.id);
                    analyticsBundle.putString("channel", group.channel);
                    Analytics.getInstance().logEvent("internal_click", analyticsBundle);

                    Bundle bundle = new Bundle(4);
                    bundle.putString("group_id", group.id);
                    bundle.putString("store_id", store.id);
                    bundle.putString("channel", group.channel);
                    bundle.putString("post_id", post.postId);
                    // Finds the NavController from the clicked view, so this throws if no
                    // navigation host sits above the list.
                    Navigation.findNavController(v).navigate(R.id.action_order_to_cart, bundle);
                }
            });
            ownerLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle(3);
                    bundle.putString("store_id", store.id);
                    bundle.putString("channel", post.channel);
                    bundle.putString("group_id", group.id);
                    Analytics.getInstance().logEvent("post_outbound", bundle);

                    // Any failure to open the post is handled inside openPost, which falls back to
                    // a link or a toast.
                    openPost(v.getContext(), post);
                }
            });
            verticalTextview.setTextStillTime(2500);
            verticalTextview.setAnimTime(300);
        }

        protected void bindPost(TextView titleText, TextView timeText, TextView orderCount, TextView ownerText,
                                VerticalTextview verticalTextview, ImageView imageLink, WebView webView) {
            titleText.setText(this.post.title);
            timeText.setText(this.post.startTime);
            // A zero order count is shown as a dash instead of 0.
            if (this.post.orderCount == 0) {
                orderCount.setText("-");
            } else {
                orderCount.setText(String.valueOf(this.post.orderCount));
            }
            if (this.post.isOrder) {
                imageLink.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the link's space, so the layout does not shift between ordering
                // and non-ordering posts.
                imageLink.setVisibility(View.INVISIBLE);
            }
            ownerText.setText(this.post.isChannelFacebook() ? R.string.plus_order_post_facebook : R.string.plus_order_post_line);

            ArrayList<String> orderCollectMessage = new ArrayList<>();
            // A null order list leaves the message list empty instead of failing.
            if (this.post.order != null) {
                for (StorePostData.PostOrderData order : this.post.order) {
                    orderCollectMessage.add(order.text());
                }
            }
            verticalTextview.setTextList(orderCollectMessage);
            // Uses the post's stored expanded flag, so the body matches what the touch handler
            // last showed.
            String contentSummary = this.post.isExpand ? this.post.contentDisplay : this.post.contentSummary;
            webView.loadDataWithBaseURL(null, contentSummary, "text/html", "UTF-8", null);
        }
    }

    /**
     * Tries the post's token first as an ACTION_VIEW URI. If the token is null, or the launch
     * throws (e.g. no app handles it), it falls back to appOpenLink when that is a valid URL.
     * Otherwise it shows an error toast.
     */
    public static void openPost(Context context, StorePostData postData) {
        if (postData.token != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(postData.getToken()));
                context.startActivity(intent);
            } catch (Exception ex) {
                if (URLUtil.isValidUrl(postData.appOpenLink)) {
                    IntentLauncher.openUrl(context, postData.appOpenLink);
                } else {
                    Toast.makeText(context, R.string.error_url, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (URLUtil.isValidUrl(postData.appOpenLink)) {
            IntentLauncher.openUrl(context, postData.appOpenLink);
        } else {
            Toast.makeText(context, R.string.error_url, Toast.LENGTH_SHORT).show();
        }
    }
}
