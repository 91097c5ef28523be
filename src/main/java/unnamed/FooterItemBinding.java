package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class FooterItemBinding {
  private final LinearLayout rootView;

  public final TextView linkButton;

  private FooterItemBinding(LinearLayout rootView, TextView linkButton) {
    this.rootView = rootView;
    this.linkButton = linkButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FooterItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching and added by hand, so bind gets the layout root.
    View root = inflater.inflate(R.layout.footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FooterItemBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.button_link;
      TextView linkButton = ViewFinder.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      return new FooterItemBinding((LinearLayout) rootView, linkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
