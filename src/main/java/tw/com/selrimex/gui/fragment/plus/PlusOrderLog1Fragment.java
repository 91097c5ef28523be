/*
 * Shows the change log of one order as a list, keyed by the "order_id" argument. onCreate sets up
 * the view model and a new adapter, onCreateView wires up the list and the back button, and
 * onViewCreated registers the observer on the view model's logs before it starts the load. A
 * success hands the whole StoreOrderLogData to the adapter, while the loading and error states
 * drive the shared loading indicator.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import tw.com.selrimex.data.plus.StoreOrderLogData;
import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.OrderLogAdapter;
import unnamed.OrderLogViewModel;
import unnamed.PlusOrderLog1Binding;
import unnamed.Resource;
import unnamed.ResultObserver;

public class PlusOrderLog1Fragment extends BaseFragment {
    private static final String TAG = Logger.forClass(PlusOrderLog1Fragment.class);
    private OrderLogAdapter adapter;
    private PlusOrderLog1Binding binding;
    private NavController navController;

    private OrderLogViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        viewModel = new ViewModelProvider(this).get(OrderLogViewModel.class);
        // Built once per fragment instance, so the adapter and its rows survive when the view is
        // recreated.
        adapter = new OrderLogAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlusOrderLog1Binding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // navigateUp returns false when the graph has no destination to go up to. The
                // activity is then finished so that the back button still leaves the screen.
                if (!navController.navigateUp()) {
                    requireActivity().finish();
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // full layout pass for them.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view. The observer is tied to the view lifecycle, so it stops
        // delivering before this runs.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "plus order log");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModel.getLogs().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                switch (resource.getStatus()) {
                    case 4: {
                        // loading
                        showLoading();
                        break;
                    }
                    case 2: {
                        // success
                        adapter.setLogData((StoreOrderLogData) resource.getData());
                        hideLoading();
                        break;
                    }
                    case 3: {
                        // error
                        hideLoading();
                        ErrorHandler.show(getContext(), resource.getMessage());
                        break;
                    }
                }
            }
        });

        // Uses the order_id argument with the flag true. The shipment log screen calls the same
        // method with a shipment id and false.
        viewModel.loadLogs(getActivity(), getArguments().getString("order_id"), true);
    }
}
