/*
 * View binding for the item_plus_group_default layout. inflate builds the layout and hands the
 * root to bind, which looks up four required child views by ID and wraps them with the
 * ConstraintLayout root. A labeled block lets any failed lookup break out at once while id still
 * holds the ID that failed. The thrown NullPointerException can therefore name the missing view's
 * resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.com.selrimex.R;

public final class PlusGroupItemBinding {
  private final ConstraintLayout rootView;

  public final ImageView channelImage;

  public final ImageView logoImage;

  public final TextView nameText;

  public final TextView totalText;

  private PlusGroupItemBinding(ConstraintLayout rootView, ImageView channelImage,
      ImageView logoImage, TextView nameText, TextView totalText) {
    this.rootView = rootView;
    this.channelImage = channelImage;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.totalText = totalText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PlusGroupItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params but attaching is done by hand, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_plus_group_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PlusGroupItemBinding bind(View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose view was
    // missing.
    int id;
    missingId: {
      id = R.id.imageView_plus_group_channel;
      ImageView channelImage = (ImageView) ViewFinder.findChildView(rootView, id);
      if (channelImage == null) {
        break missingId;
      }

      id = R.id.imageView_plus_group_logo;
      ImageView logoImage = (ImageView) ViewFinder.findChildView(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.textView_plus_group_name;
      TextView nameText = (TextView) ViewFinder.findChildView(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textView_plus_group_total;
      TextView totalText = (TextView) ViewFinder.findChildView(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new PlusGroupItemBinding((ConstraintLayout) rootView, channelImage, logoImage,
          nameText, totalText);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies the
    // exact view ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
