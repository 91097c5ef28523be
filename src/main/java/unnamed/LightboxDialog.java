/*
 * Full-screen image pager for one item page, which needs setItemPage before it is shown. It swipes
 * through item.images, and a tap toggles the overlay texts. The buy text records history, then
 * either opens a rebate dialog or tracks analytics and opens the URL. On dismiss it posts the
 * current page under TAG as a fragment result. The item lives only in a field and is cleared in
 * onDestroyView, so a recreated dialog has no item and dismisses itself.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

import tw.com.selrimex.R;
import tw.com.selrimex.data.AnalyticsData;
import tw.com.selrimex.data.shop.ItemPageData;
import tw.com.selrimex.worker.HistoryWorker;

public class LightboxDialog extends BaseDialogFragment {

    /**
     * Also the key of the fragment result posted in onDismiss.
     */
    public static final String TAG = Logger.makeTag(LightboxDialog.class);

    private ItemPageData item;

    /**
     * Zero-based page opened first. It is reset to 0 when the view is destroyed.
     */
    private int selectedIndex = 0;

    private ZoomImageAdapter adapter;

    private DialogZoomImageBinding binding;

    private boolean showIndicator = true;

    public static LightboxDialog newInstance() {

        // The arguments stay empty because the item travels through setItemPage, not the bundle.
        Bundle args = new Bundle(0);

        LightboxDialog fragment = new LightboxDialog();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With false the page indicator ("1/5") stays hidden, also when a tap shows the other overlays.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.ZoomImageDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null item means setItemPage was not called on this instance, for example after
        // recreation. Returning no view keeps onViewCreated, which dereferences item, from
        // running.
        if (item == null) {
            dismissAllowingStateLoss();
            return null;
        }

        binding = DialogZoomImageBinding.inflate(inflater, container, false);
        binding.textViewTotal.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
        item = null;
        selectedIndex = 0;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // With no view there is no page index to report, so the parent gets no result.
        if (binding == null) {
            return;
        }

        Bundle result = new Bundle(1);
        // Zero-based index of the page on screen when the dialog closed.
        result.putInt("select_index", binding.viewPager2Image.getCurrentItem());
        getParentFragmentManager().setFragmentResult(TAG, result);
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "light box");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds a copy of the analytics whose category gets a "_lightbox" suffix (for example
        // "shop" becomes "shop_lightbox") and stores it as the buy view's tag. The click handler
        // prefers this tag over item.analytics.
        if (item.analytics != null && item.analytics.category != null) {
            AnalyticsData analyticsData = new AnalyticsData();
            analyticsData.category = item.analytics.category + "_lightbox";
            analyticsData.action = item.analytics.action;
            analyticsData.label = item.analytics.label;
            analyticsData.payload = item.analytics.payload;
            binding.textViewBuy.setTag(analyticsData);
        }

        if (item.getUrl() == null) {
            binding.textViewBuy.setVisibility(View.GONE);
        } else {
            binding.textViewBuy.setVisibility(View.VISIBLE);
        }

        binding.textViewTitle.setText(item.title);
        binding.textViewStore.setText(item.store);

        adapter = new ZoomImageAdapter();
        adapter.setImages(item.images);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title's visibility stands for the whole overlay state. Showing the overlay
                // again applies the same rules as the first layout: the indicator follows
                // showIndicator and the buy text appears only when there is a URL.
                if (binding.textViewTitle.getVisibility() == View.GONE) {
                    binding.textViewTitle.setVisibility(View.VISIBLE);
                    binding.textViewStore.setVisibility(View.VISIBLE);
                    binding.textViewTotal.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
                    binding.textViewBuy.setVisibility(item.getUrl() != null ? View.VISIBLE : View.GONE);
                } else {
                    binding.textViewTitle.setVisibility(View.GONE);
                    binding.textViewStore.setVisibility(View.GONE);
                    binding.textViewTotal.setVisibility(View.GONE);
                    binding.textViewBuy.setVisibility(View.GONE);
                }
            }
        });

        // Keeps up to three pages on each side of the current one built.
        binding.viewPager2Image.setOffscreenPageLimit(3);
        binding.viewPager2Image.setAdapter(adapter);

        binding.viewPager2Image.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // 設定照片位置指示
                String totalPaging = String.format(Locale.US, "%d/%d", (position + 1), adapter.getItemCount());
                // Example: position 0 with 5 images shows "1/5".
                binding.textViewTotal.setText(totalPaging);
            }
        });
        // false jumps straight to the page given to setItemPage, without a scroll animation.
        binding.viewPager2Image.setCurrentItem(selectedIndex, false);

        binding.imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        binding.textViewBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item 已釋放
                if (item == null) {
                    return;
                }

                // A "unit" entry in the analytics payload overrides the item type recorded in
                // history.
                String itemType;
                if (item.analytics != null && item.analytics.payload != null && item.analytics.payload.containsKey("unit")) {
                    itemType = item.analytics.payload.get("unit");
                } else {
                    itemType = item.getType();
                }

                HistoryWorker.enqueueHistory(getContext(),
                        item,
                        itemType,
                        null
                );

                // Rebate items, when online, hand the URL to RebateDialog and return early, so the
                // analytics tracking and the custom tab below are skipped. Offline they fall
                // through and open the URL directly.
                if (item.isRebatePoint() && NetworkUtils.isConnected(getContext())) {
                    RebateDialog dialog = RebateDialog.newInstance(item.getUrl(), item.rebatePoint);
                    dialog.show(getParentFragmentManager(), RebateDialog.TAG);
                    return;
                }

                // The tag exists only when item.analytics had a category, so the lightbox copy is
                // used when present.
                if (view.getTag() != null) {
                    Analytics.getInstance().trackEvent((AnalyticsData) view.getTag());
                } else {
                    Analytics.getInstance().trackEvent(item.analytics);
                }

                if (view.getTag() != null) {
                    AnalyticsHelper.trackOutboundClickWithData(item, (AnalyticsData) view.getTag());
                } else {
                    AnalyticsHelper.trackOutboundClickWithData(item, item.analytics);
                }
                IntentLauncher.openInCustomTab(getContext(), item.getUrl());
            }
        });
    }

    public void setItemPage(ItemPageData item, int position) {
        this.item = item;
        this.selectedIndex = position;
    }
}
