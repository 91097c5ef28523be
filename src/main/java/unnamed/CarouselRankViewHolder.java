/*
 * Binds CarouselRankData to a title and a horizontal list. The list's adapter is created once and
 * its items are replaced on each bind. The "more" listener is set once in the constructor and
 * reads the last bound data when clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.data.shop.CarouselRankData;
import tw.com.selrimex.gui.RankActivity;

/**
 * The shopping feed's rank carousel: a title, a horizontal list of ranked items and "more", which
 * opens the rank screen at this carousel's category.
 */
public class CarouselRankViewHolder extends RecyclerView.ViewHolder {
    private final ItemShoppingCarouselRankBinding binding;
    private final CarouselRankAdapter adapter = new CarouselRankAdapter();
    private CarouselRankData data;

    public CarouselRankViewHolder(ItemShoppingCarouselRankBinding binding, RecyclerView.RecycledViewPool viewPool) {
        super(binding.getRoot());
        this.binding = binding;
        binding.recyclerViewRank.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The pool comes from the caller, so rank carousels sharing it can reuse one another's
        // item views.
        binding.recyclerViewRank.setRecycledViewPool(viewPool);
        binding.recyclerViewRank.setAdapter(adapter);
        binding.textViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the first bind has no category and does nothing.
                if (data == null) {
                    return;
                }
                Analytics.getInstance().logEvent("rank more", "click", data.cname);
                Intent intent = new Intent(v.getContext(), RankActivity.class);
                intent.putExtra("category", data.cname);
                v.getContext().startActivity(intent);
            }
        });
    }

    public void bind(CarouselRankData data) {
        this.data = data;
        binding.textViewTitle.setText(data.title);
        if (data.items != null) {
            adapter.replaceItems(data.items);
        } else {
            adapter.replaceItems(new ArrayList<>());
        }
    }
}
