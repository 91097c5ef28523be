/*
 * Binds one saved-item row in the collection list: title, store, price, image, activity text,
 * attribute tag and rating. The row also has a collect button and a price-alert switch that are
 * kept in step. bind copies a CollectData into the views, and the click and switch listeners built
 * in the constructor read that same collection field, so they act on whatever item was bound last.
 * The collect button and the switch update the item through CollectionListAdapter's static
 * toggleCollect and syncCollect. A menu opened from the more icon calls back through
 * compareListener, which reuses the row's own controls by simulating clicks.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CollectData;
import tw.com.selrimex.data.CompareStatusData;

public class CollectViewHolder extends BaseCollectViewHolder {
    private Context context;
    private ListItem2Binding binding;
    /**
     * Callbacks from the CollectActions menu. onCollectClick and onTrackClick call performClick,
     * so the menu runs exactly the same code as tapping the row's button or switch.
     */
    private CollectActions.CompareListener compareListener = new CollectActions.CompareListener() {
        @Override
        public void onComparePageClick() {
            Analytics.getInstance().trackEvent("compare_page", "click", "shopping_list");
            CollectActions.openComparePage(context, "collection", collection);
        }

        @Override
        public void onCompareStatusClick(CompareStatusData compareStatusData) {
            CollectActions.showCompareStatus(context, collection, "my_favorite");
        }

        @Override
        public void onCollectClick() {
            binding.collectButton.performClick();
        }

        @Override
        public void onTrackClick() {
            binding.priceAlertSwitch.performClick();
        }
    };
    private CompoundButton.OnCheckedChangeListener priceChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The first attempt to turn the alert on, before the price_change flag is recorded, is
            // reverted instead of applied. The flag is then marked, so the next attempt goes to
            // the else branch.
            if (isChecked && !DimensionUtils.hasShown(buttonView.getContext(), "price_change")) {
                // The listener is detached around setChecked because setChecked would otherwise
                // call this listener again with false.
                binding.priceAlertSwitch.setOnCheckedChangeListener(null);
                binding.priceAlertSwitch.setChecked(false);
                binding.priceAlertSwitch.setOnCheckedChangeListener(priceChangeListener);
                DimensionUtils.markShown(buttonView.getContext(), "price_change");
            } else {
                updatePriceViews(buttonView.getContext(), isChecked, collection.trackPriceDiff);
                // Turning an alert on for an item that is not yet collected also collects it,
                // passing no extra listener.
                if (isChecked && !collection.isCollection()) {
                    CollectionListAdapter.toggleCollect(
                            buttonView.getContext(),
                            binding.collectButton, null, collection, false);
                }
                // The sync runs whether the alert was turned on or off, after any collect toggle.
                CollectionListAdapter.syncCollect(buttonView.getContext(), collection);
            }
        }
    };

    public CollectViewHolder(ListItem2Binding binding, CollectionListAdapter actions) {
        super(binding.getRoot(), binding.compareCountImage);
        setPromotionView(binding.comparePromotionText);
        setAttributeView(binding.promotionTitleText);
        context = itemView.getContext();
        collectActions = actions;
        this.binding = binding;
        // The button starts selected; bind resets it from the item's collected state.
        binding.collectButton.setSelected(true);
        this.binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made while logged out do nothing.
                if (!DimensionUtils.isLoggedIn(view.getContext())) return;
                if (FeatureFlags.isEnabled()) {
                    // With the flag on, a collected and tracked item first has its alert switch
                    // unchecked. That fires priceChangeListener with false, which refreshes the
                    // price views and syncs before toggleCollect runs.
                    if (collection.isCollection() && collection.isTrack) {
                        CollectViewHolder.this.binding.priceAlertSwitch.setChecked(false);
                    }
                }
                CollectionListAdapter.toggleCollect(
                        view.getContext(),
                        CollectViewHolder.this.binding.collectButton, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                CollectionListAdapter.syncCollect(view.getContext(), collection);
                                CollectViewHolder.this.binding.priceAlertSwitch.setOnCheckedChangeListener(null);
                                CollectViewHolder.this.binding.priceAlertSwitch.setChecked(isChecked);
                                CollectViewHolder.this.binding.priceAlertSwitch.setOnCheckedChangeListener(priceChangeListener);
                            }
                        }, collection, !collection.isProduct());
            }
        });
        // The row's context is cast here, so the holder must be created with a FragmentActivity
        // context or construction fails with ClassCastException.
        final FragmentActivity activity = (FragmentActivity) context;
        this.binding.moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActions.newInstance(collection).setCompareListener(compareListener).show(activity.getSupportFragmentManager(), CollectActions.TAG);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so it reflects any moves since the row was
                // bound.
                collectActions.openItem(context, collection, getBindingAdapterPosition());
            }
        });
        this.binding.priceAlertSwitch.setOnCheckedChangeListener(priceChangeListener);
    }

    /**
     * Switches the row between the normal and alert price layouts. The start price shows whenever
     * the alert is checked. The smaller h6 alert price and the difference show only when it is
     * checked and diff is not "0". For example, checked with diff "0" shows the start price but
     * keeps the normal h3 price. A null diff counts as non-zero.
     */
    private void updatePriceViews(Context context, boolean checked, String diff) {
        if (checked) {
            binding.switchText.setTextColor(ContextCompat.getColor(context, R.color.blue_1));
            binding.switchText.setText(R.string.my_collection_switch_price_alert_add);
            binding.startPriceText.setVisibility(View.VISIBLE);
            binding.startPriceText.setText(collection.getStartPrice(itemView.getContext()));
        } else {
            binding.switchText.setTextColor(ContextCompat.getColor(context, R.color.gray_dark));
            binding.switchText.setText(R.string.my_collection_switch_price_alert_remove);
            binding.startPriceText.setVisibility(View.GONE);
        }
        if (!"0".equals(diff) && checked) {
            binding.listPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_h6));
            binding.listPriceText.setText(collection.getSpannableStringPriceAlert(context, collection.getPrice()));
            binding.diffPriceText.setVisibility(View.VISIBLE);
            binding.diffPriceText.setText(collection.getDiffPrice(itemView.getContext()));
        } else {
            binding.listPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_h3));
            binding.listPriceText.setText(collection.getSpannableStringPrice(context));
            binding.diffPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any listener or base-class method, since they all read collection.
     */
    public void bind(final CollectData collection) {
        this.collection = collection;
        binding.listNameText.setText(collection.title);
        binding.collectButton.setSelected(this.collection.isCollection());
        binding.listStoreText.setText(collection.getStoreInfo(itemView.getContext(), false));
        binding.listPriceText.setText(collection.getSpannableStringPrice(itemView.getContext()));
        // The listener is detached while isTrack is applied, so rebinding a recycled row does not
        // run the alert logic for this item.
        binding.priceAlertSwitch.setOnCheckedChangeListener(null);
        binding.priceAlertSwitch.setChecked(collection.isTrack);
        binding.priceAlertSwitch.setOnCheckedChangeListener(priceChangeListener);
        // Only items and bids get the alert switch; other types hide it and reset the price views
        // as unchecked with no difference. With the flag off, the switch's visibility is left as
        // the layout or a previous bind set it.
        if (FeatureFlags.isEnabled()) {
            if (collection.isItem() || collection.isBid()) {
                binding.priceAlertSwitch.setVisibility(View.VISIBLE);
                binding.switchText.setVisibility(View.VISIBLE);
                updatePriceViews(itemView.getContext(), collection.isTrack, collection.trackPriceDiff);
            } else {
                binding.priceAlertSwitch.setVisibility(View.GONE);
                binding.switchText.setVisibility(View.GONE);
                updatePriceViews(itemView.getContext(), false, "0");
            }
        }

        binding.itemImage.setImageUrl(collection.image);
        binding.itemImage.setInventory(collection.inventory);
        if (TextUtils.isEmpty(collection.activityText)) {
            binding.activityText.setVisibility(View.GONE);
        } else {
            binding.activityText.setVisibility(View.VISIBLE);
            binding.activityText.setText(collection.activityText);
            // parseColor throws IllegalArgumentException if activityTextColor is not a colour
            // string it can read.
            binding.activityText.setTextColor(Color.parseColor(collection.activityTextColor));
        }
        // The first attribute wins. When there is none, the base class may later fill the same
        // view from compare data.
        if (collection.itemAttribute != null && collection.itemAttribute.size() > 0) {
            binding.promotionTitleText.setVisibility(View.VISIBLE);
            binding.promotionTitleText.setText(collection.itemAttribute.get(0).text);
            binding.promotionTitleText.setTextColor(Color.parseColor(collection.itemAttribute.get(0).textColor));
            binding.promotionTitleText.setBackgroundColor(Color.parseColor(collection.itemAttribute.get(0).textBackgroundColor));
        } else {
            binding.promotionTitleText.setVisibility(View.GONE);
        }
        if (collection.isRebatePoint()) {
            binding.listStoreText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_mem_rewards_tag), null, null, null);
        } else {
            binding.listStoreText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        if (collection.isProduct()) {
            // Ratings appear only for products whose star value is neither empty nor "0".
            if (TextUtils.isEmpty(collection.star) || "0".equals(collection.star)) {
                binding.listRatingText.setVisibility(View.GONE);
                binding.ratingImage.setVisibility(View.GONE);
            } else {
                binding.listRatingText.setVisibility(View.VISIBLE);
                binding.ratingImage.setVisibility(View.VISIBLE);
                ImageLoader.load(collection.getRatingImageUrl(), binding.ratingImage);
                binding.listRatingText.setText(collection.getRating(itemView.getContext()));
            }
        } else {
            binding.listRatingText.setVisibility(View.GONE);
            binding.ratingImage.setVisibility(View.GONE);
        }
    }
}
