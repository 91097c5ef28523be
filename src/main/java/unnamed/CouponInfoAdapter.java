/*
 * Fills each deal row of a coupon list; the shared base class keeps the items and inflates the
 * item_coupon rows, and this adapter sets a row's store icon, title, description, styled price
 * text and date text from the item at that position. A tap on the row opens the item's url through
 * the activity given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CouponInfoData;

/**
 * The coupon screen's deals (item_coupon rows): store icon, title, description, price info and
 * dates. A tap opens the deal's page.
 */
public class CouponInfoAdapter extends CouponRows<CouponInfoData> {

    public CouponInfoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener made below captures this position's item; a recycled row
        // gets a fresh listener on its next bind.
        final CouponInfoData item = items.get(position);
        View view = holder.itemView;
        ImageLoader.load(item.largeStoreIcon, (ImageView) view.findViewById(R.id.imageView_store_icon));
        ((TextView) view.findViewById(R.id.textView_coupon_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.textView_coupon_desc)).setText(item.desc);
        ((TextView) view.findViewById(R.id.textView_coupon_price)).setText(item.getSpannableStringPriceInfo());
        ((TextView) view.findViewById(R.id.textView_coupon_date)).setText(item.dateTimeInfo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.openUrl(activity, item.url);
            }
        });
    }
}
