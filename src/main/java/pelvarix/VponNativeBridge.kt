/*
 * Receives player events from page JavaScript and forwards them to VideoEventHandler or
 * AdController. WebView calls @JavascriptInterface methods on a background thread, so most methods
 * wrap their forwarding in VponUtils.runOnUiThread; onClose and getLastViewablePercentage instead
 * call through on the calling thread.
 */
package pelvarix

import android.webkit.JavascriptInterface
import com.iab.omid.library.vpon.adsession.media.InteractionType
import com.iab.omid.library.vpon.adsession.media.PlayerState

internal class VponNativeBridge(
    private val adController: AdController,
    private val videoEvents: VideoEventHandler,
) {
    @JavascriptInterface
    fun onResume() {
        VponUtils.runOnUiThread { videoEvents.onResume() }
    }

    @JavascriptInterface
    fun onPause() {
        VponUtils.runOnUiThread { videoEvents.onPause() }
    }

    @JavascriptInterface
    fun onClose() {
        // Not wrapped like the event methods, so AdController.onClose runs on the WebView's bridge
        // thread.
        adController.onClose()
    }

    @JavascriptInterface
    fun onClick() {
        VponUtils.runOnUiThread {
            videoEvents.onAdUserInteraction(InteractionType.CLICK)
        }
    }

    @JavascriptInterface
    fun onStart(videoDuration: Float, position: Float) {
        VponUtils.runOnUiThread { videoEvents.onStart(videoDuration, position) }
    }

    @JavascriptInterface
    fun onFirstQuartile() {
        VponUtils.runOnUiThread { videoEvents.onFirstQuartile() }
    }

    @JavascriptInterface
    fun onMidPoint() {
        VponUtils.runOnUiThread { videoEvents.onMidPoint() }
    }

    @JavascriptInterface
    fun onThirdQuartile() {
        VponUtils.runOnUiThread { videoEvents.onThirdQuartile() }
    }

    @JavascriptInterface
    fun onComplete() {
        VponUtils.runOnUiThread { videoEvents.onComplete() }
    }

    @JavascriptInterface
    fun onBufferStart() {
        VponUtils.runOnUiThread { videoEvents.onBufferStart() }
    }

    @JavascriptInterface
    fun onBufferFinished() {
        VponUtils.runOnUiThread { videoEvents.onBufferFinished() }
    }

    @JavascriptInterface
    fun onVolumeChange(volume: Long) {
        VponUtils.runOnUiThread { videoEvents.onVolumeChange(volume) }
    }
    /**
     * Second JavaScript name for onVolumeChange, forwarding the same value.
     */
    @JavascriptInterface
    fun volumeChange(volume: Long) {
        VponUtils.runOnUiThread { videoEvents.onVolumeChange(volume) }
    }
    @JavascriptInterface
    fun performCallToAction() {
        VponUtils.runOnUiThread {
            videoEvents.performCallToAction()
            videoEvents.onAdUserInteraction(InteractionType.CLICK)
        }
    }

    @JavascriptInterface
    fun onReplay() {
        VponUtils.runOnUiThread { videoEvents.onReplay() }
    }

    @JavascriptInterface
    fun getLastViewablePercentage(): Double {
       return VponAdControllerHelper.getCurrentPosition(adController)
    }

    @JavascriptInterface
    fun onPlayerStateChanged(state: String?) {
        val playerState: PlayerState = when (state) {
            "fullscreen" ->  PlayerState.FULLSCREEN
            "normal" -> PlayerState.NORMAL
            else -> null
        } ?: return
        VponUtils.runOnUiThread {videoEvents.onPlayerStateChanged(playerState)}
    }

    @JavascriptInterface
    fun onAdUserInteraction(type: InteractionType?) {
        VponUtils.runOnUiThread {
            videoEvents.onAdUserInteraction(InteractionType.CLICK)
        }

    }

    companion object {
        private const val TAG = "VponNativeBridgeImpl"
        private const val EMPTY = ""
    }
}
