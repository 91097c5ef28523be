/*
 * Combines Lifecycle and Disposable with access to a settings holder and a listener holder.
 */
package unnamed;

public interface ContentSource extends Lifecycle, Disposable {
    SettingsHolder getConfig();

    ListenerHolder getListener();
}
