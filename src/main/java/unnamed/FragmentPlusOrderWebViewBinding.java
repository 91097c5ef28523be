/*
 * Binds the fragment_plus_order_web_view layout: a ConstraintLayout root holding a linear progress
 * indicator and a web view. inflate creates the tree and passes its root to bind. bind requires
 * both children and returns a binding holding them, or throws a NullPointerException naming the
 * first id it did not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeWebView;

public final class FragmentPlusOrderWebViewBinding {
  private final ConstraintLayout rootView;

  public final LinearProgressIndicator progressIndicator;

  /**
   * Found under R.id.web_view. The progress indicator is looked up first, so if both are missing
   * the message names progress_indicator.
   */
  public final FeebeeWebView webView;

  private FragmentPlusOrderWebViewBinding(ConstraintLayout rootView, LinearProgressIndicator progressIndicator, FeebeeWebView webView) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  public static FragmentPlusOrderWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_plus_order_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPlusOrderWebViewBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewFinder.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.web_view;
      FeebeeWebView webView = ViewFinder.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentPlusOrderWebViewBinding((ConstraintLayout) rootView, progressIndicator, webView);
    }
    // getResourceName throws Resources.NotFoundException instead when the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
