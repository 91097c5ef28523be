/*
 * Shows a points page inside a WebView, with a back button, swipe-to-refresh that reloads the
 * page, and a JavaScript bridge. System back first walks the WebView history and only then pops
 * this fragment. The bridge is attached in onCreateView, before onViewCreated loads the page, so
 * scripts can call it from the first load. When the page asks to switch to the exchange tab, this
 * fragment is popped and the host menu is told to select that tab, passing along any URL.
 */
package tw.com.selrimex.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;
import tw.com.selrimex.gui.MainActivity;

import unnamed.Analytics;
import unnamed.FeebeeJsBridge;
import unnamed.Logger;
import androidx.activity.OnBackPressedCallback;
import unnamed.ShoppingPointBinding;

public class ShoppingPointFragment extends BaseFragment {
    private static final String TAG = Logger.forClass(ShoppingPointFragment.class);

    private ShoppingPointBinding binding;
    private FeebeeJsBridge jsBridge;

    public static ShoppingPointFragment newInstance() {
        Bundle args = new Bundle(0);

        ShoppingPointFragment fragment = new ShoppingPointFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tied to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is active.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.webView != null && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    getParentFragmentManager().popBackStack();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ShoppingPointBinding.inflate(inflater, container, false);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParentFragmentManager().popBackStack();
            }
        });

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The WebView is handed the refresh layout just below, so it can handle the
                // spinner.
                binding.webView.reload();
            }
        });

        binding.webView.setSwipeRefreshLayout(binding.swipeRefresh);

        // JS関連のイベント受け取って、他の画面に遷移
        jsBridge = new FeebeeJsBridge(getActivity(), binding.webView);
        jsBridge.setOnFeebeeJSListener(new FeebeeJsBridge.FeebeeJsListener() {
            @Override
            public void onTabExchange(String url) {
                // Pops this screen before switching tabs so it is not left on the back stack.
                getParentFragmentManager().popBackStack();

                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    Bundle args = new Bundle(1);
                    // A null URL still selects the exchange tab, just with an empty bundle.
                    if (url != null) {
                        args.putString("url", url);
                    }

                    activity.selectMenuItemWithArgs(R.id.menu_exchange, args);
                }
            }
        });
        // Page scripts reach the bridge under the name given here.
        binding.webView.addJavascriptInterface(jsBridge, "FeebeeJS");

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Destroyed before the binding is cleared, while the reference is still there.
        binding.webView.destroy();

        binding = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.webView.loadUrl("https://shopping.example/my_point_shortcut");
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().trackScreen(getClass(), "exchange");
    }
}
