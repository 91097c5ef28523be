/*
 * Lists the items of an order post so the user can pick quantities, and passes the chosen cart on
 * to the confirm screen. When the view is created it loads the order, unless the adapter already
 * holds items, and the cart observer stores the post's version and fills the adapter. The OK text
 * stays gray while the cart map is empty and turns black on yellow otherwise. Tapping it with a
 * nonzero total navigates to the confirm screen with the cart serialized as JSON. A fragment
 * result under PlusOrderCartConfirmFragment.TAG clears the adapter and reloads the order.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.OrderPostData;
import tw.com.selrimex.gui.fragment.BaseFragment;
import tw.com.selrimex.network.exception.ApiError;

import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.FragmentPlusOrderCartBinding;
import unnamed.Logger;
import unnamed.PlusOrderCartAdapter;
import unnamed.PlusOrderViewModel;
import unnamed.Resource;
import unnamed.ResultObserver;

public class PlusOrderCartFragment extends BaseFragment {

    private static final String TAG = Logger.getTag(PlusOrderCartFragment.class);

    /**
     * Null after onDestroyView; the change listener and the observers only run while a view
     * exists.
     */
    private FragmentPlusOrderCartBinding binding;

    private NavController navController;

    private PlusOrderViewModel viewModel;

    private PlusOrderCartAdapter adapter;

    /**
     * Version from the last successful cart load, forwarded to the confirm screen; it stays 0
     * until a load succeeds.
     */
    private int version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        viewModel = new ViewModelProvider(this).get(PlusOrderViewModel.class);

        // Created once per fragment instance so the selected quantities survive view recreation
        // while on the back stack.
        adapter = new PlusOrderCartAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPlusOrderCartBinding.inflate(inflater, container, false);

        binding.backButton.setOnClickListener(v -> navController.navigateUp());

        binding.cartOkText.setOnClickListener(v -> {
            // The one-element array is a mutable counter for the sum of all quantities. A map of
            // only zeros such as {A7:0,B12:0} totals 0 and the tap does nothing, while
            // {A7:2,B12:1} totals 3 and proceeds.
            final int[] quantity = { 0 };
            Map<String, Integer> cartData = adapter.getCartData();
            for (Map.Entry<String, Integer> stringIntegerEntry : cartData.entrySet()) {
                quantity[0] += stringIntegerEntry.getValue();
            }
            if (quantity[0] == 0) {
                return;
            }
            Bundle bundle = new Bundle(4);
            bundle.putString("unit", "selectquantity");
            bundle.putString("store_id", getArguments().getString("store_id"));
            bundle.putString("group_id", getArguments().getString("group_id"));
            bundle.putString("channel", getArguments().getString("channel"));
            Analytics.getInstance().logEvent("internal_click", bundle);

            Gson gson = new Gson();
            Bundle cartConfirmBundle = new Bundle(6);
            // Gson writes the cart map as a JSON object of id to quantity, e.g. {"A7":1,"B12":2},
            // which the confirm screen parses back into its skus array.
            cartConfirmBundle.putString("cart_data", gson.toJson(adapter.getCartData()));
            cartConfirmBundle.putString("group_id", getArguments().getString("group_id"));
            cartConfirmBundle.putString("store_id", getArguments().getString("store_id"));
            cartConfirmBundle.putString("channel", getArguments().getString("channel"));
            cartConfirmBundle.putString("post_id", getArguments().getString("post_id"));
            // Passes the version saved by the cart observer, which is 0 if no load has succeeded.
            cartConfirmBundle.putInt("version", version);
            navController.navigate(R.id.action_order_cart_to_cart_confirm, cartConfirmBundle);
        });

        adapter.setCartChangeListener(new PlusOrderCartAdapter.CartChangeListener() {
            @Override
            public void onCartChanged(HashMap cartData) {
                // Gray when the map is empty and black on yellow otherwise. Each branch checks the
                // current text color first, so the color and background are reset only when the
                // state flips.
                if (cartData.isEmpty()) {
                    if (binding.cartOkText.getTextColors().getDefaultColor() != ContextCompat.getColor(getContext(),
                                                                                                     R.color.gray_1)) {
                        binding.cartOkText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_1));
                        binding.cartOkText.setBackground(ContextCompat.getDrawable(getContext(),
                                                                                 R.drawable.bg_gray_light_corner_1));
                    }
                } else {
                    if (binding.cartOkText.getTextColors().getDefaultColor() != ContextCompat.getColor(getContext(),
                                                                                                     R.color.black)) {
                        binding.cartOkText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                        binding.cartOkText.setBackground(ContextCompat.getDrawable(getContext(),
                                                                                 R.drawable.bg_yellow_corner_1));
                    }
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setHasFixedSize(true);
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

        Analytics.getInstance().logScreen(this.getClass(), "plus order cart");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered on the parent manager with this fragment as lifecycle owner. AndroidX
        // delivers the result once this fragment is at least STARTED, so a result posted while the
        // confirm screen is on top arrives after returning here. The handler clears the adapter
        // and then requests the order again.
        getParentFragmentManager().setFragmentResultListener(PlusOrderCartConfirmFragment.TAG,
                                                             this,
                                                             new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                adapter.clear();
                viewModel.loadOrder(getContext(), getArguments().getString("group_id"),
                                    getArguments().getString("post_id"));
            }
        });

        // Sets the starting look of the OK text for this fresh view, since the adapter may already
        // hold a cart from before the view was recreated.
        if (adapter.getCartData().isEmpty()) {
            if (binding.cartOkText.getTextColors().getDefaultColor() != ContextCompat.getColor(getContext(),
                                                                                             R.color.gray_1)) {
                binding.cartOkText.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_1));
                binding.cartOkText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_gray_light_corner_1));
            }
        } else {
            if (binding.cartOkText.getTextColors().getDefaultColor() != ContextCompat.getColor(getContext(),
                                                                                             R.color.black)) {
                binding.cartOkText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.cartOkText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_yellow_corner_1));
            }
        }

        viewModel.getCartResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                // status 2: success, 3: error, 4: loading
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    // The version is saved before the adapter update, so the confirm screen
                    // receives the version of the post that was just shown.
                    version = ((OrderPostData) resource.getData()).version;
                    adapter.update((OrderPostData) resource.getData());
                } else if (status == 3) {
                    hideLoading();
                    Exception e = resource.getError();
                    // For error 303 the user must press OK, which signals listeners under the
                    // confirm screen's key and goes back one screen.
                    if (e instanceof ApiError && ((ApiError) e).getErrorCode() == 303) {
                        new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setMessage(((ApiError) e).getDisplayMessage(getContext()))
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                                getParentFragmentManager().setFragmentResult(PlusOrderCartConfirmFragment.TAG,
                                                                             new Bundle(0));
                                navController.navigateUp();
                            }).show();
                    } else {
                        // Other errors go back without posting any fragment result, then show the
                        // error.
                        navController.navigateUp();

                        ErrorHandler.showError(getContext(), resource.getError());
                    }
                } else if (status == 4) {
                    showLoading();
                }
            }
        });

        // Skips the load when a retained instance already has items after its view was rebuilt.
        if (adapter.getItemCount() == 0) {
            viewModel.loadOrder(getContext(), getArguments().getString("group_id"),
                                getArguments().getString("post_id"));
        }
    }
}
