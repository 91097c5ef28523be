/*
 * currentTab selects the data: 3 shows the optional review header plus reviews, and every other
 * value shows products. products grows one page at a time, while reviews is replaced as a whole.
 * Each setter notifies the adapter only when its data belongs to the visible tab, and
 * setCurrentTab refreshes everything. The holders are inner classes that read the adapter's
 * activity, listener, request, title, reviewHeader and reviewsLoaded at bind or click time.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.ArticleData;
import tw.com.selrimex.data.ProductData;

/**
 * The product page's list. Tab 1 shows the stores selling the product, page by page; tab 3 shows
 * the review header (rating, radar chart, article counts) and the review articles. Opening a
 * store or an article is reported to the listener as a notification goal.
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_STORE is also the default branch in onCreateViewHolder, so any unmatched type builds a
     * store row.
     */
    private static final int TYPE_STORE = 1;
    private static final int TYPE_REVIEW_HEADER = 2;
    private static final int TYPE_ARTICLE = 3;

    private final Activity activity;
    private final Listener listener;

    private String title;
    /** The request the stores came from; opened stores report it as their source. */
    private String request;
    /**
     * Only the value 3 switches the list to reviews; 1, 2 or any other value lists stores.
     */
    private int currentTab = 1;
    private boolean isAd;
    private boolean isReviewAd;
    private boolean reviewsLoaded;
    /**
     * Cleared only by resetProducts; setProducts only appends.
     */
    private final ArrayList<ProductData> products = new ArrayList<>();
    private final ArrayList<ArticleData> reviews = new ArrayList<>();
    /** radar url, rating image url, shown article count, article total, star, rating max. */
    private String[] reviewHeader;

    public interface Listener {
        void onNotificationGoal(String eventName);
    }

    public ProductDetailAdapter(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the title only while none is known yet; a title from a loaded page stays.
     */
    public void initTitle(String title) {
        // Example: initTitle("A") and then initTitle("B") keeps "A", while setTitle("B") would
        // replace it. ArticleHolder logs this title on each click.
        if (this.title == null) {
            this.title = title;
        }
    }

    public void submitRequest(String request) {
        this.request = request;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Switching tabs changes the row count and view types all at once, so a full refresh is
        // used instead of range notifications.
        notifyDataSetChanged();
    }

    public int getProductCount() {
        return products.size();
    }

    public int getReviewCount() {
        return reviews.size();
    }

    public void setAd(boolean isAd) {
        this.isAd = isAd;
    }

    /**
     * Appends a page of stores.
     */
    public void setProducts(ArrayList<ProductData> items) {
        // A null or empty page changes nothing and sends no notification.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Example: with 20 stores loaded, a page of 10 is reported as inserted at positions 20 to
        // 29.
        int start = products.size();
        products.addAll(items);
        // Off tab 1 nothing is notified; the full refresh in setCurrentTab shows the new stores
        // later.
        if (currentTab == 1) {
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void setReviewHeader(String radarUrl, String ratingImageUrl, String shownCount, String articleCount,
                                String star, String ratingMax) {
        // The order must match the indices 0 to 5 that ReviewHeaderHolder.bind reads.
        reviewHeader = new String[]{radarUrl, ratingImageUrl, shownCount, articleCount, star, ratingMax};
        // Adding the header shifts every article down one row, so a full refresh is used.
        if (currentTab == 3) {
            notifyDataSetChanged();
        }
    }

    public void setReviewAd(boolean isReviewAd) {
        this.isReviewAd = isReviewAd;
    }

    /**
     * Once all reviews are read, an empty list shows the "no articles" text in the header.
     */
    public void setReviewsLoaded(boolean reviewsLoaded) {
        // Sends no notification; the header shows the change at its next bind, for example after
        // setReviews on tab 3.
        this.reviewsLoaded = reviewsLoaded;
    }

    public void setReviews(ArrayList<ArticleData> articles) {
        // Replaces the list, unlike setProducts, so a null argument leaves it empty.
        reviews.clear();
        if (articles != null) {
            reviews.addAll(articles);
        }
        if (currentTab == 3) {
            notifyDataSetChanged();
        }
    }

    public void resetProducts() {
        products.clear();
        if (currentTab == 1) {
            notifyDataSetChanged();
        }
    }

    public void resetReviews() {
        reviews.clear();
        // Removing the header also removes row 0, so articles start at position 0 again.
        reviewHeader = null;
        reviewsLoaded = false;
        if (currentTab == 3) {
            notifyDataSetChanged();
        }
    }

    private boolean hasReviewHeader() {
        return reviewHeader != null;
    }

    @Override
    public int getItemCount() {
        if (currentTab == 3) {
            // Example: a header with 5 reviews gives 6 rows; without a header, 5 rows.
            return reviews.size() + (hasReviewHeader() ? 1 : 0);
        }
        return products.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (currentTab == 3) {
            // Only position 0 can be the header, and only when one is set.
            return hasReviewHeader() && position == 0 ? TYPE_REVIEW_HEADER : TYPE_ARTICLE;
        }
        return TYPE_STORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_REVIEW_HEADER:
                return new ReviewHeaderHolder(ProductAnalyticsItemBinding.inflate(inflater, parent, false));
            case TYPE_ARTICLE:
                // The platform two-line layout; ArticleHolder uses its text1 and text2.
                return new ArticleHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
            default:
                return new StoreHolder(ItemStoreBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreHolder) {
            ((StoreHolder) holder).bind(products.get(position));
        } else if (holder instanceof ReviewHeaderHolder) {
            ((ReviewHeaderHolder) holder).bind();
        } else if (holder instanceof ArticleHolder) {
            ((ArticleHolder) holder).bind(reviews.get(hasReviewHeader() ? position - 1 : position));
        }
    }

    private class StoreHolder extends RecyclerView.ViewHolder {
        private final ItemStoreBinding binding;
        private ProductData product;

        StoreHolder(ItemStoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Hidden once when the holder is created; bind never shows them again, so store rows
            // never display these views.
            binding.lowPriceLayout.setVisibility(View.GONE);
            binding.activityTextView.setVisibility(View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handlers use the product from the most recent bind, so a recycled
                    // holder acts on its current row.
                    BaseSearchAdapter.saveHistory(activity, product, request);
                    listener.onNotificationGoal("outbound_click");
                    // The rebate dialog is shown only when the product has rebate points, the
                    // network is up and the activity can host fragments; otherwise the click is
                    // logged and the URL opens directly.
                    if (product.isRebatePoint() && NetworkUtils.isConnected(activity)
                            && activity instanceof FragmentActivity) {
                        RebateDialog.newInstance(product.getUrl(), product.rebatePoint)
                                .show(((FragmentActivity) activity).getSupportFragmentManager(), RebateDialog.TAG);
                    } else {
                        Analytics.getInstance().logClick(product.analytics);
                        AnalyticsHelper.trackOutboundClick(product);
                        IntentLauncher.openInCustomTab(activity, product.getUrl());
                    }
                }
            });
            binding.collectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If DimensionUtils.canCollect returns false, the click is ignored and the
                    // favorite is not toggled.
                    if (!DimensionUtils.canCollect(v.getContext())) {
                        return;
                    }
                    BaseSearchAdapter.toggleFavorite(v.getContext(), StoreHolder.this.binding.collectionButton, product,
                            true, "product_page", "product_store");
                }
            });
        }

        void bind(ProductData product) {
            this.product = product;
            binding.storeTitleTextView.setText(product.title);
            // storeShop is preferred, and store is used only when storeShop is null or empty.
            binding.storeTextView.setText(TextUtils.isEmpty(product.storeShop) ? product.store : product.storeShop);
            binding.storePriceTextView.setText(product.getSpannableStringPrice(activity));
            // An inventory of exactly 1 hides this label; any other value shows it.
            binding.inventoryTextView.setVisibility(product.inventory == 1 ? View.GONE : View.VISIBLE);
            binding.collectionButton.setSelected(product.isCollection());
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    private class ReviewHeaderHolder extends RecyclerView.ViewHolder {
        private final ProductAnalyticsItemBinding binding;

        ReviewHeaderHolder(ProductAnalyticsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind() {
            // reviewHeader is non-null here, because this holder type is only used for row 0 while
            // a header is set.
            ImageLoader.load(reviewHeader[0], binding.imageProductAnalytics);
            ImageLoader.load(reviewHeader[1], binding.imageRating);
            binding.textViewArticleCount.setText(reviewHeader[2]);
            binding.textViewArticleTotal.setText(reviewHeader[3]);
            binding.textViewRating.setText(reviewHeader[4]);
            binding.textViewRatingMax.setText(reviewHeader[5]);
            // The "no articles" text appears only after loading finishes with no reviews; before
            // that, an empty list still shows the article layout.
            boolean empty = reviewsLoaded && reviews.isEmpty();
            binding.textViewArticleEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.relativeLayoutArticle.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    private class ArticleHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView sourceText;
        private ArticleData article;

        ArticleHolder(View view) {
            super(view);
            titleText = view.findViewById(android.R.id.text1);
            sourceText = view.findViewById(android.R.id.text2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // title may be null here if neither setTitle nor initTitle was called.
                    Analytics.getInstance().logEvent("product review", "click", title);
                    listener.onNotificationGoal("review_click");
                    IntentLauncher.openInCustomTab(activity, article.url);
                }
            });
        }

        void bind(ArticleData article) {
            this.article = article;
            titleText.setText(article.title);
            // Empty parts are dropped before joining. For example, source "S", author empty and
            // date "D" gives "S ・ D", and all-empty parts give an empty string.
            sourceText.setText(TextUtils.join(" ・ ", nonEmpty(article.source, article.author, article.date)));
        }
    }

    /**
     * Keeps the argument order and skips null or empty values; calling it with no arguments
     * returns an empty list.
     */
    private static ArrayList<String> nonEmpty(String... values) {
        ArrayList<String> list = new ArrayList<>();
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
        return list;
    }
}
