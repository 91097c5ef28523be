/*
 * Wraps the afs layout: a LinearLayout root with one WebView, webView_afs. bind checks the root
 * for null, looks up the WebView and throws, naming its id, when it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import tw.com.selrimex.R;

public final class AfsBinding {
  private final LinearLayout rootView;

  public final WebView webView;

  private AfsBinding(LinearLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AfsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.afs, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AfsBinding bind(View rootView) {
    // A null root is stopped here, before the error path could call getResources on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    int id = R.id.webView_afs;
    WebView webView = (WebView) ViewFinder.findChildViewById(rootView, id);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new AfsBinding((LinearLayout) rootView, webView);
  }
}
