package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for plus_order_faq.
 */
public final class PlusOrderFaqBinding {
  private final LinearLayout rootView;

  public final ImageButton buttonBack;

  public final TextView textFaqContent;

  private PlusOrderFaqBinding(LinearLayout rootView, ImageButton buttonBack, TextView textFaqContent) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.textFaqContent = textFaqContent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PlusOrderFaqBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.plus_order_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static PlusOrderFaqBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imageButton_back;
      ImageButton buttonBack = ViewFinder.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textView_faq_content;
      TextView textFaqContent = ViewFinder.findChildViewById(rootView, id);
      if (textFaqContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new PlusOrderFaqBinding((LinearLayout) rootView, buttonBack, textFaqContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
