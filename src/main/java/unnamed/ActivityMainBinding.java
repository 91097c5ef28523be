/*
 * Binds the main activity layout's views into one holder. inflate loads the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind looks up each required child by ID
 * and fails at once if one is absent. The root view is stored twice: once as the private root
 * returned by getRoot, and once as the public rootContainer field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import tw.com.selrimex.R;
import tw.com.selrimex.view.FeebeeBottomNavigationView;

public final class ActivityMainBinding {
  private final ConstraintLayout rootLayout;

  public final FeebeeBottomNavigationView bottomNavigationView;

  public final FragmentContainerView fragmentContainer;

  public final ConstraintLayout rootContainer;

  private ActivityMainBinding(ConstraintLayout rootLayout,
      FeebeeBottomNavigationView bottomNavigationView,
      ConstraintLayout rootContainer, FragmentContainerView fragmentContainer) {
    this.rootLayout = rootLayout;
    this.bottomNavigationView = bottomNavigationView;
    this.fragmentContainer = fragmentContainer;
    this.rootContainer = rootContainer;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added by hand instead, so the returned
    // root is always the inflated layout and never the parent. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each missing child breaks out of this block with id still holding the ID that failed, so the
    // error below names the exact view.
    missingId: {
      id = R.id.bottomNavigationView;
      FeebeeBottomNavigationView bottomNavigationView =
          (FeebeeBottomNavigationView) ViewFinder.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      // rootContainer is not a child lookup but the root view itself, cast. Binding a root that is
      // not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
          rootContainer, fragmentContainer);
    }
    // Reached only after a lookup returned null; the resource name of the failed ID is put into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
