/*
 * Holds the change_password layout's views, found once by id, so callers use typed fields. bind
 * looks up each required view in turn and builds the binding only when all six are found. inflate
 * inflates the layout without a parent, then binds it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.selrimex.R;

public final class ChangePasswordBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText passwordInput;

  public final TextInputLayout newPasswordLayout;

  public final TextInputEditText newPasswordInput;

  public final TextView submitButton;

  /**
   * Private, so instances come only from bind or inflate.
   */
  private ChangePasswordBinding(ConstraintLayout rootView, ImageButton backButton, TextInputLayout passwordLayout, TextInputEditText passwordInput, TextInputLayout newPasswordLayout, TextInputEditText newPasswordInput, TextView submitButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordInput = newPasswordInput;
    this.submitButton = submitButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChangePasswordBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place the root in a hierarchy,
    // for example as an activity's content.
    return bind(inflater.inflate(R.layout.change_password, null, false));
  }

  public static ChangePasswordBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.button_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout passwordLayout = ViewFinder.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.input_password;
      TextInputEditText passwordInput = ViewFinder.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.layout_new_password;
      TextInputLayout newPasswordLayout = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.input_new_password;
      TextInputEditText newPasswordInput = ViewFinder.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.button_submit;
      TextView submitButton = ViewFinder.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException.
      return new ChangePasswordBinding((ConstraintLayout) rootView, backButton, passwordLayout, passwordInput, newPasswordLayout, newPasswordInput, submitButton);
    }
    // getResourceName gives the full name of the id that was not found, in the form
    // package:id/button_submit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time, not later when a null field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
