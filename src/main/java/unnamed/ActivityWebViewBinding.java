/*
 * Holds the five views of the activity_web_view layout: a back button, a title, a plain View with
 * id toolbar_divider, a SwipeRefreshLayout and a WebView. inflate creates the layout with no
 * parent and passes its root to bind. bind checks every child by id in order and returns a binding
 * only when all five exist.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import tw.com.selrimex.R;

public final class ActivityWebViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final TextView titleText;

  public final View toolbarDivider;

  public final SwipeRefreshLayout swipeRefresh;

  public final WebView webView;

  private ActivityWebViewBinding(ConstraintLayout rootView, ImageButton backButton, TextView titleText, View toolbarDivider, SwipeRefreshLayout swipeRefresh, WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.toolbarDivider = toolbarDivider;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
    // attachToRoot is false and the parent is null, so the root is returned unattached and the
    // caller places it.
    return bind(inflater.inflate(R.layout.activity_web_view, null, false));
  }

  public static ActivityWebViewBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // The first id whose lookup returns null is left in id for the message. With text_title and
      // web_view both missing, it reports text_title.
      id = R.id.button_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      // Held as a bare View, so the field carries no narrower type than View.
      View toolbarDivider = ViewFinder.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewFinder.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewFinder.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, backButton, titleText, toolbarDivider, swipeRefresh, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
