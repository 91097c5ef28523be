package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeWebView;

/**
 * View binding for R.layout.plus_order_qr_code.
 */
public final class PlusOrderQrCodeBinding {
    private final ConstraintLayout rootView;

    public final ImageButton buttonBack;

    public final LinearProgressIndicator progressIndicator;

    public final FeebeeWebView webView;

    private PlusOrderQrCodeBinding(ConstraintLayout rootView, ImageButton buttonBack,
            LinearProgressIndicator progressIndicator, FeebeeWebView webView) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlusOrderQrCodeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, then added by hand, so bind receives the layout root and
        // not the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.plus_order_qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PlusOrderQrCodeBinding bind(View rootView) {
        int id;
        // id holds the id being looked up, so the exception names the first missing view.
        missingId: {
            id = R.id.imageButton_back;
            ImageButton buttonBack = (ImageButton) ViewFinder.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.progressIndicator;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.feebeeWebView;
            FeebeeWebView webView = (FeebeeWebView) ViewFinder.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PlusOrderQrCodeBinding((ConstraintLayout) rootView, buttonBack,
                    progressIndicator, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
