package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderData;
import tw.com.selrimex.data.plus.StoreOrderPostData;

/**
 * The group's info menu on the order screen: the group's contact text and FAQ pages, and its
 * wallet when the group has one enabled. Entries without content are left out. Shown in the
 * nav host's fragment manager, so it navigates the order graph.
 */
public class OrderInfoDialog extends DialogFragment {
    public static final String TAG = Logger.getTag(OrderInfoDialog.class);

    private StoreOrderPostData.StoreGroupData group;
    private StoreOrderData.WalletData wallet;

    public static OrderInfoDialog newInstance() {
        OrderInfoDialog dialog = new OrderInfoDialog();
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    public void setGroup(StoreOrderPostData.StoreGroupData group) {
        this.group = group;
    }

    public void setWallet(StoreOrderData.WalletData wallet) {
        this.wallet = wallet;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> labels = new ArrayList<>();
        final ArrayList<Integer> destinations = new ArrayList<>();
        final ArrayList<Bundle> arguments = new ArrayList<>();
        // The group and wallet live only in fields, so a recreated dialog shows an empty menu.
        if (group != null && !TextUtils.isEmpty(group.contactInfo)) {
            Bundle args = new Bundle(1);
            args.putString("contact", group.contactInfo);
            labels.add(getString(R.string.plus_order_info_contact));
            destinations.add(R.id.fragment_plus_order_contact);
            arguments.add(args);
        }
        if (group != null && !TextUtils.isEmpty(group.faq)) {
            Bundle args = new Bundle(1);
            args.putString("faq", group.faq);
            labels.add(getString(R.string.plus_order_info_faq));
            destinations.add(R.id.fragment_plus_order_faq);
            arguments.add(args);
        }
        if (group != null && wallet != null && wallet.walletEnable) {
            Bundle args = new Bundle(1);
            args.putString("group_id", group.id);
            labels.add(getString(R.string.plus_order_info_wallet, wallet.getWalletAmount()));
            destinations.add(R.id.fragment_plus_order_wallet);
            arguments.add(args);
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(group == null ? null : group.name)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    NavController navController = NavHostFragment.findNavController(this);
                    navController.navigate(destinations.get(which), arguments.get(which));
                })
                .create();
    }
}
