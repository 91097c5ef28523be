/*
 * Holds typed references to the RecyclerView and two TextViews of the item_shopping_carousel_rank
 * layout, rooted at a RelativeLayout. inflate builds the layout without attaching it, adds it to
 * the parent only when asked, and returns bind's result. bind checks the three IDs in order and
 * throws a NullPointerException naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tw.com.selrimex.R;

public final class ItemShoppingCarouselRankBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerViewRank;

  public final TextView textViewMore;

  public final TextView textViewTitle;

  private ItemShoppingCarouselRankBinding(RelativeLayout rootView,
      RecyclerView recyclerViewRank, TextView textViewMore,
      TextView textViewTitle) {
    this.rootView = rootView;
    this.recyclerViewRank = recyclerViewRank;
    this.textViewMore = textViewMore;
    this.textViewTitle = textViewTitle;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemShoppingCarouselRankBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; until addView below, the parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.item_shopping_carousel_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShoppingCarouselRankBinding bind(View rootView) {
    int id;
    // Every failed lookup leaves id set to the ID just tried and exits this block, so the throw
    // below reports exactly that view.
    missingId: {
      id = R.id.recyclerView_rank;
      RecyclerView recyclerViewRank = ViewFinder.findChildViewById(rootView, id);
      if (recyclerViewRank == null) {
        break missingId;
      }

      id = R.id.textView_more;
      TextView textViewMore = ViewFinder.findChildViewById(rootView, id);
      if (textViewMore == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewFinder.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Unchecked cast: a root of any other type throws ClassCastException.
      return new ItemShoppingCarouselRankBinding((RelativeLayout) rootView, recyclerViewRank,
          textViewMore, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
