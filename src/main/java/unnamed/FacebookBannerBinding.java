/*
 * Ties the facebook_banner layout to a typed field for its login TextView. inflate builds the view
 * tree and hands it to bind, which looks that view up and either wraps it with the root or throws
 * an exception naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class FacebookBannerBinding {
  private final ConstraintLayout rootView;

  public final TextView loginButton;

  private FacebookBannerBinding(ConstraintLayout rootView, TextView loginButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent nothing is attached, and the root's layout_ attributes get no LayoutParams
   * until a caller adds the root to a container.
   */
  public static FacebookBannerBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.facebook_banner, null, false));
  }

  public static FacebookBannerBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.button_login;
      TextView loginButton = ViewFinder.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      return new FacebookBannerBinding((ConstraintLayout) rootView, loginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
