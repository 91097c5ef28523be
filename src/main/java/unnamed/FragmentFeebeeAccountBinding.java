/*
 * Ties the fragment_feebee_account layout to typed fields for an email input and a password input,
 * each with its wrapping layout, plus a submit button and a forget-password text. inflate builds
 * the tree and hands it to bind. bind looks the six views up in a fixed order and throws an
 * exception naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.selrimex.R;

public final class FragmentFeebeeAccountBinding {
  private final LinearLayout rootView;

  public final TextInputLayout layoutEmail;

  public final TextInputEditText editEmail;

  public final TextInputLayout layoutPassword;

  public final TextInputEditText editPassword;

  public final TextView btnSubmit;

  public final TextView textForget;

  /**
   * Private, so every instance comes from bind with all six views non-null.
   */
  private FragmentFeebeeAccountBinding(LinearLayout rootView, TextInputLayout layoutEmail, TextInputEditText editEmail, TextInputLayout layoutPassword, TextInputEditText editPassword, TextView btnSubmit, TextView textForget) {
    this.rootView = rootView;
    this.layoutEmail = layoutEmail;
    this.editEmail = editEmail;
    this.layoutPassword = layoutPassword;
    this.editPassword = editPassword;
    this.btnSubmit = btnSubmit;
    this.textForget = textForget;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated with attachToParent false so the parent only supplies layout parameters; the root is
   * added by hand when asked, and bind always gets the layout's own root.
   */
  public static FragmentFeebeeAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feebee_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout for the cast on the success path.
   */
  public static FragmentFeebeeAccountBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Each wrapper is looked up before its edit text; if both layout_email and edit_email were
      // absent, the message would name layout_email.
      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewFinder.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewFinder.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewFinder.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewFinder.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewFinder.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all six views were found.
      id = R.id.text_forget;
      TextView textForget = ViewFinder.findChildViewById(rootView, id);
      if (textForget == null) {
        break missingId;
      }

      return new FragmentFeebeeAccountBinding((LinearLayout) rootView, layoutEmail, editEmail, layoutPassword, editPassword, btnSubmit, textForget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
