/*
 * Binds one saved item into a list row and wires its collect button, price-tracking switch,
 * overflow menu and row tap. bind stores the item in the inherited collection field, which every
 * listener reads later, so it must run before any click is handled. The tracking switch and the
 * collect button drive each other: turning tracking on for an uncollected item clicks the collect
 * button, and the collect toggle's callback sets the switch to match. Whenever code sets the
 * switch directly, it first detaches trackCheckedListener and reattaches it afterwards, so the
 * change does not run that listener.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CollectData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.PayTypeInfo;

public class CollectViewHolder2 extends BaseCollectViewHolder {
    /**
     * Actions from the overflow sheet opened by moreButton; collect and track go through
     * performClick, so they take the same paths as tapping the row's own controls.
     */
    private CollectActions.CompareListener actionListener = new CollectActions.CompareListener() {
        @Override
        public void onCompareClick() {
            AnalyticsTracker.getInstance().logEvent("compare_page", "click", "shopping_list");
            CollectActions.openCompare(context, "collection", collection);
        }

        @Override
        public void onStatusClick(CompareStatusData data) {
            CollectActions.openStatus(context, collection, "my_favorite");
        }

        @Override
        public void onCollectClick() {
            binding.collectButton.performClick();
        }

        @Override
        public void onTrackClick() {
            binding.trackSwitch.performClick();
        }
    };
    private Context context;
    private CompoundButton.OnCheckedChangeListener trackCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Turning tracking on before the price_change permission is accepted is undone: the
            // listener is detached so that unchecking does not run this method again, then the
            // prompt is shown and nothing is saved.
            if (isChecked && !DimensionUtils.isAccepted(buttonView.getContext(), "price_change")) {
                binding.trackSwitch.setOnCheckedChangeListener(null);
                binding.trackSwitch.setChecked(false);
                binding.trackSwitch.setOnCheckedChangeListener(trackCheckedListener);
                DimensionUtils.showPrompt(buttonView.getContext(), "price_change");
                return;
            }
            // Otherwise the price area is redrawn for the new state. Tracking an item not yet
            // collected also collects it. The collect button's click only unchecks the switch for
            // collected items, so this click does not loop back here.
            updatePriceAlert(buttonView.getContext(), isChecked, collection.trackPriceDiff);
            if (isChecked && !collection.isCollection()) {
                binding.collectButton.performClick();
            }
            // Saves the item's updated state through the adapter in both the on and off cases.
            CollectionListAdapter.updateCollection(buttonView.getContext(), collection);
        }
    };
    private CollectItemBinding binding;

    public CollectViewHolder2(CollectItemBinding itemBinding, final CollectionListAdapter analytics) {
        super(itemBinding.getRoot(), itemBinding.container);
        context = itemView.getContext();
        this.analytics = analytics;

        binding = itemBinding;
        // When the feature flag hides price tracking, the switch and its label are removed from
        // layout, but their listeners are still attached.
        if (FeatureFlags.isPriceTrackHidden()) {
            binding.trackSwitch.setVisibility(View.GONE);
            binding.trackLabelText.setVisibility(View.GONE);
        }

        binding.collectButton.setSelected(true);
        binding.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Clicks are ignored unless checkAccess passes.
                if (!DimensionUtils.checkAccess(view.getContext()))
                    return;

                // Uncollecting a tracked item first unchecks the switch with its listener
                // attached, so trackCheckedListener turns the alert display off and saves the
                // item.
                if (FeatureFlags.isPriceTrackEnabled() &&
                        collection.isCollection() && collection.isTrack) {
                    binding.trackSwitch.setChecked(false);
                }

                CollectionListAdapter.toggleCollection(view.getContext(),
                        binding.collectButton, new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // After the toggle, the item is saved and the switch is set
                                // silently to the new collected state, so collecting checks the
                                // switch and uncollecting unchecks it without running
                                // trackCheckedListener.
                                CollectionListAdapter.updateCollection(view.getContext(), collection);

                                binding.trackSwitch.setOnCheckedChangeListener(null);
                                binding.trackSwitch.setChecked(isChecked);
                                binding.trackSwitch.setOnCheckedChangeListener(trackCheckedListener);
                            }
                        }, collection, !collection.isProduct());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                analytics.onItemClick(context, collection);
            }
        });

        // The row's context must be a FragmentActivity, because the overflow sheet needs its
        // fragment manager; any other context makes this cast throw ClassCastException.
        final FragmentActivity host = (FragmentActivity) context;
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActions.newInstance(collection)
                        .setListener(actionListener)
                        .show(host.getSupportFragmentManager(), CollectActions.TAG);
            }
        });

        // The switch listener is attached here once; bind and the other listeners detach and
        // reattach it around their direct changes.
        binding.trackSwitch.setOnCheckedChangeListener(trackCheckedListener);
    }

    /**
     * Redraws the tracking label and price block from two conditions. isChecked alone picks the
     * label color, the label text and whether the start price is visible. isChecked together with
     * a priceDiff other than "0" picks the small alert price with the difference shown. For
     * example, checked with priceDiff "0" shows the blue label and the start price, but the large
     * plain price and no difference. A null priceDiff counts as nonzero.
     */
    private void updatePriceAlert(Context context, boolean isChecked, String priceDiff) {
        if (isChecked) {
            binding.trackLabelText.setTextColor(ColorUtils2.getColor(context, R.color.blue_1));
            binding.trackLabelText.setText(R.string.my_collection_switch_price_alert_add);

            binding.startPriceText.setVisibility(View.VISIBLE);
            binding.startPriceText.setText(collection.getStartPrice(itemView.getContext()));
        } else {
            binding.trackLabelText.setTextColor(ColorUtils2.getColor(context, R.color.gray_dark));
            binding.trackLabelText.setText(R.string.my_collection_switch_price_alert_remove);

            binding.startPriceText.setVisibility(View.GONE);
        }

        if (!"0".equals(priceDiff) && isChecked) {
            binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.text_size_h6));
            binding.priceText.setText(collection.getSpannableStringPriceAlert(
                    context, collection.getPrice()));

            binding.diffPriceText.setVisibility(View.VISIBLE);
            binding.diffPriceText.setText(collection.getDiffPrice(itemView.getContext()));
        } else {
            binding.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.text_size_h3));
            binding.priceText.setText(collection.getSpannableStringPrice(context));

            binding.diffPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * Holders are reused, so the pay-type icons are reset before new ones are added, and the
     * switch is set with its listener detached. When price tracking is enabled, the price text
     * comes from updatePriceAlert; otherwise it comes from the plain price set below.
     */
    public void bind(CollectData data) {
        collection = data;
        PayTypeInfo.resetPayTypeIcon(binding.payTypeLayout);

        binding.collectButton.setSelected(collection.isCollection());
        binding.titleText.setText(collection.title);
        binding.storeText.setText(collection.getStoreInfo(itemView.getContext(), false));
        if (FeatureFlags.isPriceTrackEnabled()) {
            binding.trackSwitch.setOnCheckedChangeListener(null);
            binding.trackSwitch.setChecked(collection.isTrack);
            binding.trackSwitch.setOnCheckedChangeListener(trackCheckedListener);

            updatePriceAlert(itemView.getContext(), collection.isTrack, collection.trackPriceDiff);
        }
        binding.productImage.setImageUrl(collection.image);
        binding.productImage.setInventory(collection.inventory);

        PayTypeInfo.initPayTypeIcon(collection.payType, binding.payTypeLayout);

        if (!FeatureFlags.isPriceTrackEnabled()) {
            binding.priceText.setText(collection.getSpannableStringPrice(itemView.getContext()));
        }
        String shippingInfo = collection.getShipPrice(itemView.getContext());
        // A null shipping string hides the line; any other value is shown.
        if (shippingInfo == null) {
            binding.shipPriceText.setVisibility(View.GONE);
        } else {
            binding.shipPriceText.setVisibility(View.VISIBLE);
            binding.shipPriceText.setText(shippingInfo);
        }
    }
}
