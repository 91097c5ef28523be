/*
 * Wraps the clear_filter_tag layout, whose root is itself a TextView, so the binding holds just
 * that one view and returns it from getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class ClearFilterTagBinding {
  private final TextView rootView;

  private ClearFilterTagBinding(TextView rootView) {
    this.rootView = rootView;
  }

  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root to a container
   * itself.
   */
  public static ClearFilterTagBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.clear_filter_tag, null, false));
  }

  public static ClearFilterTagBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the view passed in is not a TextView.
    return new ClearFilterTagBinding((TextView) rootView);
  }
}
