package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.adapter.search.BaseSearchAdapter;
import tw.com.selrimex.data.BaseItemData;
import tw.com.selrimex.data.CompareStatusData;
import tw.com.selrimex.gui.CompareActivity;

/**
 * The compare/collect action sheet of an item: open its compare page (not offered on a page that
 * already compares), its compare status, collect or uncollect it, and price-drop tracking. The
 * sheet only reports the chosen action; the statics do the work the listeners pick.
 */
public class CollectActions extends DialogFragment {
    public static final String TAG = "CollectActions";

    private BaseItemData item;
    private String name;
    private boolean collected;
    private boolean compareMode;
    private CompareListener listener;

    /**
     * The four actions, in the order the sheet lists them.
     */
    public interface CompareListener {
        void onComparePageClick();

        /**
         * Gets the item's compare status, or null when none is known.
         */
        void onCompareStatusClick(CompareStatusData compareStatusData);

        void onCollectClick();

        void onTrackClick();
    }

    public static CollectActions newInstance(BaseItemData item) {
        CollectActions dialog = new CollectActions();
        dialog.item = item;
        dialog.name = item.title;
        dialog.collected = item.isCollection();
        return dialog;
    }

    /**
     * For a row that knows only the url, the shown name and whether it is collected.
     */
    public static CollectActions newInstance(String url, String name, boolean collected) {
        CollectActions dialog = new CollectActions();
        dialog.name = name;
        dialog.collected = collected;
        return dialog;
    }

    public CollectActions setCompareListener(CompareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * On a page that already compares the item, the sheet leaves out "compare page".
     */
    public CollectActions setCompareMode(boolean compareMode) {
        this.compareMode = compareMode;
        return this;
    }

    public CollectActions setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Integer> actions = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (!compareMode) {
            actions.add(1);
            labels.add(getString(R.string.collect_actions_compare_page));
        }
        actions.add(2);
        labels.add(getString(R.string.collect_actions_compare_status));
        actions.add(3);
        labels.add(getString(collected ? R.string.collect_actions_uncollect : R.string.collect_actions_collect));
        actions.add(4);
        labels.add(getString(R.string.collect_actions_track));

        return new AlertDialog.Builder(requireContext())
                .setTitle(name)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) {
                            return;
                        }
                        switch (actions.get(which)) {
                            case 1:
                                listener.onComparePageClick();
                                break;
                            case 2:
                                listener.onCompareStatusClick(item != null ? item.compareStatusData : null);
                                break;
                            case 3:
                                listener.onCollectClick();
                                break;
                            case 4:
                                listener.onTrackClick();
                                break;
                        }
                    }
                })
                .create();
    }

    /**
     * Opens the compare page of the item; from names the screen it was opened from.
     */
    public static void openComparePage(Context context, String from, BaseItemData item) {
        Intent intent = new Intent(context, CompareActivity.class);
        intent.putExtra("source_url", TextUtils.isEmpty(item.sourceUrl) ? item.getUrl() : item.sourceUrl);
        intent.putExtra("provider", item.getProvider());
        intent.putExtra("q", item.title);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Opens the item's price history page, when its compare status names one.
     */
    public static void showCompareStatus(Context context, BaseItemData item, String screenName) {
        CompareStatusData status = item.compareStatusData;
        if (status == null || TextUtils.isEmpty(status.url)) {
            return;
        }
        Analytics.getInstance().logEvent("compare_status", "click", screenName);
        IntentLauncher.openWebView(context, status.url);
    }

    /**
     * Turns price-drop tracking of the item on or off, for a logged-in user. An item not yet
     * collected is collected first, since only collected items are tracked.
     */
    public static void toggleTrack(Context context, BaseItemData item, ImageButton collectButton, String screenName) {
        if (!DimensionUtils.checkLogin(context)) {
            return;
        }
        if (!item.isCollection()) {
            BaseSearchAdapter.toggleFavorite(context, collectButton, item, false, screenName, screenName);
        }
        BaseSearchAdapter.togglePriceAlert(context, item);
        Analytics.getInstance().logEvent("price_drop_alert", item.isTrack ? "Enable" : "Disable", screenName);
    }
}
