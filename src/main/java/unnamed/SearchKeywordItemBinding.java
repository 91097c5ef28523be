/*
 * View binding for item_search_keyword, whose root is a TextView that also serves as keyword.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class SearchKeywordItemBinding {

  private final TextView rootView;

  public final TextView keyword;

  private SearchKeywordItemBinding(TextView rootView, TextView keyword) {
    this.rootView = rootView;
    this.keyword = keyword;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static SearchKeywordItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds to the parent separately; attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_search_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchKeywordItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a layout whose root is not a TextView throws
    // ClassCastException.
    TextView keyword = (TextView) rootView;

    return new SearchKeywordItemBinding((TextView) rootView, keyword);
  }
}
