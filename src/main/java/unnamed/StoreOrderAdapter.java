/*
 * A RecyclerView adapter that lists store group entries under a single first row. Position 0
 * always has view type 1 and is built from the footer binding, and positions 1 to n map to items 0
 * to n-1 as group rows. With no items the list is empty, header included. Tapping a group row
 * opens that group's url, and the first row's button opens a fixed page in a custom tab.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.plus.StoreOrderPostData;

public class StoreOrderAdapter extends RecyclerView.Adapter {
    private static final String TAG = Logger.tagOf(StoreOrderAdapter.class);
    private ArrayList<StoreOrderPostData.StoreGroupData> items = new ArrayList<>();

    /**
     * Triggers a full refresh, since every row, header included, disappears.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Notifies only the rows added: with 3 items (count 4), adding 2 gives count 6 and inserts
     * positions 4–5. The first add into an empty list starts at 0, so it also inserts the header
     * row.
     */
    public void addItems(ArrayList<StoreOrderPostData.StoreGroupData> data) {
        int position = getItemCount();
        items.addAll(data);

        notifyItemRangeInserted(position, getItemCount() - position);
    }

    /**
     * One extra row for the header, but only when there is at least one item.
     */
    @Override
    public int getItemCount() {
        if (items.isEmpty())
            return 0;
        else
            return 1 + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1; // header
        else
            return 2; // ITEM_VIEW
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // The header row has nothing to bind.
        if (viewType != 2) // is not ITEM_VIEW
            return;

        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        // Shifts past the header row at position 0.
        groupHolder.bindGroup(items.get(position - 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 1: // header
                return new FooterViewHolder(FooterItemBinding.inflate(inflater, parent, false));
            case 2: // ITEM_VIEW
                return new GroupViewHolder(PlusGroupItemBinding.inflate(inflater, parent, false));
            // Any other type falls back to an empty holder, although getItemViewType returns only
            // 1 or 2.
            default:
                return EmptyViewHolders.create(inflater, parent);
        }
    }

    private static class GroupViewHolder extends RecyclerView.ViewHolder {
        private PlusGroupItemBinding binding;
        private StoreOrderPostData.StoreGroupData group;

        public GroupViewHolder(PlusGroupItemBinding b) {
            super(b.getRoot());
            binding = b;

            // The listener is set once per holder and reads the group field, so it opens whichever
            // group was bound most recently.
            b.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openUrl(v.getContext(), group.url);
                }
            });
        }

        public void bindGroup(StoreOrderPostData.StoreGroupData data) {
            group = data;

            binding.nameText.setText(group.name);
            binding.totalText.setText(group.getGroupMemberCount());

            ImageLoader.load(group.icon, binding.logoImage);
            ImageLoader.load(group.channelIcon, binding.channelImage);
        }
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterItemBinding binding;

        public FooterViewHolder(FooterItemBinding b) {
            super(b.getRoot());
            binding = b;

            // Opens a fixed address in a custom tab; this holder binds no data.
            b.linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentLauncher.openInCustomTab(v.getContext(), "https://shop.example");
                }
            });
        }
    }
}
