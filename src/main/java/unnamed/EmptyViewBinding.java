package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * The empty-state view: a message and a button. Coupon lists include it for the message, the push settings inflate it for the button.
 */
public final class EmptyViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  public final TextView button;

  private EmptyViewBinding(LinearLayout rootView, TextView textView, TextView button) {
    this.rootView = rootView;
    this.textView = textView;
    this.button = button;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static EmptyViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyViewBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewFinder.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewFinder.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new EmptyViewBinding((LinearLayout) rootView, textView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
