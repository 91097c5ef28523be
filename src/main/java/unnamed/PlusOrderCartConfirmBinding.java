/*
 * Holds typed references to the confirm screen's back button, list and edit and confirm buttons,
 * looked up once from the inflated layout. inflate builds the view tree and hands its root to
 * bind. bind checks each required child in turn and fails fast on the first absent one, so a
 * caller gets either a complete binding or an exception.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

/**
 * View binding for plus_order_cart_confirm.
 */
public final class PlusOrderCartConfirmBinding {
  /**
   * Private, so the root's concrete type is reachable only through getRoot. That type is the
   * LinearLayout that bind's cast enforces.
   */
  private final LinearLayout rootView;

  public final ImageButton backButton;

  public final RecyclerView recyclerView;

  public final Button editButton;

  public final Button confirmButton;

  /**
   * Called only from bind, after all four lookups have succeeded, so every argument is non-null.
   */
  private PlusOrderCartConfirmBinding(LinearLayout rootView, ImageButton backButton,
      RecyclerView recyclerView, Button editButton, Button confirmButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.editButton = editButton;
    this.confirmButton = confirmButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlusOrderCartConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.plus_order_cart_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static PlusOrderCartConfirmBinding bind(View rootView) {
    // Set before each lookup, so after a break it still names the child that was not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below. The block
    // never ends normally, because its last statement returns.
    missingId: {
      id = R.id.imageButton_back;
      ImageButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported. If the back button and the list are
      // both absent, only imageButton_back is named.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button editButton = ViewFinder.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      Button confirmButton = ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PlusOrderCartConfirmBinding((LinearLayout) rootView, backButton, recyclerView,
          editButton, confirmButton);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
