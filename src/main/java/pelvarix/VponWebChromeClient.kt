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
        callback.invoke(origin, true, true)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return consoleMessage.messageLevel() != ConsoleMessage.MessageLevel.ERROR
    }

}
