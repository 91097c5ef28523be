/*
 * Binds the feebee main layout's root ConstraintLayout and its back button, close button and title
 * text. inflate inflates R.layout.activity_feebee_main with no parent and hands the root to bind.
 * bind looks up each view in turn and either builds the holder or throws NullPointerException
 * naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class ActivityFeebeeMainBinding {
  private final ConstraintLayout rootView;

  public final ImageButton buttonBack;

  public final ImageButton buttonClose;

  public final TextView textTitle;

  private ActivityFeebeeMainBinding(ConstraintLayout rootView, ImageButton buttonBack, ImageButton buttonClose, TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClose = buttonClose;
    this.textTitle = textTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityFeebeeMainBinding inflate(LayoutInflater inflater) {
    // With no parent, the root comes back detached and its XML layout params are dropped.
    return bind(inflater.inflate(R.layout.activity_feebee_main, null, false));
  }

  public static ActivityFeebeeMainBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewFinder.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_close;
      ImageButton buttonClose = ViewFinder.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewFinder.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // All three lookups succeeded. The cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ActivityFeebeeMainBinding((ConstraintLayout) rootView, buttonBack, buttonClose, textTitle);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
