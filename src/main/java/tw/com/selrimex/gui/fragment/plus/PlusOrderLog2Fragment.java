/*
 * Draws the tracking timeline of one shipment and its orders by inflating row views into
 * LinearLayouts instead of a RecyclerView. onViewCreated observes the view model's logs and loads
 * them for the "shiporder_id" argument, and each success clears the ships container and picks one
 * of two layouts by isSingleShip. bindSingleShip merges the shipment's logs with the first order's
 * logs into a single timeline. bindMultiShip lists the shipment's logs and then, through
 * addOrderLogs, a header and log rows for each order. In every loop an empty description is hidden
 * and the last row drops its connecting line, and the two shipment loops paint their first row
 * orange.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.StoreOrderLogData;
import tw.com.selrimex.data.plus.StoreOrderLogData.LogData;
import tw.com.selrimex.data.plus.StoreOrderLogData.OrderLogData;
import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.DimensionUtils;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.OrderLogViewModel;
import unnamed.PlusOrderLog2Binding;
import unnamed.Resource;
import unnamed.ResultObserver;
import unnamed.ViewPlusOrderItemBinding;
import unnamed.ViewPlusOrderLogItemBinding;
import unnamed.ViewPlusOrderMultiLogBinding;
import unnamed.ViewPlusOrderSingleLogBinding;

public class PlusOrderLog2Fragment extends BaseFragment {
    private static final String TAG = Logger.forClass(PlusOrderLog2Fragment.class);
    private PlusOrderLog2Binding binding;
    private NavController navController;

    private OrderLogViewModel viewModel;

    /**
     * Appends one order to the order container: a header row with the order id and product title,
     * then one row per log. lastOne marks the final order, whose final log row gets a 60 dp bottom
     * margin. For an order with 3 logs, rows 0 and 1 keep their line and row 2 loses it, and row 2
     * gets the margin only when lastOne is true.
     */
    private void addOrderLogs(ViewPlusOrderMultiLogBinding multiBinding, LayoutInflater layoutInflater, OrderLogData orderLog, boolean lastOne) {
        // Width matches the parent and height wraps the content. This one instance is used for the
        // header and for every row without the extra margin.
        LayoutParams wrapLayoutParam = new LayoutParams(-1, -2);
        ViewPlusOrderItemBinding itemBinding = ViewPlusOrderItemBinding.inflate(layoutInflater, multiBinding.linearLayoutOrder, false);
        itemBinding.textViewOrderId.setText(orderLog.orderId);
        itemBinding.textViewProductTitle.setText(orderLog.productTitle);
        multiBinding.linearLayoutOrder.addView(itemBinding.getRoot(), wrapLayoutParam);
        int logSize = orderLog.logs.size();

        for (int i = 0; i < logSize; i++) {
            final LogData log = orderLog.logs.get(i);
            ViewPlusOrderLogItemBinding logBinding = ViewPlusOrderLogItemBinding.inflate(layoutInflater, multiBinding.linearLayoutOrder, false);
            logBinding.textViewTitleDatetime.setText(log.getTitleDatetime());
            if (TextUtils.isEmpty(log.description)) {
                // An empty description shows nothing. INVISIBLE keeps the empty space in earlier
                // rows, while GONE removes it on the last row.
                logBinding.textViewDescription.setVisibility(i == logSize - 1 ? View.GONE : View.INVISIBLE);
            } else {
                logBinding.textViewDescription.setVisibility(View.VISIBLE);
                logBinding.textViewDescription.setText(log.description);
            }

            // The line joins a row to the one after it, so the last row has none.
            if (i == logSize - 1) {
                logBinding.viewLine.setVisibility(View.GONE);
            }

            if (i == logSize - 1 && lastOne) {
                LayoutParams lastItemLayoutParam = new LayoutParams(-1, -2);
                lastItemLayoutParam.setMargins(0, 0, 0, DimensionUtils.dpToPx(getContext(), 60));
                multiBinding.linearLayoutOrder.addView(logBinding.getRoot(), lastItemLayoutParam);
            } else {
                multiBinding.linearLayoutOrder.addView(logBinding.getRoot(), wrapLayoutParam);
            }
        }
    }

    /**
     * Shipment rows are placed in linearLayoutShip, and every order block is placed in
     * linearLayoutOrder through addOrderLogs.
     */
    private void bindMultiShip(ViewPlusOrderMultiLogBinding multiBinding, StoreOrderLogData storeOrderLog) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        multiBinding.textViewShipId.setText(storeOrderLog.shiporderLog.shiporderId);
        multiBinding.textViewShipTitle.setText(storeOrderLog.shiporderLog.title);
        int shipLogSize = storeOrderLog.shiporderLog.logs.size();

        for (int i = 0; i < shipLogSize; i++) {
            final LogData log = storeOrderLog.shiporderLog.logs.get(i);
            ViewPlusOrderLogItemBinding logBinding = ViewPlusOrderLogItemBinding.inflate(layoutInflater, multiBinding.linearLayoutOrder, false);
            logBinding.textViewTitleDatetime.setText(log.getTitleDatetime());
            if (TextUtils.isEmpty(log.description)) {
                logBinding.textViewDescription.setVisibility(i == shipLogSize - 1 ? View.GONE : View.INVISIBLE);
            } else {
                logBinding.textViewDescription.setVisibility(View.VISIBLE);
                logBinding.textViewDescription.setText(log.description);
            }
            // Only the first row gets the orange circle. The span colours characters 0 up to
            // title.length() of the combined title-and-datetime text, so a 4-character title
            // colours characters 0 to 3.
            if (i == 0) {
                logBinding.imageViewCircle.setBackgroundResource(R.drawable.icon_orange_circle);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.orange));
                SpannableString spannableString = new SpannableString(log.getTitleDatetime());
                spannableString.setSpan(colorSpan, 0, log.title.length(), 33);
                logBinding.textViewTitleDatetime.setText(spannableString);
            }
            if (i == shipLogSize - 1) {
                logBinding.viewLine.setVisibility(View.GONE);
            }
            LayoutParams wrapLayoutParam = new LayoutParams(-1, -2);
            multiBinding.linearLayoutShip.addView(logBinding.getRoot(), wrapLayoutParam);
        }

        int orderLogSize = storeOrderLog.orderLogs.size();
        for (int i = 0; i < orderLogSize; i++) {
            OrderLogData orderLog = storeOrderLog.orderLogs.get(i);
            // Only the final order passes true, so the bottom margin falls after the very last row
            // on screen. For example, with 3 orders, indexes 0 and 1 pass false and index 2 passes
            // true.
            if (i == orderLogSize - 1) {
                addOrderLogs(multiBinding, layoutInflater, orderLog, true);
            } else {
                addOrderLogs(multiBinding, layoutInflater, orderLog, false);
            }
        }
    }

    /**
     * Renders one combined timeline, with the shipment id and the first order's id and product
     * title in the header. For 2 shipment logs and 3 order logs, 5 rows are drawn: row 0 is
     * orange, and row 4 has no line and, if its description is empty, no description space. Only
     * the first entry of orderLogs is read.
     */
    private void bindSingleShip(ViewPlusOrderSingleLogBinding singleBinding, StoreOrderLogData storeOrderLog) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        List<LogData> logs = new ArrayList<>(storeOrderLog.shiporderLog.logs);
        if (!storeOrderLog.orderLogs.isEmpty()) {
            OrderLogData orderLog = storeOrderLog.orderLogs.get(0);
            // This builds a merged copy for the loop below. The shipment's list inside the data
            // object stays as it is.
            logs.addAll(orderLog.logs);
        }

        singleBinding.textViewShipId.setText(storeOrderLog.shiporderLog.shiporderId);
        singleBinding.textViewProductTitle.setText(storeOrderLog.orderLogs.get(0).productTitle);
        singleBinding.textViewOrderId.setText(storeOrderLog.orderLogs.get(0).orderId);

        // Sized from the merged list, so the last-row checks land on the final order log and not
        // on the final shipment log.
        int shipLogSize = logs.size();
        for (int i = 0; i < shipLogSize; i++) {
            final LogData log = logs.get(i);
            ViewPlusOrderLogItemBinding logBinding = ViewPlusOrderLogItemBinding.inflate(layoutInflater, singleBinding.linearLayoutLogs, false);
            logBinding.textViewTitleDatetime.setText(log.getTitleDatetime());
            if (TextUtils.isEmpty(log.description)) {
                logBinding.textViewDescription.setVisibility(i == shipLogSize - 1 ? View.GONE : View.INVISIBLE);
            } else {
                logBinding.textViewDescription.setVisibility(View.VISIBLE);
                logBinding.textViewDescription.setText(log.description);
            }
            // Same highlighting as in the multi-shipment list, applied to the first merged row,
            // which is the first shipment log.
            if (i == 0) {
                logBinding.imageViewCircle.setBackgroundResource(R.drawable.icon_orange_circle);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.orange));
                SpannableString spannableString = new SpannableString(log.getTitleDatetime());
                spannableString.setSpan(colorSpan, 0, log.title.length(), 33);
                logBinding.textViewTitleDatetime.setText(spannableString);
            }
            if (i == shipLogSize - 1) {
                logBinding.viewLine.setVisibility(View.GONE);
            }
            LayoutParams wrapLayoutParam = new LayoutParams(-1, -2);
            singleBinding.linearLayoutLogs.addView(logBinding.getRoot(), wrapLayoutParam);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navController = NavHostFragment.findNavController(this);
        viewModel = new ViewModelProvider(this).get(OrderLogViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PlusOrderLog2Binding.inflate(inflater, container, false);

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity when there is no destination to go up to, so the back
                // button still leaves the screen.
                if (!navController.navigateUp()) {
                    requireActivity().finish();
                }
            }
        });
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
                        binding.linearLayoutShips.removeAllViews();
                        if (((StoreOrderLogData) resource.getData()).isSingleShip()) {
                            // attachToRoot is true, so the shipment block is added to the cleared
                            // linearLayoutShips.
                            ViewPlusOrderSingleLogBinding singleBinding = ViewPlusOrderSingleLogBinding.inflate(getLayoutInflater(), binding.linearLayoutShips, true);
                            bindSingleShip(singleBinding, (StoreOrderLogData) resource.getData());
                        } else {
                            // Attached straight to the cleared container, just like the
                            // single-shipment block.
                            ViewPlusOrderMultiLogBinding multiBinding = ViewPlusOrderMultiLogBinding.inflate(getLayoutInflater(), binding.linearLayoutShips, true);
                            bindMultiShip(multiBinding, (StoreOrderLogData) resource.getData());
                        }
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

        // Keyed by the shipment id with the flag false, unlike the order log screen, which passes
        // an order id and true.
        viewModel.loadLogs(getActivity(), getArguments().getString("shiporder_id"), false);
    }
}
