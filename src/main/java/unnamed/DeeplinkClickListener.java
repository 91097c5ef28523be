/*
 * Callback that reports whether a deeplink click was handled successfully.
 */
package unnamed;

public interface DeeplinkClickListener {
    void onDeeplinkClick(boolean isSuccess);
}
