/*
 * RecyclerView holder for a history item that shows comparison data: a badge, an optional
 * price-trend tag, an optional promotion line and an optional spec label. The constructor sets
 * click handlers that read historyData when clicked, so they follow whatever item is bound at that
 * moment. loadCompare fetches compare data through a task and calls bind only when the result's
 * position matches the holder's current one. bind then shows or hides each view from
 * historyData.compareStatusData. historyData must be set before bind, loadCompare or any click.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.HistoryData;

public abstract class HistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Required, because the constructor dereferences it to attach the click listener.
     */
    private ImageView badgeView;
    /**
     * promotionView and specView may stay null; bind skips each optional view that is null.
     */
    private TextView promotionView;
    private TextView priceStatusView;
    private TextView specView;
    protected HistoryData historyData;
    protected BindingInfo bindingInfo;

    public HistoryViewHolder(final View itemView, ImageView badgeView, TextView priceStatusView) {
        super(itemView);
        this.badgeView = badgeView;
        // Logs the click and starts the compare screen for the item bound when the click happens.
        this.badgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().logEvent("compare_page", "click", "last_view");
                CollectActions.startCompare(itemView.getContext(), "history", historyData);
            }
        });
        this.priceStatusView = priceStatusView;
        if (priceStatusView != null) {
            this.priceStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses other than -1, 0 and 1 log nothing but still open the dialog.
                    switch (historyData.compareStatusData.priceHistory.historyPriceStatus) {
                        case -1:
                            Analytics.getInstance().logEvent("price tag", "click", "price down");
                            break;
                        case 0:
                            Analytics.getInstance().logEvent("price tag", "click", "price flat");
                            break;
                        case 1:
                            Analytics.getInstance().logEvent("price tag", "click", "price up");
                            break;
                    }
                    // The view's context must be a FragmentActivity, or this cast throws.
                    FragmentActivity context = (FragmentActivity) v.getContext();
                    PriceHistoryDialogFragment.newInstance(historyData.compareStatusData.url)
                            .show(context.getSupportFragmentManager(), PriceHistoryDialogFragment.TAG);
                }
            });
        }
    }

    public void bind() {
        // With no compare data the badge, price tag and promotion views are hidden. The spec view
        // is left as the last bind set it.
        if (historyData.compareStatusData == null) {
            badgeView.setVisibility(View.GONE);
            if (priceStatusView != null) {
                priceStatusView.setVisibility(View.GONE);
            }
            if (promotionView != null) {
                promotionView.setVisibility(View.GONE);
            }
        } else {
            if (priceStatusView != null) {
                if (historyData.compareStatusData.priceHistory == null) {
                    priceStatusView.setVisibility(View.GONE);
                } else {
                    priceStatusView.setVisibility(View.VISIBLE);
                    priceStatusView.setText(historyData.compareStatusData.priceHistory.title);
                    // Statuses 1, 0 and -1 choose the up, flat and down drawables. Any other
                    // status clears the start drawable, so a reused view keeps no earlier arrow.
                    switch (historyData.compareStatusData.priceHistory.historyPriceStatus) {
                        case 1:
                            priceStatusView.setCompoundDrawablesWithIntrinsicBounds(ColorUtils2.getDrawable(itemView.getContext(), R.drawable.ic_price_up), null, null, null);
                            break;
                        case 0:
                            priceStatusView.setCompoundDrawablesWithIntrinsicBounds(ColorUtils2.getDrawable(itemView.getContext(), R.drawable.ic_price_flat), null, null, null);
                            break;
                        case -1:
                            priceStatusView.setCompoundDrawablesWithIntrinsicBounds(ColorUtils2.getDrawable(itemView.getContext(), R.drawable.ic_price_down), null, null, null);
                            break;
                        default:
                            priceStatusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            break;
                    }
                }
            }
            if (specView != null) {
                // The spec label is set only when the item has no attributes of its own; otherwise
                // the view keeps whatever state it already had. Color.parseColor throws
                // IllegalArgumentException for a color string it cannot parse.
                if (historyData.itemAttribute.size() == 0 && historyData.compareStatusData.modelsSpecAttribute != null) {
                    specView.setVisibility(View.VISIBLE);
                    specView.setText(historyData.compareStatusData.modelsSpecAttribute.text);
                    specView.setTextColor(Color.parseColor(historyData.compareStatusData.modelsSpecAttribute.textColor));
                    specView.setBackgroundColor(Color.parseColor(historyData.compareStatusData.modelsSpecAttribute.textBackgroundColor));
                }
            }
            if (historyData.compareStatusData.isFound) {
                badgeView.setVisibility(View.VISIBLE);
                // Image levels are capped at 10, so number 4 gives level 4 and number 12 gives
                // level 10.
                badgeView.setImageLevel(historyData.compareStatusData.number > 9 ? 10 : historyData.compareStatusData.number);
            } else {
                badgeView.setVisibility(View.GONE);
            }
            if (promotionView != null) {
                if (historyData.compareStatusData.comparePromotion1 == null) {
                    promotionView.setVisibility(View.GONE);
                } else {
                    promotionView.setVisibility(View.VISIBLE);
                    promotionView.setText(historyData.compareStatusData.comparePromotion1.getSpannableStringTitle());
                }
            }
        }
    }

    public void loadCompare(TaskRunner rp, String arguments) {
        // Fetches only when compare data has not been fetched yet, and never for products or
        // campaigns.
        if (!historyData.isFetchCompare() && !historyData.isProduct() && !historyData.isCampaign()) {
            final CompareFetchTask action = new CompareFetchTask();
            // The task records the adapter position the item had when the request was made.
            action.prepare(historyData, arguments, getBindingAdapterPosition());
            action.getResult().observe(new ResultObserver() {
                public void onPositionChanged(Integer position) {
                    // The holder may have moved to another position while the fetch ran. For
                    // example, if the request was made at position 3 and the holder is now at 7,
                    // nothing is rebound.
                    if (getBindingAdapterPosition() != position.intValue()) {
                        return;
                    }
                    bind();
                }

                @Override
                public void onResult(Object o) {
                    // The result object is the reported position, as an Integer.
                    onPositionChanged((Integer) o);
                }
            });
            rp.execute(action);
        }
    }

    public void setPromotionView(TextView promotionView) {
        this.promotionView = promotionView;
    }

    public void setSpecView(TextView specView) {
        this.specView = specView;
    }
}
