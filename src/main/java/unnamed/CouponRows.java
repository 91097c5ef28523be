/*
 * Holds the rows of a coupon list and inflates item_coupon for every position; subclasses bind
 * each row from the protected items list and use the activity. Pages come in through addItems,
 * which appends and notifies only the inserted range, while clear empties the list and redraws
 * everything.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.selrimex.R;

/**
 * The list both coupon tabs share: item_coupon rows, added page by page.
 */
abstract class CouponRows<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Activity activity;
    protected final ArrayList<T> items = new ArrayList<>();

    CouponRows(Activity activity) {
        this.activity = activity;
    }

    public void addItems(List<T> newItems) {
        // The old size is where the new page starts, e.g. 20 rows plus a page of 10 notifies
        // positions 20 to 29.
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false)) {};
    }
}
