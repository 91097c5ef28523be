/*
 * Wraps the filter_tag layout, whose root is itself a TextView, so the binding holds no child
 * views and bind only checks for null and casts.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import tw.com.selrimex.R;

public final class FilterTagBinding {
  private final TextView rootView;

  private FilterTagBinding(TextView rootView) {
    this.rootView = rootView;
  }

  public TextView getRoot() {
    return rootView;
  }

  public static FilterTagBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.filter_tag, null, false));
  }

  public static FilterTagBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new FilterTagBinding((TextView) rootView);
  }
}
