/*
 * Keeps its own copy of the keyword strings, fills one inflated row per keyword, and hands the
 * text of a tapped row to the listener set on the adapter. setKeywords replaces the whole list and
 * redraws every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A list of keywords (search history or suggestions); a tapped keyword goes to the listener.
 */
public class KeywordAdapter extends RecyclerView.Adapter<KeywordAdapter.Holder> {
    private final ArrayList<String> keywords = new ArrayList<>();
    private OnKeywordClickListener listener;

    public interface OnKeywordClickListener {
        void onKeywordClick(String keyword);
    }

    public void setOnKeywordClickListener(OnKeywordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the items, so later changes to the caller's list don't reach the adapter; null
     * empties the list.
     */
    public void setKeywords(ArrayList<String> items) {
        keywords.clear();
        if (items != null) {
            keywords.addAll(items);
        }
        // No finer change is known, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(SearchKeywordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.binding.keyword.setText(keywords.get(position));
    }

    class Holder extends RecyclerView.ViewHolder {
        private final SearchKeywordItemBinding binding;

        Holder(final SearchKeywordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is read at tap time, so one set after the rows exist still gets the
            // taps; with none set a tap does nothing.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the text the row shows, with no lookup by position.
                        listener.onKeywordClick(binding.keyword.getText().toString());
                    }
                }
            });
        }
    }
}
