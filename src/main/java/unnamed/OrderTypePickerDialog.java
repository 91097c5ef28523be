package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderPostData;

/**
 * Picks the order of the store tab's posts from the group's order mapping, with the current type
 * checked. Picking one closes the dialog and hands the type to the listener.
 */
public class OrderTypePickerDialog extends DialogFragment {
    public static final String TAG = Logger.getTag(OrderTypePickerDialog.class);

    public interface OnOrderTypeSelectedListener {
        void onOrderTypeSelected(StoreOrderPostData.OrderType type);
    }

    private ArrayList<StoreOrderPostData.OrderType> orderTypes;
    private String currentType;
    private OnOrderTypeSelectedListener listener;

    public static OrderTypePickerDialog newInstance(ArrayList<StoreOrderPostData.OrderType> orderTypes, String currentType,
                                                    OnOrderTypeSelectedListener listener) {
        OrderTypePickerDialog dialog = new OrderTypePickerDialog();
        dialog.orderTypes = orderTypes;
        dialog.currentType = currentType;
        dialog.listener = listener;
        dialog.setArguments(new Bundle(0));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The types and listener live only in fields; a recreated picker has nothing to offer.
        if (orderTypes == null) {
            orderTypes = new ArrayList<>();
        }
        String[] names = new String[orderTypes.size()];
        int checked = -1;
        for (int i = 0; i < orderTypes.size(); i++) {
            names[i] = orderTypes.get(i).name;
            if (orderTypes.get(i).type.equals(currentType)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.plus_order_type_title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOrderTypeSelected(orderTypes.get(which));
                    }
                })
                .create();
    }
}
