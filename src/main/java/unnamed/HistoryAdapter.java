/*
 * Lays out two keyword lists as one flat list and maps positions to rows with historyRows(). For
 * example, with 3 history entries and 2 hot keywords there are 8 rows: 0 is the history title, 1-3
 * are the history keywords and 4 is the clear row. Row 5 is the hot title and rows 6-7 are the hot
 * keywords. Title rows are made bold when they are created. The view type alone decides what a
 * click does: the clear row calls the clear listener, a keyword row searches its text, and a title
 * does nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;

/**
 * The search box's list while the field is empty: the search history under its title, then a row
 * that clears it, then the hot keywords under theirs. A tapped keyword goes to the listener; a
 * section without keywords is left out.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_KEYWORD = 1;
    private static final int TYPE_CLEAR = 2;

    /**
     * The adapter's own copies; the setters copy the caller's list, so later changes to that list
     * show only after it is set again.
     */
    private final ArrayList<String> history = new ArrayList<>();
    private final ArrayList<String> hotItems = new ArrayList<>();
    /**
     * Either listener may be null, and the matching clicks then do nothing.
     */
    private SearchInput.Listener listener;
    private OnClearListener onClearListener;

    public interface OnClearListener {
        void onClear();
    }

    public void setListener(SearchInput.Listener listener) {
        this.listener = listener;
    }

    public void setOnClearListener(OnClearListener onClearListener) {
        this.onClearListener = onClearListener;
    }

    /**
     * A null list clears the history rows.
     */
    public void setHistory(ArrayList<String> items) {
        history.clear();
        if (items != null) {
            history.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setHotItems(ArrayList<String> items) {
        hotItems.clear();
        if (items != null) {
            hotItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops the shown history; the hot keywords stay.
     */
    public void clearItems() {
        history.clear();
        // Needed because the row count shrinks by history.size() + 2 and the hot block moves up to
        // position 0.
        notifyDataSetChanged();
    }

    /**
     * Rows: history title, history keywords, clear row (when there is history), hot title, hot
     * keywords (when there are hot keywords).
     */
    private int historyRows() {
        // Adds 2 for the title and the clear row; 3 entries give 5 rows, and empty history gives
        // none, not even a title.
        return history.isEmpty() ? 0 : history.size() + 2;
    }

    @Override
    public int getItemCount() {
        // The hot block adds one title row: 3 history and 2 hot keywords give 5 + 3 = 8.
        return historyRows() + (hotItems.isEmpty() ? 0 : hotItems.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        int historyRows = historyRows();
        if (position < historyRows) {
            if (position == 0) {
                return TYPE_TITLE;
            }
            // The last history row is the clear row; with 3 entries that is position 4.
            return position == historyRows - 1 ? TYPE_CLEAR : TYPE_KEYWORD;
        }
        // The first row past the history block is the hot title, for example position 5.
        return position == historyRows ? TYPE_TITLE : TYPE_KEYWORD;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchKeywordItemBinding binding = SearchKeywordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (viewType == TYPE_TITLE) {
            // Set only at creation; RecyclerView reuses holders only within the same view type, so
            // a keyword row never inherits the bold face.
            binding.keyword.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int historyRows = historyRows();
        switch (holder.getItemViewType()) {
            case TYPE_TITLE:
                // Position 0 is the history title only when there is history; without it, the
                // title at 0 is the hot title.
                holder.bind(position == 0 && historyRows > 0 ? R.string.search_history_title : R.string.search_hot_title);
                break;
            case TYPE_CLEAR:
                holder.bind(R.string.search_history_clear);
                break;
            default:
                // The minus 1 skips each block's title: position 2 gives history index 1, and
                // position 6 gives hot index 6 - 5 - 1 = 0.
                holder.bind(position < historyRows ? history.get(position - 1) : hotItems.get(position - historyRows - 1));
                break;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        private final SearchKeywordItemBinding binding;

        Holder(SearchKeywordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = getItemViewType();
                    if (type == TYPE_CLEAR) {
                        if (onClearListener != null) {
                            onClearListener.onClear();
                        }
                    } else if (type == TYPE_KEYWORD && listener != null) {
                        // Searches for the text shown in the row instead of looking it up in the
                        // lists.
                        listener.onSearch(Holder.this.binding.keyword.getText().toString());
                    }
                }
            });
        }

        void bind(int textRes) {
            binding.keyword.setText(textRes);
        }

        void bind(String keyword) {
            binding.keyword.setText(keyword);
        }
    }
}
