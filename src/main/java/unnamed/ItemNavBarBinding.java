/*
 * Gives typed access to the four TextViews of the item_nav_bar layout under a LinearLayout root.
 * bind looks them up in field order, and a binding exists only if all four are found; inflate ends
 * in bind too.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.com.selrimex.R;

/**
 * View binding for item_nav_bar.
 */
public final class ItemNavBarBinding {
  private final LinearLayout rootView;

  /**
   * The four button fields are TextViews, not Button views, so only TextView methods are available
   * without a cast.
   */
  public final TextView compareButton;

  public final TextView plusButton;

  public final TextView giftButton;

  public final TextView favoriteButton;

  /**
   * Only bind calls this, with every argument non-null.
   */
  private ItemNavBarBinding(LinearLayout rootView, TextView compareButton, TextView plusButton,
      TextView giftButton, TextView favoriteButton) {
    this.rootView = rootView;
    this.compareButton = compareButton;
    this.plusButton = plusButton;
    this.giftButton = giftButton;
    this.favoriteButton = favoriteButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemNavBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent must be non-null when attaching.
    View root = inflater.inflate(R.layout.item_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing child stops the lookups and throws NullPointerException naming its id.
   */
  public static ItemNavBarBinding bind(View rootView) {
    // Holds the id of the current lookup, which the code after the block names in the exception.
    int id;
    missingId: {
      id = R.id.textView_nav_compare;
      TextView compareButton = ViewFinder.findChildViewById(rootView, id);
      if (compareButton == null) {
        break missingId;
      }

      id = R.id.textView_nav_plus;
      TextView plusButton = ViewFinder.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.textView_nav_gift;
      TextView giftButton = ViewFinder.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      // If only textView_nav_favorite is missing, the three earlier lookups succeed and the
      // message names textView_nav_favorite.
      id = R.id.textView_nav_favorite;
      TextView favoriteButton = ViewFinder.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast fails.
      return new ItemNavBarBinding((LinearLayout) rootView, compareButton, plusButton, giftButton,
          favoriteButton);
    }
    // Reached only by break, since the block ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
