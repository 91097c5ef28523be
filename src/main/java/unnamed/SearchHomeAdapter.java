/*
 * Shows up to two sections, hot keywords first and then search history, each built from a list the
 * caller replaces through the setters. The item count and the mapping from position to section
 * both depend on which lists are non-empty, so an empty list drops its section and moves the other
 * one to position 0. Every change redraws the whole adapter.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

import tw.com.selrimex.R;

/**
 * The search landing page: a section of hot keywords and a section of search history, each a title
 * over keyword chips; the history section's title row has the clear button. A section without
 * keywords is left out; the chips go to the listener given at construction.
 */
public class SearchHomeAdapter extends RecyclerView.Adapter<SearchHomeAdapter.SectionHolder> {
    private final Activity activity;
    private final View.OnClickListener chipListener;
    /**
     * This is read at bind time, so a listener set after the history row is bound reaches that row
     * only on the next notify.
     */
    private View.OnClickListener onClearHistoryClickListener;
    private final ArrayList<String> hotKeywords = new ArrayList<>();
    private final ArrayList<String> history = new ArrayList<>();

    public SearchHomeAdapter(Activity activity, View.OnClickListener chipListener) {
        this.activity = activity;
        this.chipListener = chipListener;
    }

    public void setOnClearHistoryClickListener(View.OnClickListener listener) {
        this.onClearHistoryClickListener = listener;
    }

    /**
     * The list is copied into the adapter's own list. Null counts as empty, which removes the hot
     * section.
     */
    public void setHotKeywords(ArrayList<String> keywords) {
        hotKeywords.clear();
        if (keywords != null) {
            hotKeywords.addAll(keywords);
        }
        notifyDataSetChanged();
    }

    public void setHistory(ArrayList<String> keywords) {
        history.clear();
        if (keywords != null) {
            history.addAll(keywords);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the history section; the hot keywords stay.
     */
    public void clear() {
        history.clear();
        notifyDataSetChanged();
    }

    /**
     * The stored history was cleared.
     */
    public void clearHistory() {
        // Only the in-memory list is emptied; nothing in this adapter writes to stored history.
        clear();
    }

    /**
     * With no hot keywords, position 0 is the history section. For example, hot empty and history
     * holding 3 entries gives a count of 1, and position 0 binds as history.
     */
    private boolean isHotSection(int position) {
        return position == 0 && !hotKeywords.isEmpty();
    }

    @Override
    public int getItemCount() {
        return (hotKeywords.isEmpty() ? 0 : 1) + (history.isEmpty() ? 0 : 1);
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_home_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        boolean hot = isHotSection(position);
        holder.title.setText(hot ? R.string.search_hot_title : R.string.search_history_title);
        holder.clear.setVisibility(hot ? View.GONE : View.VISIBLE);
        // The two sections reuse each other's holders. So the hot section resets the listener to
        // null, and old chips are removed before new ones are added, or they would pile up.
        holder.clear.setOnClickListener(hot ? null : onClearHistoryClickListener);
        holder.chips.removeAllViews();
        DimensionUtils.addChips(activity, hot ? hotKeywords : history, holder.chips, chipListener);
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView clear;
        final ChipGroup chips;

        SectionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textView_section_title);
            clear = view.findViewById(R.id.textView_section_clear);
            chips = view.findViewById(R.id.chipGroup_section);
        }
    }
}
