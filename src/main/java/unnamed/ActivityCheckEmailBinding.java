/*
 * Binds the check-email layout's root, close button and e-mail text. inflate inflates
 * R.layout.activity_check_email with no parent and hands the root to bind, which looks up each
 * view in turn. bind either builds the holder or throws naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ActivityCheckEmailBinding {
  private final ConstraintLayout rootView;

  public final ImageButton buttonClose;

  public final TextView textEmail;

  private ActivityCheckEmailBinding(ConstraintLayout rootView, ImageButton buttonClose, TextView textEmail) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.textEmail = textEmail;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCheckEmailBinding inflate(LayoutInflater inflater) {
    // With no parent, the root comes back detached and its XML layout params are dropped.
    return bind(inflater.inflate(R.layout.activity_check_email, null, false));
  }

  public static ActivityCheckEmailBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewFinder.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewFinder.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityCheckEmailBinding((ConstraintLayout) rootView, buttonClose, textEmail);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
