/*
 * Holds the views of the tour activity layout, whose root is itself a FragmentContainerView, so
 * getRoot and fragmentContainer return the same view; inflate builds the layout and bind wraps an
 * existing root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import tw.com.selrimex.R;

public final class ActivityTourMainBinding {

    private final FragmentContainerView rootView;

    public final FragmentContainerView fragmentContainer;

    private ActivityTourMainBinding(FragmentContainerView rootView, FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    public FragmentContainerView getRoot() {
        return rootView;
    }

    public static ActivityTourMainBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the given view is not a FragmentContainerView.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
        return new ActivityTourMainBinding(fragmentContainerView, fragmentContainerView);
    }

    public static ActivityTourMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTourMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself, so the returned root is always the inflated
        // layout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tour_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
