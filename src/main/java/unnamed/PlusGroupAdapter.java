/*
 * Keeps a copy of a feed's group entries and draws each as a card with the group's name, member
 * count, logo and channel icon. Each card's binding is stored on its root view's tag when the
 * holder is created and read back when the card is bound. A click looks up the entry at tap time,
 * logs an analytics event and opens the group's url.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.shop.PlusGroupPostData;

/**
 * The cards of the shopping feed's +1 group row: each store group's logo, channel, name and
 * member count; a tap opens the group's page.
 */
public class PlusGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<PlusGroupPostData.GroupPostData> items = new ArrayList<>();

    /**
     * Only replaces the data; the holder tells the list what changed.
     */
    public void setData(PlusGroupPostData data) {
        items.clear();
        // A null list leaves the adapter empty instead of throwing.
        if (data.items != null) {
            items.addAll(data.items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PlusGroupItemBinding cell = PlusGroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell.getRoot()) {
        };
        // The holder is a bare anonymous ViewHolder with no fields, so this tag is how
        // onBindViewHolder finds the binding.
        cell.getRoot().setTag(cell);
        cell.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, because the holder is reused for other positions.
                // NO_POSITION covers a card that is being removed.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || items.get(position).group == null) {
                    return;
                }
                Analytics.getInstance().logEvent("plus group", "click", items.get(position).group.name);
                IntentLauncher.openUrl(v.getContext(), items.get(position).group.url);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlusGroupItemBinding cell = (PlusGroupItemBinding) holder.itemView.getTag();
        PlusGroupPostData.GroupPostData item = items.get(position);
        // Recycled cards keep the previous group's text and images, so an entry without a group
        // blanks all four views.
        if (item.group == null) {
            cell.nameText.setText("");
            cell.totalText.setText("");
            cell.logoImage.setImageDrawable(null);
            cell.channelImage.setImageDrawable(null);
            return;
        }
        cell.nameText.setText(item.group.name);
        cell.totalText.setText(item.group.getGroupMemberCount());
        ImageLoader.load(item.group.icon, cell.logoImage);
        ImageLoader.load(item.group.channelIcon, cell.channelImage);
    }
}
