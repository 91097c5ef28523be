/*
 * Declares the app's menu type as a plain Menu with no added members.
 */
package unnamed;

import android.view.Menu;

public interface AppMenu extends Menu {}
