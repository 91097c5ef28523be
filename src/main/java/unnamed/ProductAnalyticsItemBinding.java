/*
 * Ties the item_product_analytics layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up eight children by id through ViewFinder.a and, only if all of them
 * are found, builds an immutable holder whose root is the inflated view cast to LinearLayout. The
 * first lookup that returns null stops binding and throws a NullPointerException naming that
 * resource id, so a layout missing any of these ids fails at bind time rather than on a later
 * field access.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * {@link LinearLayout} is the root of this layout.
 *
 * @see #getRoot()
 */
public final class ProductAnalyticsItemBinding {

    /**
     * Kept private and exposed through getRoot so the root cannot be swapped after binding.
     */
    private final LinearLayout rootView;

    public final ImageView imageProductAnalytics;

    public final ImageView imageRating;

    public final RelativeLayout relativeLayoutArticle;

    public final TextView textViewArticleCount;

    public final TextView textViewArticleEmpty;

    public final TextView textViewArticleTotal;

    public final TextView textViewRating;

    public final TextView textViewRatingMax;

    /**
     * Reached only from bind, after every view has been checked for null, so each public field is
     * non-null.
     */
    private ProductAnalyticsItemBinding(
            LinearLayout linearLayout,
            ImageView imageProductAnalytics,
            ImageView imageRating,
            RelativeLayout relativeLayoutArticle,
            TextView textViewArticleCount,
            TextView textViewArticleEmpty,
            TextView textViewArticleTotal,
            TextView textViewRating,
            TextView textViewRatingMax
    ) {
        this.rootView = linearLayout;
        this.imageProductAnalytics = imageProductAnalytics;
        this.imageRating = imageRating;
        this.relativeLayoutArticle = relativeLayoutArticle;
        this.textViewArticleCount = textViewArticleCount;
        this.textViewArticleEmpty = textViewArticleEmpty;
        this.textViewArticleTotal = textViewArticleTotal;
        this.textViewRating = textViewRating;
        this.textViewRatingMax = textViewRatingMax;
    }

    public static ProductAnalyticsItemBinding bind(View view) {
        // i always holds the id of the lookup in progress, so the error message names the view
        // that was missing; if imageView_rating is absent, i is R.id.imageView_rating when the
        // throw runs.
        int i = R.id.imageView_product_analytics;
        ImageView imageProductAnalytics = (ImageView) ViewFinder.a(view, R.id.imageView_product_analytics);
        if (imageProductAnalytics != null) {
            i = R.id.imageView_rating;
            ImageView imageRating = (ImageView) ViewFinder.a(view, R.id.imageView_rating);
            if (imageRating != null) {
                i = R.id.relativeLayout_article;
                RelativeLayout relativeLayoutArticle = (RelativeLayout) ViewFinder.a(view, R.id.relativeLayout_article);
                if (relativeLayoutArticle != null) {
                    i = R.id.textView_article_count;
                    TextView textViewArticleCount = (TextView) ViewFinder.a(view, R.id.textView_article_count);
                    if (textViewArticleCount != null) {
                        i = R.id.textView_article_empty;
                        TextView textViewArticleEmpty = (TextView) ViewFinder.a(view, R.id.textView_article_empty);
                        if (textViewArticleEmpty != null) {
                            i = R.id.textView_article_total;
                            TextView textViewArticleTotal = (TextView) ViewFinder.a(view, R.id.textView_article_total);
                            if (textViewArticleTotal != null) {
                                i = R.id.textView_rating;
                                TextView textViewRating = (TextView) ViewFinder.a(view, R.id.textView_rating);
                                if (textViewRating != null) {
                                    i = R.id.textView_rating_max;
                                    TextView textViewRatingMax = (TextView) ViewFinder.a(view, R.id.textView_rating_max);
                                    if (textViewRatingMax != null) {
                                        // The root cast throws ClassCastException if the layout's
                                        // top view is not a LinearLayout.
                                        return new ProductAnalyticsItemBinding((LinearLayout) view, imageProductAnalytics, imageRating, relativeLayoutArticle, textViewArticleCount, textViewArticleEmpty, textViewArticleTotal, textViewRating, textViewRatingMax);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs when any lookup above returned null; getResourceName turns the saved id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ProductAnalyticsItemBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup nullableViewGroup,
            boolean attachToParent
    ) {
        // Inflating with attachToParent false makes inflate return the item view itself rather
        // than the parent, and the view is then added by hand; nullableViewGroup must be non-null
        // when attachToParent is true, or addView throws.
        View view = layoutInflater.inflate(R.layout.item_product_analytics, nullableViewGroup, false);
        if (attachToParent) {
            nullableViewGroup.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
