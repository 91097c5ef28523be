/*
 * Shows a done dialog that can't be cancelled, built from the group, store and channel ids that
 * newInstance puts in its arguments. The positive button logs a click event with those ids, posts
 * a fragment result asking for the All tab, then pops back to the order page. The negative button
 * only pops back.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;

/**
 * Told after an order went through. Both buttons go back to the group's order page; "my orders"
 * also posts order_status "all" under REQUEST_KEY, which opens its All tab.
 */
public class OrderStatusEvents extends DialogFragment {
    public static final String TAG = Logger.getTag(OrderStatusEvents.class);
    public static final String REQUEST_KEY = TAG;

    /**
     * Create the dialog with this and not the constructor: the positive button reads these
     * arguments, and getArguments would be null otherwise.
     */
    public static OrderStatusEvents newInstance(String groupId, String storeId, String channel) {
        Bundle args = new Bundle(3);
        args.putString("group_id", groupId);
        args.putString("store_id", storeId);
        args.putString("channel", channel);
        OrderStatusEvents dialog = new OrderStatusEvents();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without this a back press or outside tap would close the dialog without navigating
        // anywhere.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_order_done_title)
                .setMessage(R.string.plus_order_done)
                .setPositiveButton(R.string.plus_order_done_orders, (dialog, which) -> {
                    Bundle bundle = new Bundle(4);
                    bundle.putString("unit", "checkorder");
                    bundle.putString("store_id", getArguments().getString("store_id"));
                    bundle.putString("group_id", getArguments().getString("group_id"));
                    bundle.putString("channel", getArguments().getString("channel"));
                    Analytics.getInstance().logEvent("internal_click", bundle);

                    Bundle result = new Bundle(1);
                    result.putString("order_status", "all");
                    // Set before popping, so the result is already in the parent fragment manager
                    // when the order page comes back to the front.
                    getParentFragmentManager().setFragmentResult(REQUEST_KEY, result);
                    backToOrders();
                })
                .setNegativeButton(R.string.plus_order_done_continue, (dialog, which) -> backToOrders())
                .create();
    }

    /**
     * The order page stands in the graph under two ids (opened plainly or with a group id).
     */
    private void backToOrders() {
        NavController navController = NavHostFragment.findNavController(this);
        // popBackStack returns false when that id is not on the back stack, which sends the pop to
        // the other id; inclusive false leaves the order page itself showing.
        if (!navController.popBackStack(R.id.fragment_plus_order, false)) {
            navController.popBackStack(R.id.fragment_plus_order_rank_list, false);
        }
    }
}
