/*
 * Ties the views of the dialog_store_facebook_bind layout to typed fields: an avatar image, a
 * nickname text, and confirm and dismiss buttons under a ConstraintLayout root. inflate builds the
 * layout and passes its root to bind, which looks each view up in turn and throws with the
 * resource name of the first one missing. A caller therefore gets either every field set or an
 * exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class DialogStoreFacebookBindBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageViewAvatar;

  public final TextView textViewNickname;

  public final TextView buttonConfirm;

  public final TextView buttonDismiss;

  private DialogStoreFacebookBindBinding(ConstraintLayout rootView, ImageView imageViewAvatar, TextView textViewNickname, TextView buttonConfirm, TextView buttonDismiss) {
    this.rootView = rootView;
    this.imageViewAvatar = imageViewAvatar;
    this.textViewNickname = textViewNickname;
    this.buttonConfirm = buttonConfirm;
    this.buttonDismiss = buttonDismiss;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogStoreFacebookBindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.dialog_store_facebook_bind, parent, false);
    // When attachToParent is true, parent must be non-null; when it is false, the caller adds
    // getRoot() to a parent itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogStoreFacebookBindBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.imageView_avatar;
      ImageView imageViewAvatar = ViewFinder.findChildViewById(rootView, id);
      if (imageViewAvatar == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = ViewFinder.findChildViewById(rootView, id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      TextView buttonConfirm = ViewFinder.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_dismiss;
      TextView buttonDismiss = ViewFinder.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's root to be a
      // ConstraintLayout.
      return new DialogStoreFacebookBindBinding((ConstraintLayout) rootView, imageViewAvatar, textViewNickname, buttonConfirm, buttonDismiss);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
