/*
 * Holds the five views of the activity_web_view_feebee layout under a RelativeLayout root: a close
 * button, a title, a LinearProgressIndicator, a SwipeRefreshLayout and a FeebeeWebView. inflate
 * creates the layout unattached and hands its root to bind. bind fetches each child by id in a
 * fixed order and builds the binding only when none is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeWebView;

public final class ActivityWebViewFeebeeBinding {
  /**
   * The root here is a RelativeLayout, so getRoot and the cast in bind use that type.
   */
  private final RelativeLayout rootView;

  public final ImageButton closeButton;

  public final TextView title;

  public final LinearProgressIndicator progressIndicator;

  public final SwipeRefreshLayout swipeRefresh;

  public final FeebeeWebView webView;

  private ActivityWebViewFeebeeBinding(RelativeLayout rootView, ImageButton closeButton, TextView title, LinearProgressIndicator progressIndicator, SwipeRefreshLayout swipeRefresh, FeebeeWebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.title = title;
    this.progressIndicator = progressIndicator;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityWebViewFeebeeBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_web_view_feebee, null, false));
  }

  public static ActivityWebViewFeebeeBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Ids are tried in this order and id keeps the last one tried, so the message names the
      // first missing view: button_close comes before text_title.
      id = R.id.button_close;
      ImageButton closeButton = ViewFinder.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewFinder.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.web_view;
      FeebeeWebView webView = ViewFinder.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all five lookups are non-null. A root that is not a RelativeLayout
      // makes the cast throw ClassCastException.
      return new ActivityWebViewFeebeeBinding((RelativeLayout) rootView, closeButton, title, progressIndicator, swipeRefresh, webView);
    }
    // getResourceName gives the id's package:type/name string and throws
    // Resources.NotFoundException for an id these resources don't know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
