/*
 * A product row inflated from its binding: an image with an inventory badge, name, store and
 * price, plus a select toggle and a compare button. The select button's selected state is the
 * row's selected state, and each click on it reports to the OnItemSelectListener. The compare
 * button opens a CollectActions sheet whose collect action clicks the select button, running the
 * same flow. The setters fill the displayed fields and store url, pgId, provider and type. reset
 * restores placeholder content and drops the listener so the row can be reused.
 */
package tw.com.selrimex.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CompareStatusData;

import unnamed.AccountUtils;
import unnamed.CollectActions;
import unnamed.DimensionUtils;
import unnamed.ListItemBinding;

public class ListItem extends RelativeLayout {
    private ListItemBinding binding;
    private String url;
    private String pgId;
    private String provider;
    private String type;

    private OnItemSelectListener onItemSelectListener = null;

    public interface OnItemSelectListener {
        void onItemSelect(boolean select, ListItem listItem);
    }

    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout preview nothing is inflated and binding stays null.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToParent set to true, the layout's views are added directly into this row.
        binding = ListItemBinding.inflate(layoutInflater, this, true);

        binding.selectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user always gets false reported, and the button state is left
                // unchanged.
                if (!AccountUtils.isLoggedIn(v.getContext())) {
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(false, ListItem.this);
                    }
                } else if (binding.selectButton.isSelected()) {
                    // The state is toggled before notifying, so the listener already sees the new
                    // value through isSelected.
                    binding.selectButton.setSelected(false);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(false, ListItem.this);
                    }
                } else {
                    binding.selectButton.setSelected(true);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(true, ListItem.this);
                    }
                }
            }
        });

        binding.compareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built from the row's url, the displayed name and the selection at
                // click time. context must be a FragmentActivity because the sheet is shown
                // through its support fragment manager; any other context throws
                // ClassCastException.
                CollectActions.newInstance(url, binding.nameText.getText().toString(),
                        binding.selectButton.isSelected()).setCompareListener(new CollectActions.CompareListener() {

                    @Override
                    public void onComparePageClick() {

                    }

                    @Override
                    public void onCompareStatusClick(CompareStatusData compareStatusData) {

                    }

                    @Override
                    public void onCollectClick() {
                        // Without a connection the collect action does nothing. With one, it
                        // clicks the select button, which goes through the same login check,
                        // toggle and listener call as a direct tap.
                        if (!DimensionUtils.hasConnection(v.getContext())) {

                            return;
                        }
                        binding.selectButton.performClick();
                    }

                    @Override
                    public void onTrackClick() {

                    }
                }).setDismissible(true).show(((FragmentActivity) context).getSupportFragmentManager(), CollectActions.TAG);
            }
        });
    }

    public void setImageUrl(String url) {
        binding.itemImage.setImageUrl(url);
    }

    public void setName(String name) {
        binding.nameText.setText(name);
    }

    public void setStore(String store) {
        binding.storeText.setText(store);
    }

    public void setStoreInfo(String store, String url) {
        // Both store and url must be non-empty; otherwise the previous store text is left
        // unchanged.
        if (!TextUtils.isEmpty(store) && !TextUtils.isEmpty(url)) {
            binding.storeText.setText(
                    getContext().getString(R.string.item_product_store_info, store, url));
        }
    }

    public void setPrice(SpannableString price) {
        binding.priceText.setText(price);
    }

    public void setInventory(int inventory) {
        binding.itemImage.setInventory(inventory);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void reset() {
        // Passes null to the image tile's loader. The name shows the not-found text instead of
        // being emptied, and dropping the listener means a reused row reports to no one until a
        // new listener is set.
        setImageUrl(null);
        binding.nameText.setText(R.string.detail_not_found);
        binding.storeText.setText(null);
        binding.priceText.setText(null);
        onItemSelectListener = null;
    }

    public boolean hasPrice() {
        // Price presence is judged from the displayed text, so after reset hasPrice returns false.
        return !TextUtils.isEmpty(binding.priceText.getText().toString());
    }

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return binding.nameText.getText().toString();
    }

    public String getType() {
        return type;
    }

    public String getPgId() {
        return pgId;
    }

    /**
     * Row selection lives only in the select button's state; no separate field is kept.
     */
    @Override
    public boolean isSelected() {
        return binding.selectButton.isSelected();
    }

    @Override
    public void setSelected(boolean select) {
        binding.selectButton.setSelected(select);
    }
}
