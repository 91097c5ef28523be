package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The view lookup the bindings use: finds a view by id among the root's descendants.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = (T) rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    // The same lookup under the other names the bindings call it by.
    public static <T extends View> T findById(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T findChild(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T findChildView(View rootView, int id) { return findChildViewById(rootView, id); }

    public static <T extends View> T a(View rootView, int id) { return findChildViewById(rootView, id); }
}
