/*
 * Shows the point summary followed by history rows in one list, built on MyListAdapter, which
 * supplies the items and the activity. A null placeholder at index 0 of items makes list positions
 * equal item indexes. getItemType, createItemHolder and bindItem all treat position 0 as the
 * summary. setSummary stores the three counts and redraws, so it works whether it is called before
 * or after pages arrive.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Date;

import tw.com.selrimex.R;
import tw.com.selrimex.data.PointItemData;

/**
 * The "my" tab's points: a summary row (total, pending, expiring) above the point history rows
 * (ItemPointBinding).
 */
public class PointAdapter extends MyListAdapter<PointItemData> {
    private static final int TYPE_SUMMARY = 1;
    private static final int TYPE_ITEM = 2;
    /**
     * All three are zero until setSummary is called, so the summary row shows zeros until then.
     */
    private int total, pending, expiring;

    public PointAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setSummary(int total, int pending, int expiring) {
        this.total = total;
        this.pending = pending;
        this.expiring = expiring;
        notifyDataSetChanged();
    }

    @Override
    int getEmptyText() {
        return R.string.empty_point;
    }

    @Override
    int getItemType(int position) {
        // Relies on the null placeholder that addItems puts at index 0.
        return position == 0 ? TYPE_SUMMARY : TYPE_ITEM;
    }

    @Override
    public void addItems(java.util.List<PointItemData> newItems) {
        // The summary takes the first row once the first page has come, with or without items.
        if (items.isEmpty()) items.add(null);
        super.addItems(newItems);
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SUMMARY) {
            TextView summary = new TextView(parent.getContext());
            // Converts 16 dp to pixels. At a density of 2.0 this is 32 px on each side.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            summary.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(summary) {};
        }
        final ItemPointBinding binding = ItemPointBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(binding.getRootView()) {};
        // The binding is stored as the root's tag so that bindItem can get it back from
        // holder.itemView without a custom holder class.
        binding.getRootView().setTag(binding);
        return holder;
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(activity.getString(R.string.point_summary, total, pending, expiring));
            return;
        }
        // No offset is needed here, because the placeholder at index 0 makes position equal to the
        // item's index.
        PointItemData item = items.get(position);
        ItemPointBinding binding = (ItemPointBinding) holder.itemView.getTag();
        binding.title.setText(item.title);
        binding.subTitle.setText(item.subtitle);
        binding.idTitle.setText(String.valueOf(item.id));
        // A null symbol adds nothing instead of the word null. For example, symbol "+" with point
        // 50 shows "+50".
        binding.point.setText((item.symbol == null ? "" : item.symbol) + item.point);
        // The timestamp is treated as seconds and multiplied by 1000 to get the milliseconds Date
        // expects. For example, 1,000,000 becomes 1,000,000,000 ms.
        binding.date.setText(DateFormat.getDateInstance().format(new Date(item.timestamp * 1000)));
    }
}
