/*
 * A WeakReference to a View, so holding it does not stop the View from being garbage collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakReference extends WeakReference<View> {
    public ViewWeakReference(View view) {
        super(view);
    }
}
