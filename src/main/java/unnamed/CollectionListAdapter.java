package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;
import tw.com.selrimex.data.CollectData;
import tw.com.selrimex.worker.CollectWorker;
import tw.com.selrimex.worker.PriceAlertWorker;

/**
 * The "my collection" list (CollectViewHolder rows), and the collect and price-alert actions the
 * rows call.
 */
public class CollectionListAdapter extends MyListAdapter<CollectData> {
    private static final int TYPE_ITEM = 1;
    private TrackingHelper trackingHelper;

    public CollectionListAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setTrackingHelper(TrackingHelper trackingHelper) {
        this.trackingHelper = trackingHelper;
    }

    @Override
    int getEmptyText() {
        return R.string.empty_collection;
    }

    @Override
    int getItemType(int position) {
        return TYPE_ITEM;
    }

    @Override
    RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new CollectViewHolder(ListItem2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false), this);
    }

    @Override
    void bindItem(RecyclerView.ViewHolder holder, int position) {
        CollectViewHolder row = (CollectViewHolder) holder;
        row.bind(items.get(position));
        row.updateCompareStatus();
        if (trackingHelper != null) row.fetchCompare(trackingHelper, "my_favorite");
    }

    public void openItem(Context context, CollectData item, int position) {
        Analytics.getInstance().trackEvent("my_favorite", "click", String.valueOf(position));
        UrlOpener.openUrl(context, item.getUrl());
    }

    /**
     * Collects an uncollected item or removes a collected one, on the server and on the button.
     * When notify is set the listener gets the new collected state.
     */
    public static void toggleCollect(Context context, ImageButton button, CompoundButton.OnCheckedChangeListener listener,
                                     CollectData item, boolean notify) {
        boolean collected = !item.isCollection();
        item.setCollection(collected);
        button.setSelected(collected);
        CollectWorker.enqueueFromItem(context, collected ? "add" : "remove_1", item);
        Toast.makeText(context, collected ? R.string.collection_add : R.string.collection_delete, Toast.LENGTH_SHORT).show();
        if (notify && listener != null) listener.onCheckedChanged(null, collected);
    }

    /**
     * Turns the item's price alert over (off when the item is no longer collected) and sends it.
     */
    public static void syncCollect(Context context, CollectData item) {
        item.isTrack = item.isCollection() && !item.isTrack;
        PriceAlertWorker.enqueueAlert(context, item.isTrack ? "add" : "remove", item.getUrlTitle(), item.getProvider());
    }
}
