/*
 * Wraps the activity_plus_order_main layout: a ConstraintLayout root holding one
 * FragmentContainerView. bind looks that container up by id and throws, naming the id, when it is
 * absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import tw.com.selrimex.R;

public final class ActivityPlusOrderMainBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView navHostContainer;

  private ActivityPlusOrderMainBinding(ConstraintLayout rootView, FragmentContainerView navHostContainer) {
    this.rootView = rootView;
    this.navHostContainer = navHostContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityPlusOrderMainBinding inflate(LayoutInflater inflater) {
    // Created detached from any parent; the caller adds getRoot() itself.
    return bind(inflater.inflate(R.layout.activity_plus_order_main, null, false));
  }

  public static ActivityPlusOrderMainBinding bind(View rootView) {
    int id;
    // id holds the last id looked up, so the exception names the missing view.
    missingId: {
      id = R.id.nav_host_container;
      // The container is a child found under the root, not the root itself as in the
      // activity_setting_main binding.
      FragmentContainerView navHostContainer = ViewFinder.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      // Only reached with a non-null container. The root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ActivityPlusOrderMainBinding((ConstraintLayout) rootView, navHostContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
