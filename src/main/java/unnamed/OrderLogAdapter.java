package unnamed;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderLogData;

/**
 * An order log as a list, drawn like PlusOrderLog2Fragment's order blocks: per order a header row
 * (order id, product title), then its entries as a timeline. The first entry is the current state
 * and is highlighted; the last entry of each order has no connecting line.
 */
public class OrderLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ORDER = 1;
    private static final int TYPE_LOG = 2;

    /**
     * One entry per row: an OrderLogData for a header, a LogData for an entry.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    /**
     * Rows that end an order's timeline.
     */
    private final ArrayList<Integer> lastRows = new ArrayList<>();

    public void setLogData(StoreOrderLogData logData) {
        rows.clear();
        lastRows.clear();
        if (logData.orderLogs != null) {
            for (StoreOrderLogData.OrderLogData orderLog : logData.orderLogs) {
                rows.add(orderLog);
                rows.addAll(orderLog.logs);
                lastRows.add(rows.size() - 1);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof StoreOrderLogData.OrderLogData ? TYPE_ORDER : TYPE_LOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ORDER) {
            return new OrderViewHolder(ViewPlusOrderItemBinding.inflate(inflater, parent, false));
        }
        return new LogViewHolder(ViewPlusOrderLogItemBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderViewHolder) {
            StoreOrderLogData.OrderLogData orderLog = (StoreOrderLogData.OrderLogData) rows.get(position);
            ((OrderViewHolder) holder).binding.textViewOrderId.setText(orderLog.orderId);
            ((OrderViewHolder) holder).binding.textViewProductTitle.setText(orderLog.productTitle);
            return;
        }
        ViewPlusOrderLogItemBinding binding = ((LogViewHolder) holder).binding;
        StoreOrderLogData.LogData log = (StoreOrderLogData.LogData) rows.get(position);
        boolean last = lastRows.contains(position);
        if (TextUtils.isEmpty(log.description)) {
            // As in the shipment log: an empty description keeps its space except on the last row.
            binding.textViewDescription.setVisibility(last ? View.GONE : View.INVISIBLE);
        } else {
            binding.textViewDescription.setVisibility(View.VISIBLE);
            binding.textViewDescription.setText(log.description);
        }
        binding.viewLine.setVisibility(last ? View.GONE : View.VISIBLE);
        // Position 1 is the first entry under the first order header.
        if (position == 1) {
            binding.imageViewCircle.setBackgroundResource(R.drawable.icon_orange_circle);
            SpannableString title = new SpannableString(log.getTitleDatetime());
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(binding.getRoot().getContext(), R.color.orange)),
                    0, log.title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.textViewTitleDatetime.setText(title);
        } else {
            // Recycled rows drop the highlight again (the layout has no background).
            binding.imageViewCircle.setBackgroundResource(0);
            binding.textViewTitleDatetime.setText(log.getTitleDatetime());
        }
    }

    private static class OrderViewHolder extends RecyclerView.ViewHolder {
        final ViewPlusOrderItemBinding binding;

        OrderViewHolder(ViewPlusOrderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class LogViewHolder extends RecyclerView.ViewHolder {
        final ViewPlusOrderLogItemBinding binding;

        LogViewHolder(ViewPlusOrderLogItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
