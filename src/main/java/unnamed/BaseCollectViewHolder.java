/*
 * Shared base for shopping-list rows that shows a per-item compare status: an icon with a count
 * level, an optional promotion line and an optional attribute tag. Subclasses must assign
 * collection, and may register the optional text views, before these methods run. fetchCompare
 * starts a CompareTask for eligible items through the given queue. When the task reports back with
 * a position, the holder refreshes its views through updateCompareStatus only if it still shows
 * that position.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.CollectData;

public abstract class BaseCollectViewHolder extends RecyclerView.ViewHolder {
    private ImageView compareIcon;
    private TextView promotionView;
    private TextView attributeView;
    /**
     * Set by the subclass's binding code and replaced on each rebind, so the icon click and the
     * task observer always read the item bound last.
     */
    protected CollectData collection;
    protected CollectionListAdapter collectActions;

    public BaseCollectViewHolder(View view, ImageView compareIcon) {
        super(view);
        this.compareIcon = compareIcon;
        this.compareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().trackEvent("compare_page", "click", "shopping_list");
                CollectActions.openComparePage(view.getContext(), "collection", collection);
            }
        });
    }

    public void updateCompareStatus() {
        // With no compare data yet, the icon is hidden and the optional promotion and attribute
        // views are left untouched.
        if (collection.compareStatusData == null) {
            compareIcon.setVisibility(View.GONE);
        } else {
            // The attribute tag here is only a fallback, used when the item has no attributes of
            // its own. parseColor throws IllegalArgumentException for colour strings it cannot
            // read.
            if (attributeView != null && collection.itemAttribute.isEmpty() && collection.compareStatusData.modelsSpecAttribute != null) {
                attributeView.setVisibility(View.VISIBLE);
                attributeView.setText(collection.compareStatusData.modelsSpecAttribute.text);
                attributeView.setTextColor(Color.parseColor(collection.compareStatusData.modelsSpecAttribute.textColor));
                attributeView.setBackgroundColor(Color.parseColor(collection.compareStatusData.modelsSpecAttribute.textBackgroundColor));
            }
            if (collection.compareStatusData.isFound) {
                compareIcon.setVisibility(View.VISIBLE);
                // The image level is the match count capped at 10: number 3 gives level 3, and
                // number 12 gives level 10.
                compareIcon.setImageLevel(collection.compareStatusData.number > 9 ? 10 : collection.compareStatusData.number);
            } else {
                compareIcon.setVisibility(View.GONE);
            }
            if (this.promotionView != null) {
                if (collection.compareStatusData.comparePromotion1 == null) {
                    this.promotionView.setVisibility(View.GONE);
                } else {
                    this.promotionView.setVisibility(View.VISIBLE);
                    this.promotionView.setText(collection.compareStatusData.comparePromotion1.getSpannableStringTitle());
                }
            }
        }
    }

    public void fetchCompare(TrackingHelper taskQueue, String source) {
        // Items whose comparison was already fetched are skipped, as are products and campaigns.
        if (!collection.isFetchCompare() && !collection.isProduct() && !collection.isCampaign()) {
            CompareTask data = new CompareTask();
            data.init(collection, source, getBindingAdapterPosition());
            data.getObservable()
                    .subscribe(new ResultObserver() {
                        @Override
                        public void onChange(Object t) {
                            onCompareDone(((Integer) t));
                        }

                        public void onCompareDone(Integer position) {
                            // The holder may have been recycled for another row while the task
                            // ran, so a result for a different position is ignored.
                            if (getBindingAdapterPosition() != position) return;
                            updateCompareStatus();
                        }
                    });
            // The task is enqueued after subscribing, so the observer is attached before the queue
            // receives the task.
            taskQueue.enqueue(data);
        }
    }

    public void setPromotionView(TextView view) {
        this.promotionView = view;
    }

    public void setAttributeView(TextView view) {
        attributeView = view;
    }
}
