/*
 * Keeps one list of StoreData that both binding and clicks read by adapter position. The list must
 * therefore change only through reset, addItems and updateItem, which also notify RecyclerView. A
 * tap on a row or on its check-in button first resolves the holder's current position and ignores
 * the tap while the holder has none.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.data.plus.StoreData;
import tw.com.selrimex.gui.PlusOrderMainActivity;

/**
 * The signed-in user's +1 groups (PlusStoreFragment), appended page by page. A checked-in group
 * opens its orders through the registered launcher with its position, so the result can clear its
 * new badge (updateItem). A group not checked in offers check-in: by Facebook login for the
 * accessToken method (the listener), else through its check-in page.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreViewHolder> {

    public interface StoreItemListener {
        void onLoginRequested(String groupId);
    }

    /**
     * Owned by the adapter: addItems copies the references into it, so the caller's list is not
     * kept, but the StoreData objects are shared.
     */
    private final ArrayList<StoreData> items = new ArrayList<>();
    private ActivityResultLauncher<Intent> launcher;
    private StoreItemListener itemListener;

    public void registerLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void setItemListener(StoreItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void reset() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<StoreData> stores) {
        // The insert starts at the old size: with 20 items and 10 added, rows 20 to 29 are
        // announced as inserted.
        int start = items.size();
        items.addAll(stores);
        notifyItemRangeInserted(start, stores.size());
    }

    /**
     * position must be a current index, such as the one sent with the orders intent; only that row
     * rebinds.
     */
    public void updateItem(int position, boolean isNew) {
        items.get(position).isNew = isNew;
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreViewHolder(ItemPlusStoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        StoreData store = items.get(position);
        ItemPlusStoreBinding binding = holder.binding;
        binding.textStoreName.setText(store.storeName);
        ImageLoader.load(store.storeIconUrl, binding.imageStoreIcon);
        ArrayList<String> groupNames = new ArrayList<>();
        // A null group list gives empty text instead of an error.
        if (store.groupList != null) {
            for (StoreData.GroupData group : store.groupList) {
                groupNames.add(group.name);
            }
        }
        // Group names are joined with the ideographic comma, so groups A and B show as "A、B".
        binding.textStoreGroups.setText(TextUtils.join("、", groupNames));
        binding.textNew.setVisibility(store.isNew ? View.VISIBLE : View.GONE);
        // The button shows only for groups not yet checked in; a row tap then also leads to
        // check-in.
        binding.buttonCheckin.setVisibility(store.isCheckin ? View.GONE : View.VISIBLE);
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        final ItemPlusStoreBinding binding;

        StoreViewHolder(ItemPlusStoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // NO_POSITION occurs while the adapter is changing; the tap is then ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                StoreData store = items.get(position);
                if (!store.isCheckin) {
                    checkin(v, store);
                    return;
                }
                Intent intent = new Intent(v.getContext(), PlusOrderMainActivity.class);
                intent.putExtra("group_id", store.id);
                intent.putExtra("position", getAdapterPosition());
                intent.putExtra("is_new", store.isNew);
                // launcher has no null check, so registerLauncher must run before a checked-in row
                // can be tapped.
                launcher.launch(intent);
            });
            binding.buttonCheckin.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    checkin(v, items.get(getAdapterPosition()));
                }
            });
        }

        private void checkin(View v, StoreData store) {
            // A group bound by access token goes to the listener, which is skipped if null;
            // otherwise a non-empty check-in URL is opened; a group with neither does nothing.
            if (store.isBindAccessToken()) {
                if (itemListener != null) {
                    itemListener.onLoginRequested(store.id);
                }
            } else if (!TextUtils.isEmpty(store.checkinUrl)) {
                IntentLauncher.openUrl(v.getContext(), store.checkinUrl);
            }
        }
    }
}
