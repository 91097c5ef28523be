/*
 * Loads the web page from the "url" argument into a web view and exposes a JS bridge to it under
 * the name FeebeeJS. When the page calls dismiss, the fragment posts its reload flag to the parent
 * fragment manager under its TAG key and navigates up. The back button first steps back through
 * the web history and only leaves the screen once there is none.
 */
package tw.com.selrimex.gui.fragment.plus;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import tw.com.selrimex.gui.fragment.BaseFragment;

import unnamed.Analytics;
import unnamed.FeebeeJsBridge;
import unnamed.FragmentPlusOrderWebViewBinding;
import unnamed.Logger;

public class PlusOrderWebViewFragment extends BaseFragment {

    /**
     * Used as the fragment-result key; being public, it lets a listener elsewhere register on the
     * same key.
     */
    public static final String TAG = Logger.tagFor(PlusOrderWebViewFragment.class);

    private FragmentPlusOrderWebViewBinding binding;
    private NavController navController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        if (binding.webView != null && binding.webView.canGoBack()) {
                            binding.webView.goBack();
                        } else {
                            navController.navigateUp();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPlusOrderWebViewBinding.inflate(inflater, container, false);
        binding.webView.setLinearProgressIndicator(binding.progressIndicator);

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
        Analytics.getInstance().trackScreen(getClass(), "plus order webview");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FeebeeJsBridge feebeeJs =
                new FeebeeJsBridge(getActivity(), binding.webView);
        feebeeJs.setOnFeebeeJSListener(new FeebeeJsBridge.FeebeeJsListener() {
            @Override
            public void onDismiss(boolean isReload) {
                // The result holds a single "reload" boolean, which is delivered to whichever
                // listener is registered on the parent fragment manager for TAG.
                Bundle result = new Bundle(1);
                result.putBoolean("reload", isReload);
                getParentFragmentManager().setFragmentResult(TAG, result);
                navController.navigateUp();
            }
        });

        // The interface is added before loadUrl because a WebView only exposes added objects to
        // pages loaded after the call.
        binding.webView.addJavascriptInterface(feebeeJs, "FeebeeJS");
        binding.webView.loadUrl(getArguments().getString("url"));
    }
}
