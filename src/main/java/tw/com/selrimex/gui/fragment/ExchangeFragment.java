package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.Analytics;
import unnamed.ShoppingPointBinding;

/**
 * The points-exchange tab (menu_exchange): a web page of the points site. It opens the "url"
 * argument (a "/point/exchange", "/point/mission" or "/point/gift" link, or the URL the points
 * page hands over through tabExchange), else the exchange page. As a bottom tab it has no back
 * button.
 */
public class ExchangeFragment extends BaseFragment {

    static final String EXCHANGE_URL = "https://shop.example/point/exchange";

    private ShoppingPointBinding binding;

    public static ExchangeFragment newInstance() {
        ExchangeFragment fragment = new ExchangeFragment();
        fragment.setArguments(new Bundle(0));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShoppingPointBinding.inflate(inflater, container, false);
        binding.backLayout.setVisibility(View.GONE);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.webView.reload();
            }
        });
        binding.webView.setSwipeRefreshLayout(binding.swipeRefresh);
        binding.webView.setTextViewTitle(binding.titleText);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String url = getArguments() != null ? getArguments().getString("url") : null;
        binding.webView.loadUrl(TextUtils.isEmpty(url) ? EXCHANGE_URL : url);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().trackScreen(getClass(), "exchange");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
