/*
 * Feeds a RecyclerView listing a store's orders. Position 0 is a wallet row and the last position
 * is a footer with empty-state text and a history button. Every position between maps to
 * orderList[position - 1] and is drawn as a plain order or a ship order, depending on
 * isShipOrder(). updateOrders merges paged results into one StoreOrderData and notifies either a
 * full refresh or an inserted range; clear drops the data so nothing is shown. filterType decides
 * whether the wallet row shows and which footer text appears. Each order item's expanded SKU list
 * is remembered in OrderItemData.isSelect, so it survives rebinding.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.com.selrimex.R;
import tw.com.selrimex.data.plus.OrderData;
import tw.com.selrimex.data.plus.OrderItemData;
import tw.com.selrimex.data.plus.StoreOrderData;

public class StoreOrderAdapter2 extends RecyclerView.Adapter {

    private static final String TAG = Logger.makeTag(StoreOrderAdapter2.class);

    /**
     * Stays null until the first updateOrders and again after clear; while null, getItemCount
     * reports 0 rows, so neither the wallet row nor the footer is drawn.
     */
    private StoreOrderData storeOrder;

    /**
     * The holders check for "all", "unpaid", "arrived" and "history". Any other value matches no
     * switch case, so those views keep whatever state they already had.
     */
    public String filterType = "all";

    /**
     * Inner rather than static because it reads the adapter's storeOrder and filterType.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        private ItemPlusOrderFooterBinding binding;

        public EmptyViewHolder(ItemPlusOrderFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Reads storeOrder when clicked, not when created, so it uses the current group id;
            // after clear the click only logs the event.
            binding.buttonHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.getInstance().logEvent("order_tab", "plus_click", "history");
                    if (storeOrder != null) {
                        Bundle bundle = new Bundle(1);
                        bundle.putString("group_id", storeOrder.group.id);
                        Navigation.findNavController(view).navigate(R.id.action_order_to_history, bundle);
                    }
                }
            });

            // Visible by default, so a filterType matching no case below keeps the button shown
            // and the layout's own empty text.
            binding.buttonHistory.setVisibility(View.VISIBLE);
            // Runs only when the holder is created. A reused footer keeps the text of the filter
            // active at creation until RecyclerView builds a new footer holder.
            switch (filterType) {
                case "all":
                    binding.textEmpty.setText(R.string.plus_store_empty_order);
                    binding.buttonHistory.setVisibility(View.VISIBLE);
                    break;
                case "unpaid":
                    binding.textEmpty.setText(R.string.plus_store_empty_unpaid);
                    binding.buttonHistory.setVisibility(View.GONE);
                    break;
                case "arrived":
                    binding.textEmpty.setText(R.string.plus_store_empty_arrived);
                    binding.buttonHistory.setVisibility(View.GONE);
                    break;
                case "history":
                    binding.textEmpty.setText(R.string.plus_store_empty_history);
                    binding.buttonHistory.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Only toggles the text; the history button keeps the visibility chosen in the
         * constructor.
         */
        void bindEmptyState(boolean visible) {
            binding.textEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * bind stores groupId and wallet, and the click listener set once in the constructor reads
     * groupId at click time, so it follows the latest bind.
     */
    private static class WalletViewHolder extends RecyclerView.ViewHolder {

        private ItemPlusOrderWalletBinding binding;
        private String groupId;
        private StoreOrderData.WalletData wallet;

        public WalletViewHolder(ItemPlusOrderWalletBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.layoutWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle(1);
                    bundle.putString("group_id", groupId);
                    Navigation.findNavController(view).navigate(R.id.action_order_to_wallet, bundle);
                }
            });
        }

        /**
         * For "all", "unpaid" and "arrived" the row shows only when walletEnable is true. For
         * "history" the row is always hidden, though its height is reset to WRAP_CONTENT.
         */
        void bind(StoreOrderData.WalletData wallet, String filterType, String groupId) {
            this.groupId = groupId;
            this.wallet = wallet;
            // Heights are written straight into the view's existing LayoutParams object rather
            // than a new one.
            ViewGroup.LayoutParams layoutParams = binding.layoutWallet.getLayoutParams();
            switch (filterType) {
                case "all":
                case "unpaid":
                case "arrived":
                    if (this.wallet.walletEnable) {
                        binding.textWalletAmount.setText(this.wallet.getWalletAmount());
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        binding.layoutWallet.setVisibility(View.VISIBLE);
                    } else {
                        layoutParams.height = 1;
                        binding.layoutWallet.setVisibility(View.GONE);
                    }
                    break;
                case "history":
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.layoutWallet.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shows one order using only its first order item (orderItems[0]): that item's title, cover
     * image, total quantity and an expandable list of its SKUs.
     */
    private static class OrderViewHolder extends RecyclerView.ViewHolder {

        private ItemPlusOrderBinding binding;
        private Context context;
        private LayoutInflater inflater;
        private OrderData order;

        public OrderViewHolder(ItemPlusOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = binding.getRoot().getContext();
            this.inflater = LayoutInflater.from(context);

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order.orderItems.isEmpty()) return;
                    Bundle bundle = new Bundle(1);
                    // Does nothing without an order item; otherwise it navigates with the first item's orderId.
                    bundle.putString("order_id", order.orderItems.get(0).orderId);
                    Navigation.findNavController(v).navigate(R.id.action_order_history_to_log_1, bundle);
                }
            });

            // One listener per holder serves every order bound to it, because it fetches the item
            // from the view's tag, which bind resets. It writes isSelect back to the item so a
            // later bind redraws the same expanded or collapsed state.
            binding.textStoreOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.getInstance().logEvent("order", "plus_click", "detail");
                    OrderItemData orderItemData = (OrderItemData) view.getTag();
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        orderItemData.isSelect = true;
                        // Cleared before rows are added so that expanding again does not stack a
                        // second copy of the SKU rows.
                        binding.linearLayoutOrderProduct.removeAllViews();
                        binding.linearLayoutOrderProduct.setVisibility(View.VISIBLE);
                        binding.viewLine4.setVisibility(View.VISIBLE);
                        addSkuRows(orderItemData);
                    } else {
                        orderItemData.isSelect = false;
                        binding.linearLayoutOrderProduct.setVisibility(View.GONE);
                        binding.viewLine4.setVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * Appends one inflated row per ProductSku to linearLayoutOrderProduct. Callers clear the
         * container first; an item with no SKUs adds nothing.
         */
        private void addSkuRows(OrderItemData orderItemData) {
            for (OrderItemData.ProductSku sku : orderItemData.productSku) {
                ItemPlusOrderSkuBinding binding = ItemPlusOrderSkuBinding.inflate(inflater, this.binding.linearLayoutOrderProduct, false);
                binding.textSkuName.setText(sku.name);
                binding.textSkuQty.setText(sku.getQty());
                binding.textSkuPrice.setText(sku.getSkuPrice());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                this.binding.linearLayoutOrderProduct.addView(binding.getRoot(), layoutParams);
            }
        }

        void bind(OrderData order) {
            this.order = order;

            // Color.parseColor throws IllegalArgumentException if a badge color string cannot be
            // parsed, which would fail the whole bind.
            binding.textOrderStatus.setText(this.order.badge.title);
            binding.textOrderStatus.setTextColor(Color.parseColor(this.order.badge.textColor));
            // mutate() gives this view its own drawable state, so the stroke and fill set here do
            // not leak to other views sharing the same background resource.
            GradientDrawable myGrad = (GradientDrawable) binding.textOrderStatus.getBackground().mutate();
            myGrad.setStroke(5, Color.parseColor(this.order.badge.borderColor));
            myGrad.setColor(Color.parseColor(this.order.badge.backgroundColor));

            binding.textOrderMessage.setText(this.order.statusDescription);
            binding.textOrderDate.setText(TimeFormatUtil.formatMonthDayTime(this.order.statusTimestamp));

            // With no order items, the tag, expanded section, title, image and quantity keep
            // whatever an earlier bind of this holder set.
            if (!this.order.orderItems.isEmpty()) {
                OrderItemData orderItemData = this.order.orderItems.get(0);
                binding.textStoreOrder.setTag(orderItemData);
                binding.textStoreOrder.setSelected(orderItemData.isSelect);

                // Restores the expansion remembered in isSelect, rebuilding the SKU rows from
                // scratch because the holder may have held another order's rows.
                if (orderItemData.isSelect) {
                    binding.linearLayoutOrderProduct.removeAllViews();
                    binding.linearLayoutOrderProduct.setVisibility(View.VISIBLE);
                    binding.viewLine4.setVisibility(View.VISIBLE);
                    addSkuRows(orderItemData);
                } else {
                    binding.linearLayoutOrderProduct.setVisibility(View.GONE);
                    binding.viewLine4.setVisibility(View.GONE);
                }

                binding.textStoreTitle.setText(orderItemData.productTitle);
                ImageLoader.loadRounded(orderItemData.coverImage, binding.imageStoreImage, 10, R.drawable.placeholder_rectangle);
                binding.textOrderAmount.setText(orderItemData.getTotalQty());
            }

            // The discount and original-amount rows depend only on discountTotalAmount: zero hides
            // all four views, any other value shows them. Otherwise the discount title opens the
            // discount list.
            if (this.order.discountTotalAmount == 0) {
                binding.textOrderAmountNoteTitle.setVisibility(View.GONE);
                binding.textOrderAmountNotePrice.setVisibility(View.GONE);
                binding.textOrderDiscountTitle.setVisibility(View.GONE);
                binding.textOrderDiscountPrice.setVisibility(View.GONE);
            } else {
                binding.textOrderAmountNoteTitle.setVisibility(View.VISIBLE);
                binding.textOrderAmountNotePrice.setVisibility(View.VISIBLE);

                // A fresh listener is attached on each bind, capturing this order's discountList.
                // When a later order has no discount the old listener stays attached, but its
                // title is hidden.
                binding.textOrderDiscountTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("discount", order.discountList);
                        Navigation.findNavController(view).navigate(R.id.action_order_to_discount, bundle);
                    }
                });

                binding.textOrderDiscountTitle.setVisibility(View.VISIBLE);
                binding.textOrderDiscountPrice.setVisibility(View.VISIBLE);
                binding.textOrderDiscountPrice.setText(this.order.getTotalDiscount());
                binding.textOrderAmountNotePrice.setText(this.order.getOriginalTotalAmount());
            }
            binding.textOrderAmountPrice.setText(this.order.getTotalAmount());
        }
    }

    /**
     * Shows an order that may hold several items. Each item becomes its own product block with a
     * separate expand toggle, followed by amount, delivery, logistics, pickup-link and payment
     * sections built from the order's fields.
     */
    private static class ShipOrderViewHolder extends RecyclerView.ViewHolder {

        private ItemPlusShipOrderBinding binding;
        private Context context;
        private LayoutInflater inflater;
        private OrderData order;

        public ShipOrderViewHolder(ItemPlusShipOrderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.context = binding.getRoot().getContext();
            this.inflater = LayoutInflater.from(context);

            // setPaintFlags replaces the text view's paint flags with the underline flag alone
            // rather than adding to them.
            this.binding.textTrackingNo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Uses the order's shiporderId, read at click time from the field that bind sets.
            this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.getInstance().logEvent("order", "plus_click", "log");

                    Bundle bundle = new Bundle(1);
                    bundle.putString("shiporder_id", order.shiporderId);
                    Navigation.findNavController(v).navigate(R.id.action_order_history_to_log_2, bundle);
                }
            });

            this.binding.buttonCopyAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no paymentInfo the click does nothing; the button is shown only when
                    // payment info is not empty or before a reported payment hides it.
                    if (order.paymentInfo == null) return;
                    DeviceIds.copyToClipboard(context, "copy", order.paymentInfo.accountNumber);
                }
            });

            this.binding.textTrackingNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads order.logistic without a check; the tracking view is visible only for
                    // orders where isLogistic() was true at bind.
                    IntentLauncher.openInCustomTab(v.getContext(), order.logistic.trackingUrl);
                }
            });

            this.binding.buttonPickupLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // Opens the pickup dialog only when the view's context is a FragmentActivity
                    // and the link is non-empty. An empty but non-null link still shows the button
                    // (see bind), yet clicking it does nothing.
                    if (context instanceof FragmentActivity) {
                        FragmentActivity activity = (FragmentActivity) context;
                        if (!TextUtils.isEmpty(order.sevenLogisticReceivedWebviewLink)) {
                            BuyerOrdersDialog.newInstance(order.sevenLogisticReceivedWebviewLink).show(activity.getSupportFragmentManager(), BuyerOrdersDialog.TAG);
                        }
                    }
                }
            });
        }

        /**
         * Same as OrderViewHolder's version but targets one product block's container, and all
         * rows reuse a single LayoutParams instance.
         */
        private void addSkuRows(ItemPlusShipOrderProductBinding product, OrderItemData orderItemData) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            for (OrderItemData.ProductSku sku : orderItemData.productSku) {
                ItemPlusOrderSkuBinding binding = ItemPlusOrderSkuBinding.inflate(inflater, product.linearLayoutOrderProduct, false);
                binding.textSkuName.setText(sku.name);
                binding.textSkuQty.setText(sku.getQty());
                binding.textSkuPrice.setText(sku.getSkuPrice());
                product.linearLayoutOrderProduct.addView(binding.getRoot(), layoutParams);
            }
        }

        void bind(OrderData order) {
            this.order = order;

            // Clears the product blocks of whatever order this recycled holder showed last;
            // without this, blocks from both orders would pile up.
            binding.linearLayoutOrderProduct.removeAllViews();
            binding.textOrderStatus.setText(order.badge.title);
            binding.textOrderStatus.setTextColor(Color.parseColor(order.badge.textColor));

            // Only the stroke is recolored here; the fill color is left as the mutated background
            // already has it.
            GradientDrawable myGrad = (GradientDrawable) binding.textOrderStatus.getBackground().mutate();
            myGrad.setStroke(5, Color.parseColor(order.badge.borderColor));

            binding.textOrderMessage.setText(order.statusDescription);
            binding.textOrderDate.setText(TimeFormatUtil.formatMonthDayTime(order.statusTimestamp));

            // Builds one product block per order item, with nested SKU rows when the item's
            // isSelect is true. An order with no items leaves the container empty.
            for (OrderItemData orderItem : order.orderItems) {
                ItemPlusShipOrderProductBinding product = ItemPlusShipOrderProductBinding.inflate(inflater, binding.linearLayoutOrderProduct, false);
                product.textStoreOrder.setSelected(orderItem.isSelect);

                if (orderItem.isSelect) {
                    product.linearLayoutOrderProduct.removeAllViews();
                    product.linearLayoutOrderProduct.setVisibility(View.VISIBLE);
                    product.viewLine.setVisibility(View.VISIBLE);
                    addSkuRows(product, orderItem);
                } else {
                    product.linearLayoutOrderProduct.setVisibility(View.GONE);
                    product.viewLine.setVisibility(View.GONE);
                }

                product.textStoreTitle.setText(orderItem.productTitle);
                ImageLoader.loadRounded(orderItem.coverImage, product.imageStoreImage, 10, R.drawable.placeholder_rectangle);
                product.textOrderAmount.setText(orderItem.getTotalQty());

                product.textStoreOrder.setTag(orderItem);
                // Each block gets its own listener, capturing that block's binding, so toggling
                // one item expands only its own SKU list and records the choice in that item's
                // isSelect.
                product.textStoreOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Analytics.getInstance().logEvent("order", "plus_click", "detail");
                        OrderItemData orderItemData = (OrderItemData) view.getTag();
                        view.setSelected(!view.isSelected());
                        if (view.isSelected()) {
                            orderItemData.isSelect = true;
                            product.linearLayoutOrderProduct.removeAllViews();
                            product.linearLayoutOrderProduct.setVisibility(View.VISIBLE);
                            product.viewLine.setVisibility(View.VISIBLE);
                            addSkuRows(product, orderItemData);
                        } else {
                            orderItemData.isSelect = false;
                            product.linearLayoutOrderProduct.setVisibility(View.GONE);
                            product.viewLine.setVisibility(View.GONE);
                        }
                    }
                });

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                binding.linearLayoutOrderProduct.addView(product.getRoot(), layoutParams);
            }

            // Each money row below follows one rule: a zero amount hides its title and price, any
            // other value shows them with the formatted text.
            if (order.originalTotalAmount == 0) {
                binding.textOriginalAmountTitle.setVisibility(View.GONE);
                binding.textOriginalAmountPrice.setVisibility(View.GONE);
            } else {
                binding.textOriginalAmountTitle.setVisibility(View.VISIBLE);
                binding.textOriginalAmountPrice.setVisibility(View.VISIBLE);
                binding.textOriginalAmountPrice.setText(order.getOriginalTotalAmount());
            }

            if (order.discountTotalAmount == 0) {
                binding.textOrderDiscountTitle.setVisibility(View.GONE);
                binding.textOrderDiscountPrice.setVisibility(View.GONE);
            } else {
                // Like the plain order row, the discount title opens the discount list, and a
                // stale listener stays on the hidden title when a later order has no discount.
                binding.textOrderDiscountTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("discount", order.discountList);
                        Navigation.findNavController(view).navigate(R.id.action_order_to_discount, bundle);
                    }
                });
                binding.textOrderDiscountTitle.setVisibility(View.VISIBLE);
                binding.textOrderDiscountPrice.setVisibility(View.VISIBLE);
                binding.textOrderDiscountPrice.setText(order.getTotalDiscount());
            }

            if (order.deliveryFee == 0) {
                binding.textDeliveryFeeTitle.setVisibility(View.GONE);
                binding.textDeliveryFeePrice.setVisibility(View.GONE);
            } else {
                binding.textDeliveryFeeTitle.setVisibility(View.VISIBLE);
                binding.textDeliveryFeePrice.setVisibility(View.VISIBLE);
                binding.textDeliveryFeePrice.setText(order.getDeliverFee());
            }

            if (order.walletAmount == 0) {
                binding.textWalletTitle.setVisibility(View.GONE);
                binding.textWalletPrice.setVisibility(View.GONE);
            } else {
                binding.textWalletTitle.setVisibility(View.VISIBLE);
                binding.textWalletPrice.setVisibility(View.VISIBLE);
                binding.textWalletPrice.setText(order.getWalletAmount());
            }

            binding.textOrderAmountPrice.setText(order.getTotalAmount());

            // 寄送方式
            if (TextUtils.isEmpty(order.deliveryMethod)) {
                binding.textDeliveryMethodTitle.setVisibility(View.GONE);
                binding.textDeliveryMethod.setVisibility(View.GONE);
            } else {
                binding.textDeliveryMethodTitle.setVisibility(View.VISIBLE);
                binding.textDeliveryMethod.setVisibility(View.VISIBLE);
                binding.textDeliveryMethod.setText(order.deliveryMethod);
            }

            // 寄送說明
            if (TextUtils.isEmpty(order.deliveryDesc)) {
                binding.textDeliveryDesc.setVisibility(View.GONE);
            } else {
                binding.textDeliveryDesc.setText(order.deliveryDesc);
                binding.textDeliveryDesc.setVisibility(View.VISIBLE);
            }

            // 物流狀態及截止日期
            if (order.isLogistic()) {
                if (order.logistic.deadlineTimestamp == 0) {
                    binding.textDeadlineTitle.setVisibility(View.GONE);
                    binding.textDeadline.setVisibility(View.GONE);
                } else {
                    binding.textDeadlineTitle.setVisibility(View.VISIBLE);
                    binding.textDeadline.setVisibility(View.VISIBLE);
                    binding.textDeadline.setText(TimeFormatUtil.formatMonthDay(order.logistic.deadlineTimestamp));
                }

                binding.textTrackingNoTitle.setVisibility(View.VISIBLE);
                binding.textTrackingNo.setVisibility(View.VISIBLE);
                binding.textTrackingNo.setText(order.logistic.trackingNo);

            } else {
                binding.textTrackingNoTitle.setVisibility(View.GONE);
                binding.textTrackingNo.setVisibility(View.GONE);
            }

            // 取貨連結
            if (order.sevenLogisticReceivedWebviewLink == null) {
                binding.textPickupLinkTitle.setVisibility(View.GONE);
                binding.buttonPickupLink.setVisibility(View.GONE);
            } else {
                binding.textPickupLinkTitle.setVisibility(View.VISIBLE);
                binding.buttonPickupLink.setVisibility(View.VISIBLE);
            }

            // 付款方式
            if (TextUtils.isEmpty(order.paymentMethod)) {
                binding.viewPaymentMethodLine.setVisibility(View.GONE);
                binding.textPaymentMethodTitle.setVisibility(View.GONE);
                binding.textPaymentMethod.setVisibility(View.GONE);
            } else {
                binding.viewPaymentMethodLine.setVisibility(View.VISIBLE);
                binding.textPaymentMethodTitle.setVisibility(View.VISIBLE);
                binding.textPaymentMethod.setVisibility(View.VISIBLE);
                binding.textPaymentMethod.setText(order.paymentMethod);
            }

            // 已付款
            if (order.payConfirmed) {
                binding.textPayConfirmed.setVisibility(View.VISIBLE);
            } else {
                binding.textPayConfirmed.setVisibility(View.GONE);
            }

            // 匯款資訊
            if (order.isEmptyPaymentInfo()) {
                binding.layoutPaymentInfo.setVisibility(View.GONE);
                binding.textPaymentInfoTitle.setVisibility(View.GONE);
                binding.textBankName.setVisibility(View.GONE);
                binding.textAccountName.setVisibility(View.GONE);
                binding.textAccountNumber.setVisibility(View.GONE);
                binding.buttonCopyAccount.setVisibility(View.GONE);
            } else {
                binding.layoutPaymentInfo.setVisibility(View.VISIBLE);
                binding.textPaymentInfoTitle.setVisibility(View.VISIBLE);
                binding.textBankName.setVisibility(View.VISIBLE);
                binding.textAccountName.setVisibility(View.VISIBLE);
                binding.textAccountNumber.setVisibility(View.VISIBLE);
                binding.buttonCopyAccount.setVisibility(View.VISIBLE);

                binding.textBankName.setText(order.paymentInfo.getBankName());
                binding.textAccountName.setText(order.paymentInfo.accountName);
                binding.textAccountNumber.setText(order.paymentInfo.accountNumber);
            }

            // 回傳帳號狀態
            if (order.isSuccessReportPayment()) {
                binding.layoutPaymentInfo.setVisibility(View.VISIBLE);
                binding.textPayDigitsReported.setVisibility(View.VISIBLE);
                binding.textPayDigitsReported.setText(order.payDigitsReportedMessage);
                binding.buttonCopyAccount.setVisibility(View.GONE);
            } else {
                binding.textPayDigitsReported.setVisibility(View.GONE);
            }

            // 立即回傳帳號
            if (order.isReportPaymentDigits()) {
                binding.buttonReportPaymentDigits.setVisibility(View.VISIBLE);
                binding.buttonReportPaymentDigits.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle(1);
                        bundle.putString("url", order.getReportPaymentDigitsUrl());
                        Navigation.findNavController(view).navigate(R.id.action_order_to_webview, bundle);
                    }
                });
            } else {
                binding.buttonReportPaymentDigits.setVisibility(View.GONE);
            }

            // Must run after the delivery-method, payment-method and payment-info blocks because
            // it reads the visibility they left. Example: no payment method, no delivery method,
            // empty payment info and no reported payment means all three are GONE, so the whole
            // order-info section is hidden.
            if (binding.textPaymentMethodTitle.getVisibility() == View.GONE &&
                    binding.textDeliveryMethodTitle.getVisibility() == View.GONE &&
                    binding.layoutPaymentInfo.getVisibility() == View.GONE) {
                binding.layoutOrderInfo.setVisibility(View.GONE);
            } else {
                binding.layoutOrderInfo.setVisibility(View.VISIBLE);
            }

            // 立即填寫運送資訊
            if (order.isCreateDeliverPayment()) {
                binding.buttonCreateDelivery.setVisibility(View.VISIBLE);
                binding.buttonCreateDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle(1);
                        bundle.putString("url", order.getPaymentDeliveryUrl());
                        Navigation.findNavController(view).navigate(R.id.action_order_to_webview, bundle);
                    }
                });
            } else {
                binding.buttonCreateDelivery.setVisibility(View.GONE);
            }

            // 更新運送資訊
            if (order.isUpdateDeliverPayment()) {
                binding.buttonUpdateDelivery.setVisibility(View.VISIBLE);
                binding.buttonUpdateDelivery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle(1);
                        bundle.putString("url", order.getPaymentDeliveryUrl());
                        Navigation.findNavController(view).navigate(R.id.action_order_to_webview, bundle);
                    }
                });
            } else {
                binding.buttonUpdateDelivery.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the current orderList in place before dropping it, so any other holder of that list
     * also sees it emptied. The full refresh then shows zero rows, including no wallet row or
     * footer.
     */
    public void clear() {
        if (this.storeOrder != null) {
            this.storeOrder.orderList.clear();
        }
        this.storeOrder = null;
        notifyDataSetChanged();
    }

    /**
     * True when there is no data or no orders; the footer uses it to decide whether to show the
     * empty text.
     */
    public boolean isEmpty() {
        return (storeOrder == null || storeOrder.orderList.isEmpty());
    }

    /**
     * Does not notify. The wallet row picks the new value on its next bind, but an existing footer
     * keeps the text chosen when it was created.
     */
    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    /**
     * Merges a page into the current data. For later pages only cursor and orderList are taken
     * from the argument; its wallet and group are not used. Example: with 3 orders shown,
     * getItemCount is 5, so count is 4, the footer's position. Appending 2 orders then notifies
     * insertion at 4 for 2 items, and the footer moves to 6.
     */
    public void updateOrders(StoreOrderData storeOrder) {
        // 更新
        int count = 0;

        if (this.storeOrder != null) {
            // New orders go in before the footer row.
            count = getItemCount() - 1;
            this.storeOrder.cursor = storeOrder.cursor;
            this.storeOrder.orderList.addAll(storeOrder.orderList);
        } else {
            // The first page is adopted as is, so later merges add to this same object's
            // orderList.
            this.storeOrder = storeOrder;
        }

        // The first page, or while there are still no orders, a full refresh draws the header and
        // footer rows with it.
        if (count == 0 || this.storeOrder.orderList.isEmpty()) {
            // Also taken when the list was already empty and the new page is empty. A first-time
            // non-empty page after an empty one gives count 1, which goes to the range insert
            // below.
            notifyDataSetChanged();
        } else {
            // Uses the argument's list size (the new page), not the merged list, because only
            // those rows were added.
            notifyItemRangeInserted(count, storeOrder.orderList.size());
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 orders give 5 rows, with position 0 the wallet, 1–3 the orders and 4 the
        // footer. With no data at all there are 0 rows.
        if (storeOrder == null) return 0;
        return storeOrder.orderList.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the wallet, 4 for the footer, 3 for a ship order and 2 for a plain order.
        // The position-0 test comes first, so with no orders position 0 is the wallet and position
        // 1 the footer.
        if (position == 0) return 1;
        else if (getItemCount() == position + 1) return 4;
        // Shifted by one because the wallet occupies position 0.
        if (storeOrder.orderList.get(position - 1).isShipOrder()) return 3;
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the view type from the position, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1:
                WalletViewHolder walletViewHolder = (WalletViewHolder) holder;
                walletViewHolder.bind(this.storeOrder.wallet, filterType, storeOrder.group.id);
                break;
            case 2:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                orderViewHolder.bind(storeOrder.orderList.get(position - 1));
                break;
            case 3:
                ShipOrderViewHolder shipOrderViewHolder = (ShipOrderViewHolder) holder;
                shipOrderViewHolder.bind(storeOrder.orderList.get(position - 1));
                break;
            case 4:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // Passing isEmpty() shows the empty text only when there are no orders; the
                // history button's visibility is untouched.
                emptyViewHolder.bindEmptyState(isEmpty());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type from getItemViewType maps to one binding layout and holder class.
        switch (viewType) {
            case 1:
                return new WalletViewHolder(ItemPlusOrderWalletBinding.inflate(inflater, parent, false));
            case 2:
                return new OrderViewHolder(ItemPlusOrderBinding.inflate(inflater, parent, false));
            case 3:
                return new ShipOrderViewHolder(ItemPlusShipOrderBinding.inflate(inflater, parent, false));
            case 4:
                return new EmptyViewHolder(ItemPlusOrderFooterBinding.inflate(inflater, parent, false));
        }
        // Fallback holder for any view type other than 1–4; getItemViewType returns only those
        // four.
        return EmptyViewHolders.create(inflater, parent);
    }
}
