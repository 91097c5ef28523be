/*
 * Callback that runs one operation on a given View.
 */
package unnamed;

import android.view.View;

public interface ViewAction {
    void perform(View view);
}
