package unnamed;

import android.os.Bundle;

import tw.com.selrimex.data.BaseItemData;

/**
 * The extras ProductDetailActivity reads: the product's title and id, and the list position it
 * returns with its result.
 */
public class ProductDetailArgs {
    public static Bundle create(BaseItemData data, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", data.title);
        bundle.putString("pd_id", data.pgId);
        bundle.putInt("position", position);
        return bundle;
    }
}
