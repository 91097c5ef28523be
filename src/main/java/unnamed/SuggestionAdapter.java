/*
 * Holds two lists: suggestions, the last set passed to setSuggestions, and shown, the subset the
 * rows display. filter rebuilds shown from suggestions without a fetch. setSuggestions resets
 * shown to the full new set. Both redraw every row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search box's suggestions while typing. filter narrows the last suggestions to those holding
 * the typed text at once, until setSuggestions brings the fetched ones. A tapped suggestion goes to
 * the listener.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.Holder> {
    private final ArrayList<String> suggestions = new ArrayList<>();
    private final ArrayList<String> shown = new ArrayList<>();
    private SearchInput.Listener listener;

    public void setListener(SearchInput.Listener listener) {
        this.listener = listener;
    }

    public void setSuggestions(ArrayList<String> items) {
        suggestions.clear();
        // A null list clears the suggestions and leaves no rows.
        if (items != null) {
            suggestions.addAll(items);
        }
        shown.clear();
        shown.addAll(suggestions);
        notifyDataSetChanged();
    }

    /**
     * text must be non-null. Matching ignores case under the ROOT locale, so the result does not
     * depend on the device language. An empty text matches every suggestion. With "iPhone 15" and
     * "Pixel", the text "PHO" becomes "pho" and keeps only "iPhone 15".
     */
    public void filter(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        shown.clear();
        for (String suggestion : suggestions) {
            if (suggestion.toLowerCase(Locale.ROOT).contains(lower)) {
                shown.add(suggestion);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(SearchKeywordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.binding.keyword.setText(shown.get(position));
    }

    class Holder extends RecyclerView.ViewHolder {
        private final SearchKeywordItemBinding binding;

        Holder(final SearchKeywordItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the tapped row's displayed text, which is the suggestion bound at
                        // that position.
                        listener.onSearch(binding.keyword.getText().toString());
                    }
                }
            });
        }
    }
}
