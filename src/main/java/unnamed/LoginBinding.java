/*
 * Holds the close button, content layout, three sign-in buttons and register text of the login
 * layout in public final fields. inflate creates the layout and calls bind, which finds each child
 * in field order and stops at the first one that is absent. A binding is returned only with every
 * field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for login.
 */
public final class LoginBinding {
  /**
   * The layout root, as a FrameLayout, handed out by getRoot.
   */
  private final FrameLayout rootView;

  public final ImageButton closeButton;

  public final LinearLayout contentLayout;

  public final Button facebookButton;

  public final Button googleButton;

  public final Button feebeeLoginButton;

  public final TextView registerText;

  private LoginBinding(FrameLayout rootView, ImageButton closeButton, LinearLayout contentLayout,
      Button facebookButton, Button googleButton, Button feebeeLoginButton, TextView registerText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.feebeeLoginButton = feebeeLoginButton;
    this.registerText = registerText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static LoginBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so the exception after the block can name the view that was
    // missing.
    missingId: {
      id = R.id.imageButton_close;
      // No cast is written here: the same lookup is assigned to ImageButton, LinearLayout, Button
      // and TextView, so its return type follows the variable.
      ImageButton closeButton = ViewFinder.findChildViewById(rootView, id);
      if (closeButton == null) {
        // Jumps past the return to the throw, skipping the later lookups.
        break missingId;
      }

      id = R.id.linearLayout_content;
      LinearLayout contentLayout = ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      Button facebookButton = ViewFinder.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.button_google;
      Button googleButton = ViewFinder.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.button_feebee_login;
      Button feebeeLoginButton = ViewFinder.findChildViewById(rootView, id);
      if (feebeeLoginButton == null) {
        break missingId;
      }

      id = R.id.textView_register;
      TextView registerText = ViewFinder.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast fails.
      return new LoginBinding((FrameLayout) rootView, closeButton, contentLayout, facebookButton,
          googleButton, feebeeLoginButton, registerText);
    }
    // getResourceName turns the id into its package:id/name form for the message, for example
    // ending in "id/button_google" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
