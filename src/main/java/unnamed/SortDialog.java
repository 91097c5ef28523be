/*
 * Shows the three search sorts as a single-choice list and hands the tapped sort code to a
 * listener. The current code comes in through the arguments. onCreateDialog matches it against
 * SORTS to choose the checked row, and a tap maps the row index back through the same array.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import tw.com.selrimex.R;

/**
 * The search result sorts: price high to low ("rp"), low to high ("p") and relevance ("d"), with
 * the current one checked. The chosen code goes to the listener and the dialog closes.
 */
public class SortDialog extends BaseDialogFragment {
    public static final String TAG = Logger.makeTag(SortDialog.class);

    /**
     * SORTS and LABELS are parallel arrays: entry i of one must match entry i of the other, and
     * both must keep the same length, because the loop indexes them together.
     */
    private static final String[] SORTS = {"rp", "p", "d"};
    private static final int[] LABELS = {R.string.search_result_main_sort_h2l,
            R.string.search_result_main_sort_l2h, R.string.search_result_main_sort_related};

    /**
     * Held only in a field, so after the fragment is recreated it stays null until setListener is
     * called again.
     */
    private OnSortSelectedListener listener;

    public interface OnSortSelectedListener {
        void onSortSelected(String value);
    }

    public static SortDialog newInstance(String sort) {
        Bundle args = new Bundle(1);
        args.putString("sort", sort);
        SortDialog dialog = new SortDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnSortSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String sort = getArguments().getString("sort");
        String[] labels = new String[SORTS.length];
        // Stays -1 when sort is null or matches none of the codes, which leaves no row checked;
        // for "p" it becomes 1, so the low-to-high label is checked.
        int checked = -1;
        for (int i = 0; i < SORTS.length; i++) {
            labels[i] = getString(LABELS[i]);
            if (SORTS[i].equals(sort)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSortSelected(SORTS[which]);
                        }
                        // Closes even when no listener is set; the state-loss variant does not
                        // throw if the host's state has already been saved.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
