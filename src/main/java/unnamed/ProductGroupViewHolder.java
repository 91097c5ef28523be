package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.ProductInfoData;
import tw.com.selrimex.data.search.ProductGroupData;

/**
 * The search result row of a product sold by several stores (view type 5): the product opens its
 * detail page, and each store offer below it opens that store's page.
 */
public class ProductGroupViewHolder extends RecyclerView.ViewHolder {
    private final ProductGroupBinding binding;
    private final BaseSearchAdapter adapter;
    private final Context context;
    private ProductGroupData data;
    private String messageId;

    public ProductGroupViewHolder(ProductGroupBinding binding, BaseSearchAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
        this.context = itemView.getContext();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As for the adapter's outbound clicks, a row reached from a message counts as
                // its goal.
                if (messageId != null) {
                    Analytics.getInstance().sendEvent("notification_goal", messageId, data.title);
                }
                ProductGroupViewHolder.this.adapter.openProductGroup(v.getContext(), data, getBindingAdapterPosition());
            }
        });
    }

    /**
     * The message the search was opened from, or null.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void bind(ProductGroupData productGroupData) {
        data = productGroupData;
        binding.titleView.setText(data.title);
        binding.priceView.setText(data.getSpannableStringPrice(context));
        binding.storeView.setText(data.getStoreInfo(context, false));
        binding.productImage.setImageUrl(data.image);
        binding.productImage.setInventory(data.inventory);

        binding.storeList.removeAllViews();
        if (data.extraDataInfo == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final ProductInfoData info : data.extraDataInfo) {
            SearchKeywordItemBinding row = SearchKeywordItemBinding.inflate(inflater, binding.storeList, true);
            row.keyword.setText(TextUtils.concat(info.store == null ? "" : info.store, "  ", info.getSpannableStringPrice(context)));
            row.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.handleProductClick(v.getContext(), info);
                }
            });
        }
    }
}
