/*
 * Holds one row that shows a group's posts in a horizontal nested RecyclerView. The constructor
 * wires that list to a new adapter and to a RecycledViewPool supplied by the caller. bindData
 * hands each group to the adapter and redraws the whole nested list.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.shop.PlusGroupPostData;

public class PlusGroupViewHolder extends RecyclerView.ViewHolder {
    private PlusGroupBinding binding;
    private PlusGroupAdapter adapter;
    private PlusGroupPostData groupData;
    private RecyclerView.RecycledViewPool recycledViewPool;

    public PlusGroupViewHolder(PlusGroupBinding binding, RecyclerView.RecycledViewPool recycledViewPool) {
        super(binding.getRoot());
        this.binding = binding;
        this.recycledViewPool = recycledViewPool;
        adapter = new PlusGroupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.binding.getRoot().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setAdapter(adapter);
        // Sharing the passed pool lets nested lists in different rows reuse each other's item
        // views instead of each creating its own.
        this.binding.recyclerView.setRecycledViewPool(this.recycledViewPool);
    }

    public void bindData(PlusGroupPostData groupData) {
        this.groupData = groupData;
        adapter.setData(groupData);
        adapter.notifyDataSetChanged();
    }
}
