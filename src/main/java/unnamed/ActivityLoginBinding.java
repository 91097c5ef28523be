/*
 * Holds the six views of the activity_login layout: a close button, a content LinearLayout, three
 * button TextViews and a register TextView. inflate creates the layout detached and passes the
 * root to bind. bind fetches each child by id in order and throws on the first one missing, so
 * callers get either a binding with every view field set or an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ActivityLoginBinding {
  private final ConstraintLayout rootView;

  public final ImageButton buttonClose;

  public final LinearLayout layoutContent;

  public final TextView buttonGoogle;

  public final TextView buttonFacebook;

  public final TextView buttonFeebee;

  public final TextView textRegister;

  private ActivityLoginBinding(ConstraintLayout rootView, ImageButton buttonClose, LinearLayout layoutContent, TextView buttonGoogle, TextView buttonFacebook, TextView buttonFeebee, TextView textRegister) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutContent = layoutContent;
    this.buttonGoogle = buttonGoogle;
    this.buttonFacebook = buttonFacebook;
    this.buttonFeebee = buttonFeebee;
    this.textRegister = textRegister;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() wherever it is needed.
    return bind(inflater.inflate(R.layout.activity_login, null, false));
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Each step sets id before its lookup, so when a lookup returns null the break leaves id at
      // that view and the message below names it. With button_google and text_register both
      // absent, it names button_google.
      id = R.id.button_close;
      ImageButton buttonClose = ViewFinder.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewFinder.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.button_google;
      TextView buttonGoogle = ViewFinder.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      TextView buttonFacebook = ViewFinder.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_feebee;
      TextView buttonFeebee = ViewFinder.findChildViewById(rootView, id);
      if (buttonFeebee == null) {
        break missingId;
      }

      id = R.id.text_register;
      TextView textRegister = ViewFinder.findChildViewById(rootView, id);
      if (textRegister == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, buttonClose, layoutContent, buttonGoogle, buttonFacebook, buttonFeebee, textRegister);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
