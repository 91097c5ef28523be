package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-screen web page (the group's buyer orders, or a 7-ELEVEN pick-up page) over the order
 * screen; back closes it.
 */
public class BuyerOrdersDialog extends BaseDialogFragment {
    public static final String TAG = Logger.getTag(BuyerOrdersDialog.class);

    public static BuyerOrdersDialog newInstance(String url) {
        Bundle args = new Bundle(1);
        args.putString("url", url);
        BuyerOrdersDialog dialog = new BuyerOrdersDialog();
        dialog.setArguments(args);
        dialog.setFullScreen(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        DimensionUtils.applyWebViewSettings(webView);
        // Links open inside the dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}
