package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.search.RecommendData;

/**
 * List row that shows recommended items in a sideways RecyclerView. The constructor wires spacing,
 * the layout manager and an item adapter tied to the parent search adapter, and does this once.
 * bind only swaps the items in, so one holder can be rebound to new data.
 */
public class RecommendViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private RecommendBinding binding;
    private RecommendItemAdapter itemAdapter;
    private RecommendData recommendData;
    private BaseSearchAdapter adapter;

    public RecommendViewHolder(RecommendBinding recommendBinding, BaseSearchAdapter baseSearchAdapter) {
        super(recommendBinding.getRoot());
        binding = recommendBinding;
        adapter = baseSearchAdapter;
        context = binding.getRoot().getContext();

        // One item adapter per holder, kept across binds and exposed through getItemAdapter.
        itemAdapter = new RecommendItemAdapter(adapter);
        // The 4dp gap is converted to pixels for this screen's density before being given to the
        // decoration.
        int dp4 = DimensionUtils.dpToPx(context, 4);
        GridSpacingDecoration decoration = new GridSpacingDecoration(dp4);
        // The decoration is added once here; adding it on every bind would stack the spacing.
        binding.recommendList.addItemDecoration(decoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // The recommendations scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recommendList.setLayoutManager(layoutManager);
        binding.recommendList.setAdapter(itemAdapter);
    }

    public void bind(RecommendData data) {
        recommendData = data;
        // Rebinding replaces the whole item list in the existing adapter.
        itemAdapter.setItems(recommendData.items);
    }

    public RecommendItemAdapter getItemAdapter() {
        return itemAdapter;
    }
}
