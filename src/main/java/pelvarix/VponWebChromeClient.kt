/*
 * Denies every geolocation request from ad web content and controls which console messages reach
 * the default WebView logging.
 */
package pelvarix

import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

class VponWebChromeClient: WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback
    ) {
        super.onGeolocationPermissionsShowPrompt(origin, callback)
        callback.invoke(origin, false, false)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // Returning true marks a message as handled, so only error-level messages fall through to
        // default logging.
        return consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR
    }

}
