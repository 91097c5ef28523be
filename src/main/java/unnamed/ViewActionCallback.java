/*
 * Callback that receives a view with an action to run, plus a dismissal notice.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public interface ViewActionCallback {
    void onAction(View view, Function0 action);

    void onDismiss();
}
