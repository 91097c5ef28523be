/*
 * Builds a single-choice AlertDialog from a fresh list each time: the all entry, then the
 * categories given to setCategories. The id passed to newInstance and kept in the arguments
 * chooses the checked row. The chosen entry goes to the listener and the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.SearchCategoryData;

/**
 * The categories of a search result with their counts, after an "all categories" entry (category
 * 0, no filter); the current category is checked. The chosen one goes to the listener and the
 * dialog closes.
 */
public class CategoryDialog extends BaseDialogFragment {
    public static final String TAG = Logger.makeTag(CategoryDialog.class);

    private final ArrayList<SearchCategoryData> categories = new ArrayList<>();
    private OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onCategorySelected(SearchCategoryData data);
    }

    public static CategoryDialog newInstance(int categoryId) {
        Bundle args = new Bundle(1);
        args.putInt("category_id", categoryId);
        CategoryDialog dialog = new CategoryDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Call before the dialog is shown.
     */
    public void setCategories(ArrayList list) {
        categories.clear();
        // A null list leaves only the all entry.
        if (list != null) {
            categories.addAll(list);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<SearchCategoryData> entries = new ArrayList<>();
        SearchCategoryData all = new SearchCategoryData();
        all.categoryId = 0;
        all.name = getString(R.string.search_category_all);
        entries.add(all);
        entries.addAll(categories);

        // A missing id defaults to 0, which checks the all entry.
        int categoryId = getArguments().getInt("category_id", 0);
        String[] labels = new String[entries.size()];
        // Row 0 stays checked when no entry has the id; if several entries share it, the last one
        // wins.
        int checked = 0;
        for (int i = 0; i < entries.size(); i++) {
            SearchCategoryData data = entries.get(i);
            // Only the all row shows no count; each other row passes its name and count to the
            // search_category_count format.
            labels[i] = i == 0 ? data.name : getString(R.string.search_category_count, data.name, data.count);
            if (data.categoryId == categoryId) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // which is the row index in entries, so row 0 gives the all entry (id
                            // 0) and row 1 the first category that was set.
                            listener.onCategorySelected(entries.get(which));
                        }
                        // Allows state loss, so a choice made after the activity has saved its
                        // state still closes the dialog instead of throwing.
                        dismissAllowingStateLoss();
                    }
                })
                .create();
    }
}
