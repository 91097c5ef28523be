/*
 * Drives Open Measurement for an ad shown in a WebView. finishAdSession builds a web view session
 * from the stored WebView and clears the started flag. sendImpression posts the loaded event to
 * the UI thread, but only after the session is marked started, never while isNativeOwner is set,
 * not once isReady is true, and only when adEvents exists.
 */
package pelvarix

import android.content.Context
import android.webkit.WebView

internal class DisplayAdOmController(
    context: Context,
    private val webView: WebView?,
    isVideo: Boolean
) : AbstractOmController(context, isVideo) {

    init {
        // The session starts empty and is created later in finishAdSession; a null WebView is only
        // logged.
        adSession = null
        if (webView == null) {
            Logger.log(
                "AbsOmController",
                "construct DisplayAdOmController webview is null, om will not work"
            )
        }
    }

    override fun finishAdSession() {
        adSession = createWebViewSession(webView, isNativeOwner)
        adSession?.let {
            Logger.log(
                "OPEN-MEASUREMENT",
                "adSession(${it.adSessionId}).created !!"
            )
        }
        // Clearing the flag makes sendImpression skip until the started flag is set again.
        isSessionStarted = false
    }

    override fun sendImpression() {
        if (!isSessionStarted) {
            Logger.log(
                "OPEN-MEASUREMENT",
                "skip doAdEventLoaded, _isAdSessionStart == false, make sure to call doAdSessionStart first, adSessionId(${adSession?.adSessionId}"
            )
            return
        }

        // Skip sending load event if isVideo is true
        if (isNativeOwner) {
            Logger.log(
                "OPEN-MEASUREMENT",
                "is video ad, skip doAdEventLoaded"
            )
            return
        }

        // Prevent multiple load event sending
        if (isReady) {
            Logger.log(
                "OPEN-MEASUREMENT",
                "isLoadedCalled == true, skip doAdEventLoaded"
            )
            return
        }

        // apply returns adEvents itself, so the trailing ?: log runs only when adEvents is null.
        adEvents?.apply {
            VponUtils.runOnUiThread {
                try {
                    this.loaded()
                    // isReady is set only after loaded() returns, so when an
                    // IllegalArgumentException or IllegalStateException is thrown, a later call
                    // can try again.
                    isReady = true
                    Logger.log("OPEN-MEASUREMENT", "doAdEventLoaded")
                } catch (e: IllegalArgumentException) {
                    Logger.log(
                        "OPEN-MEASUREMENT",
                        "doAdEventLoaded fail, IllegalArgumentException:${e.message}"
                    )
                } catch (e: IllegalStateException) {
                    Logger.log(
                        "OPEN-MEASUREMENT",
                        "doAdEventLoaded fail, IllegalStateException:${e.message}"
                    )
                }
            }
        }
            ?: Logger.log(
                "OPEN-MEASUREMENT",
                "doAdEventLoaded fail, adEvents is null, make sure to call createAdEvent first"
            )
    }

}
