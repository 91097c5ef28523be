package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import tw.com.selrimex.R;

/**
 * View binding for keyword_ad.
 */
public final class KeywordAdBinding {
  private final FrameLayout rootView;

  public final WebView webView;

  private KeywordAdBinding(FrameLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static KeywordAdBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.keyword_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KeywordAdBinding bind(View rootView) {
    int id = R.id.webView_keyword_ad;
    WebView webView = (WebView) ViewFinder.findChildViewById(rootView, id);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a FrameLayout, or the cast fails.
    return new KeywordAdBinding((FrameLayout) rootView, webView);
  }
}
