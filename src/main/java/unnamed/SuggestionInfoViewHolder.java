/*
 * Shows one search-result row of suggested words as chips and turns a chip tap into an analytics
 * event and a related-search screen. bind stores the row data and rebuilds the chips, which all
 * share one click listener that reads the stored data when a chip is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.search.SuggestionInfoData;
import tw.com.selrimex.gui.RelativeSearchActivity;

/**
 * The search result row of suggested words (view type 17): a tapped word opens its related search
 * with the row's suggestion type.
 */
public class SuggestionInfoViewHolder extends RecyclerView.ViewHolder {
    private final SuggestionInfoBinding binding;
    private final BaseSearchAdapter adapter;
    private SuggestionInfoData data;

    /**
     * One listener serves every chip. The term is the tapped chip's own text, and the suggestion
     * type comes from whatever data the last bind stored.
     */
    private final View.OnClickListener wordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String term = ((Chip) view).getText().toString();
            // The event action falls back to "click" when the adapter has none.
            Analytics.getInstance().sendEvent("suggestion", adapter.action == null ? "click" : adapter.action, term);
            Intent intent = new Intent(view.getContext(), RelativeSearchActivity.class);
            intent.putExtra("term", term);
            intent.putExtra("suggest_type", data.suggestionType);
            view.getContext().startActivity(intent);
        }
    };

    public SuggestionInfoViewHolder(SuggestionInfoBinding binding, BaseSearchAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    public void bind(SuggestionInfoData suggestionInfoData) {
        data = suggestionInfoData;
        // Holders are reused, so the old chips are removed before the new words are added.
        binding.chipGroup.removeAllViews();
        DimensionUtils.addChips(itemView.getContext(), data.items, binding.chipGroup, wordListener);
    }
}
