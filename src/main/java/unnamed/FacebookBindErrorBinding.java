/*
 * Ties the facebook_bind_error layout to typed fields for an error text, a code text, a copy
 * button and a close button. inflate builds the tree and can add it to the parent. bind looks the
 * views up in a fixed order, stops at the first one that is absent, and throws an exception naming
 * that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class FacebookBindErrorBinding {
  private final ConstraintLayout rootView;

  public final TextView textError;

  public final TextView textCode;

  public final TextView buttonCopy;

  public final TextView buttonClose;

  /**
   * Private, so instances come only from bind, after each view was found non-null.
   */
  private FacebookBindErrorBinding(ConstraintLayout rootView, TextView textError, TextView textCode, TextView buttonCopy, TextView buttonClose) {
    this.rootView = rootView;
    this.textError = textError;
    this.textCode = textCode;
    this.buttonCopy = buttonCopy;
    this.buttonClose = buttonClose;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FacebookBindErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.facebook_bind_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast on the success path throws
   * ClassCastException.
   */
  public static FacebookBindErrorBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Lookup order matters only for the error: if both text_code and button_close are missing,
      // the exception names text_code, the earlier one.
      id = R.id.text_error;
      TextView textError = ViewFinder.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_code;
      TextView textCode = ViewFinder.findChildViewById(rootView, id);
      if (textCode == null) {
        break missingId;
      }

      id = R.id.button_copy;
      TextView buttonCopy = ViewFinder.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.button_close;
      TextView buttonClose = ViewFinder.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      return new FacebookBindErrorBinding((ConstraintLayout) rootView, textError, textCode, buttonCopy, buttonClose);
    }
    // getResourceName gives the full name, e.g. "<package>:id/button_copy", which is put after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
