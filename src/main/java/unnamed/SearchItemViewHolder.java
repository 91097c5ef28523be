package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.adapter.search.SearchAllListGridAdapter;
import tw.com.selrimex.adapter.search.SearchBidListGridAdapter;
import tw.com.selrimex.adapter.search.SearchFeebeeListGridAdapter;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.data.ItemData;
import tw.com.selrimex.data.ItemsAttributeData;

/**
 * Grid cell for one search result. The constructor wires the click handlers once. A tap on the
 * cell opens the store through the adapter, and the compare button opens a CollectActions dialog
 * whose choices come back through itemActions. The collect button toggles the favorite while
 * online. bind fills every view from an ItemData and sets the item field that all handlers read at
 * click time, so bind must run before any click is handled.
 */
public class SearchItemViewHolder extends BaseViewHolder {

  private Context context;
  private ItemGridBinding binding;

  public SearchItemViewHolder(ItemGridBinding itemBinding, BaseSearchAdapter adapter) {
    super(itemBinding.getRoot(), itemBinding.contentView, null);
    setIconView(itemBinding.iconView);
    setTagView(itemBinding.tagView);
    binding = itemBinding;
    context = itemView.getContext();
    // adapter and item are inherited fields; the handlers read them when clicked, so they always
    // act on the latest bound item.
    this.adapter = adapter;

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchItemViewHolder.this.adapter.handleStoreClick(v.getContext(), item);
      }
    });
    binding.compareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cast needs the view's context to be a FragmentActivity, whose support fragment
        // manager shows the dialog.
        FragmentActivity activity = (FragmentActivity)context;
        CollectActions.newInstance(item)
            .setCompareListener(itemActions)
            .show(activity.getSupportFragmentManager(), CollectActions.TAG);
      }
    });
    binding.collectButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // When offline, nothing is toggled.
        if (!DimensionUtils.isOnline(v.getContext())) {
          return;
        }

        // The price alert toggles first, and only for collected, tracked items with the feature
        // on. The favorite toggle runs in every online case.
        if (FeatureFlags.isTrackEnabled() && item.isCollection() && item.isTrack) {
          BaseSearchAdapter.togglePriceAlert(v.getContext(), item);
        }

        BaseSearchAdapter.toggleFavorite(v.getContext(), binding.collectButton, item, true, "search result", SearchItemViewHolder.this.adapter.getTabName());
      }
    });
  }

  /**
   * Field initializers run after the super constructor and before the constructor body, so this
   * listener exists before the compare handler can pass it.
   */
  private CollectActions.CompareListener itemActions = new CollectActions.CompareListener() {
    @Override
    public void onComparePageClick() {
      Analytics.getInstance().track("compare_page", "click", "srp");

      CollectActions.openComparePage(context, "srp", item);
    }

    @Override
    public void onCompareStatusClick(CompareStatusData status) {
      String prefixScreenName = null;
      // The screen prefix comes from the adapter subclass; for example, a bid-list adapter gives
      // "SRP_bid_tab", and any other adapter leaves it null.
      if (adapter instanceof SearchFeebeeListGridAdapter) {
        prefixScreenName = "SRP_tab";
      } else if (adapter instanceof SearchBidListGridAdapter) {
        prefixScreenName = "SRP_bid_tab";
      } else if (adapter instanceof SearchAllListGridAdapter) {
        prefixScreenName = "SRP_all_tab";
      }

      CollectActions.showCompareStatus(context, item, prefixScreenName);
    }

    @Override
    public void onCollectClick() {
      // Reuses the collect button's handler, including its online check.
      binding.collectButton.performClick();
    }

    @Override
    public void onTrackClick() {
      CollectActions.toggleTrack(context, item, binding.collectButton, adapter.getTabName());
    }
  };

  public void bind(ItemData data) {
    item = data;
    binding.titleView.setText(data.title);
    binding.collectButton.setSelected(data.isCollection());
    binding.productImage.setImageUrl(item.image);
    binding.productImage.setInventory(item.inventory);
    // A null or empty activity text hides the view; otherwise the text "Sale" shows as " (Sale)".
    if (TextUtils.isEmpty(item.activityText)) {
      binding.activityView.setVisibility(View.GONE);
    } else {
      binding.activityView.setVisibility(View.VISIBLE);
      // activityTextColor must be a string Color.parseColor accepts, or it throws
      // IllegalArgumentException.
      binding.activityView.setTextColor(Color.parseColor(item.activityTextColor));
      binding.activityView.setText(String.format(" (%s)", item.activityText));
    }
    binding.storeView.setText(item.getStoreInfo(context, false));
    binding.priceView.setText(item.getSpannableStringPrice(context));
    // The rebate icon goes on the left of the store text.
    if (item.isRebatePoint()) {
      binding.storeView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.icon_tripos_rebate_24dp), null, null, null);
    } else {
      // Clearing the drawables matters because the holder is reused for items without rebates.
      binding.storeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    // A campaign tag takes priority; otherwise only the first attribute is shown, and a null or
    // empty attribute list leaves the tag hidden.
    if (item.isCampaign()) {
      binding.tagView.setVisibility(View.VISIBLE);
      binding.tagView.setTextColor(ContextCompat.getColor(context, R.color.item_campaign_text));
      binding.tagView.setText(R.string.item_promotion_title);
      binding.tagView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_campaign_bg));
    } else {
      // The tag is hidden first, so it stays hidden unless an attribute follows.
      binding.tagView.setVisibility(View.GONE);
      if (item.itemAttribute != null && item.itemAttribute.size() > 0) {
        binding.tagView.setVisibility(View.VISIBLE);
        ItemsAttributeData attribute = item.itemAttribute.get(0);
        binding.tagView.setText(attribute.text);
        binding.tagView.setTextColor(Color.parseColor(attribute.textColor));
        binding.tagView.setBackgroundColor(Color.parseColor(attribute.textBackgroundColor));
      }
    }
  }
}
