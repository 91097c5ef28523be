/*
 * Shows the list passed as the "discount" parcelable ArrayList argument in a RecyclerView, with a
 * back button that navigates up. The analytics screen name is logged on every resume.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.Logger;
import unnamed.PlusOrderDiscountAdapter;
import unnamed.PlusOrderDiscountBinding;

public class PlusOrderDiscountFragment extends BaseFragment {

    private static final String TAG = Logger.getTag(PlusOrderDiscountFragment.class);

    /**
     * Null after onDestroyView; only used while the view exists.
     */
    private PlusOrderDiscountBinding binding;

    private NavController navController;

    /**
     * Outlives the view, and onViewCreated sets its items again from the arguments each time the
     * view is built.
     */
    private PlusOrderDiscountAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        if (adapter == null) {
            adapter = new PlusOrderDiscountAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PlusOrderDiscountBinding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(v -> navController.navigateUp());

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The same adapter instance is attached to each new RecyclerView, so its items carry over
        // when the view is recreated.
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().logScreen(this.getClass(), "plus order discount");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The key check skips setItems when "discount" is absent, leaving whatever the adapter
        // already holds.
        if (getArguments() != null && getArguments().containsKey("discount")) {
            adapter.setItems(getArguments().getParcelableArrayList("discount"));
        }
    }
}
