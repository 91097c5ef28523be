/*
 * Holds the four views of the activity_forget layout, reached from its ConstraintLayout root.
 * inflate builds the layout with no parent and hands it to bind. bind looks up each required child
 * by id in a fixed order and either wraps them all or throws, so every view field of a returned
 * binding is non-null.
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

public final class ActivityForgetBinding {
  private final ConstraintLayout rootView;

  public final ImageButton btnBack;

  public final TextInputEditText editEmail;

  public final TextInputLayout layoutEmail;

  public final TextView btnSend;

  private ActivityForgetBinding(ConstraintLayout rootView, ImageButton btnBack, TextInputEditText editEmail, TextInputLayout layoutEmail, TextView btnSend) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editEmail = editEmail;
    this.layoutEmail = layoutEmail;
    this.btnSend = btnSend;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityForgetBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container. With attachToRoot
    // false, the caller must put getRoot() on screen itself.
    return bind(inflater.inflate(R.layout.activity_forget, null, false));
  }

  public static ActivityForgetBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      // Lookups run in this order, so if several views are missing, the message names the first
      // one: btn_back comes before edit_email.
      id = R.id.btn_back;
      ImageButton btnBack = ViewFinder.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.edit_email;
      TextInputEditText editEmail = ViewFinder.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewFinder.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewFinder.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ActivityForgetBinding((ConstraintLayout) rootView, btnBack, editEmail, layoutEmail, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
