/*
 * Shows a preview of the chosen cart and then submits it as an order. When the view is created and
 * the list is still empty, it turns the "cart_data" argument (a JSON object of SKU id to quantity)
 * into a request body and asks the view model to load the preview. Two observers handle the view
 * model's results: one fills the list with OrderPostConfirmData, and the other receives an order
 * id and opens OrderStatusEvents. On success and on errors it posts an empty fragment result under
 * TAG so the screens behind it can reload, and on errors it navigates back.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.OrderPostConfirmData;
import tw.com.selrimex.gui.fragment.BaseFragment;
import tw.com.selrimex.network.exception.ApiError;

import unnamed.Analytics;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.PlusOrderCartConfirmAdapter;
import unnamed.PlusOrderCartConfirmBinding;
import unnamed.PlusOrderViewModel;
import unnamed.OrderStatusEvents;
import unnamed.Resource;
import unnamed.ResultObserver;

public class PlusOrderCartConfirmFragment extends BaseFragment {

    /**
     * Public because PlusOrderCartFragment and PlusOrderFragment listen for fragment results under
     * this key. Renaming it changes all sides at once.
     */
    public static final String TAG = Logger.getTag(PlusOrderCartConfirmFragment.class);

    /**
     * Valid only between onCreateView and onDestroyView and null outside that span, so callbacks
     * that can outlive the view must not touch it.
     */
    private PlusOrderCartConfirmBinding binding;

    private NavController navController;

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it is a separate instance from
     * the cart screen's view model of the same class. It survives view recreation while the
     * fragment stays on the back stack.
     */
    private PlusOrderViewModel viewModel;

    private PlusOrderCartConfirmAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        viewModel = new ViewModelProvider(this).get(PlusOrderViewModel.class);

        // Created in onCreate rather than onCreateView so its items persist when the view is
        // rebuilt; onViewCreated relies on this to skip reloading.
        adapter = new PlusOrderCartConfirmAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PlusOrderCartConfirmBinding.inflate(inflater, container, false);

        binding.backButton.setOnClickListener(v -> navController.navigateUp());

        // Pops back until fragment_plus_order is on top, keeping it (inclusive is false) and
        // dropping every destination above it, this screen included.
        binding.editButton.setOnClickListener(v -> navController.popBackStack(R.id.fragment_plus_order, false));

        binding.confirmButton.setOnClickListener(v -> {
            // Nothing is submitted until the preview has loaded at least one item.
            if (adapter.getItemCount() == 0) {
                return;
            }
            Bundle bundle = new Bundle(4);
            bundle.putString("unit", "confirmorder");
            bundle.putString("store_id", getArguments().getString("store_id"));
            bundle.putString("group_id", getArguments().getString("group_id"));
            bundle.putString("channel", getArguments().getString("channel"));
            Analytics.getInstance().logEvent("internal_click", bundle);

            // The body sent to submitOrder has the shape
            // {"post":{"version":V},"skus":[{"id":...,"qty":...}]}; getInt returns 0 when
            // "version" is absent.
            JsonObject postData = new JsonObject();

            JsonObject post = new JsonObject();
            post.addProperty("version", getArguments().getInt("version"));
            postData.add("post", post);

            JsonArray skus = new JsonArray();
            // A missing "cart_data" falls back to "{}" and gives an empty skus array, and each
            // value must be numeric or getAsInt throws. Unlike the preview request in
            // onViewCreated, the skus here are not sorted and keep the JSON object's entry order.
            JsonObject cartData = JsonParser.parseString(getArguments().getString("cart_data", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> cartQuantityEntry : cartData.entrySet()) {
                JsonObject data = new JsonObject();
                data.addProperty("id", cartQuantityEntry.getKey());
                data.addProperty("qty", cartQuantityEntry.getValue().getAsInt());
                skus.add(data);
            }
            postData.add("skus", skus);

            // Requires the "group_id" and "post_id" arguments; getArguments() must be non-null
            // here and in the observers below.
            viewModel.submitOrder(getContext(), getArguments().getString("group_id"),
                                  getArguments().getString("post_id"), postData.toString());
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

        Analytics.getInstance().logScreen(this.getClass(), "plus order cart confirm");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound to the view lifecycle owner, so it is removed with the view and registered again
        // each time the view is recreated.
        viewModel.getPostResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                // status 2: success, 3: error, 4: loading
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    // The success payload is cast to OrderPostConfirmData, and any other type
                    // throws ClassCastException.
                    adapter.updateData((OrderPostConfirmData) resource.getData());
                } else if (status == 3) {
                    hideLoading();
                    Exception e = resource.getError();
                    // Error code 303 gets a dialog that back presses and outside taps cannot
                    // dismiss, so the user must press OK.
                    if (e instanceof ApiError && ((ApiError) e).getErrorCode() == 303) {
                        new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setMessage(((ApiError) e).getDisplayMessage(getContext()))
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                                // The empty Bundle carries no data, because listeners under TAG
                                // only need the signal. The two navigateUp calls that follow leave
                                // both this screen and the one beneath it.
                                getParentFragmentManager().setFragmentResult(TAG, new Bundle(0));
                                navController.navigateUp();
                                navController.navigateUp();
                            }).show();
                    } else {
                        // Other errors signal the listeners, go back only one screen, and then
                        // show the error.
                        getParentFragmentManager().setFragmentResult(TAG, new Bundle(0));
                        navController.navigateUp();

                        ErrorHandler.showError(getContext(), resource.getError());
                    }
                } else if (status == 4) {
                    showLoading();
                }
            }
        });

        viewModel.getConfirmResult().observe(getViewLifecycleOwner(), new ResultObserver<Resource>() {
            @Override
            public void onChanged(Resource resource) {
                // status 2: success, 3: error, 4: loading
                int status = resource.getStatus();
                if (status == 2) {
                    hideLoading();
                    // The success value is taken as the created order id String.
                    String orderId = (String) resource.getData();
                    String groupId = getArguments().getString("group_id");
                    String channel = getArguments().getString("channel");
                    String storeId = getArguments().getString("store_id");
                    // Signals the listeners under TAG, then shows OrderStatusEvents as a dialog on
                    // the parent fragment manager, built from the arguments' group, store and
                    // channel ids in that order.
                    getParentFragmentManager().setFragmentResult(TAG, new Bundle(0));
                    OrderStatusEvents.newInstance(groupId, storeId, channel).show(getParentFragmentManager(),
                                                                                  OrderStatusEvents.TAG);
                } else if (status == 3) {
                    Exception e = resource.getError();
                    if (e instanceof ApiError && ((ApiError) e).getErrorCode() == 303) {
                        new AlertDialog.Builder(getContext())
                            .setCancelable(false)
                            .setMessage(((ApiError) e).getDisplayMessage(getContext()))
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                                getParentFragmentManager().setFragmentResult(TAG, new Bundle(0));
                                navController.navigateUp();
                                navController.navigateUp();
                            }).show();
                    } else {
                        getParentFragmentManager().setFragmentResult(TAG, new Bundle(0));
                        navController.navigateUp();

                        ErrorHandler.showError(getContext(), resource.getError());
                    }
                } else if (status == 4) {
                    showLoading();
                }
            }
        });

        // Runs only when the adapter is empty, so a retained instance whose view was rebuilt does
        // not request the preview again.
        if (adapter.getItemCount() == 0) {
            JsonObject postData = new JsonObject();

            JsonObject post = new JsonObject();
            post.addProperty("version", getArguments().getInt("version"));
            postData.add("post", post);

            ArrayList<JsonObject> skusList = new ArrayList<>();
            JsonObject cartData = JsonParser.parseString(getArguments().getString("cart_data", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> cartQuantityEntry : cartData.entrySet()) {
                JsonObject data = new JsonObject();
                data.addProperty("id", cartQuantityEntry.getKey());
                data.addProperty("qty", cartQuantityEntry.getValue().getAsInt());
                skusList.add(data);
            }

            // Sorted by id with plain String compareTo, so the order is lexicographic. For
            // example, cart_data {"B12":2,"A7":1} becomes
            // [{"id":"A7","qty":1},{"id":"B12","qty":2}], and an id "10" would sort before "9".
            skusList.sort(new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject o1, JsonObject o2) {
                    return o1.get("id").getAsString().compareTo(o2.get("id").getAsString());
                }
            });

            JsonArray skus = new JsonArray();
            for (JsonObject skuObj : skusList) {
                skus.add(skuObj);
            }

            postData.add("skus", skus);

            viewModel.loadCart(getContext(), getArguments().getString("group_id"),
                               getArguments().getString("post_id"), postData.toString());
        }
    }
}
