/*
 * Wraps the activity_setting_main layout, whose root is a FragmentContainerView with no child
 * views to look up.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import tw.com.selrimex.R;

/**
 * The layout's root is the settings nav host itself.
 */
public final class ActivitySettingMainBinding {
  private final FragmentContainerView rootView;

  private ActivitySettingMainBinding(FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivitySettingMainBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_setting_main, null, false));
  }

  public static ActivitySettingMainBinding bind(View rootView) {
    // A null root fails here with a plain message, since there is no child id to name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is any other view type.
    return new ActivitySettingMainBinding((FragmentContainerView) rootView);
  }
}
