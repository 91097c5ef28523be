/*
 * Binds each discount-coupon row from the item at its position. It loads the store icon, fills the
 * title, code, price and date texts, and sets a click listener that copies the code with a
 * copied-message string. It relies on the items list and activity kept by CouponRows.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CouponDiscountData;

/**
 * The coupon screen's discount codes (item_coupon rows): store icon, title, code, price info and
 * dates. A tap copies the code.
 */
public class CouponDiscountAdapter extends CouponRows<CouponDiscountData> {

    public CouponDiscountAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CouponDiscountData item = items.get(position);
        // Views are found by id on every bind rather than kept in a holder, so each bind repeats
        // the five lookups.
        View view = holder.itemView;
        ImageLoader.load(item.largeStoreIcon, (ImageView) view.findViewById(R.id.imageView_store_icon));
        ((TextView) view.findViewById(R.id.textView_coupon_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.textView_coupon_desc)).setText(activity.getString(R.string.coupon_code, item.code));
        ((TextView) view.findViewById(R.id.textView_coupon_price)).setText(item.getSpannableStringPriceInfo());
        ((TextView) view.findViewById(R.id.textView_coupon_date)).setText(item.dateTimeInfo);
        // The listener is set again on each bind, so a recycled row copies the code of the item
        // last bound to it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceIds.copyToClipboard(activity, item.store, item.code, R.string.coupon_code_copied);
            }
        });
    }
}
