/*
 * Receives video playback events, writes each one to the debug log under a fixed tag and forwards
 * it to an optional VideoAdEvents listener, so a null listener turns every callback into logging
 * only. Construction reads two device values from DeviceInfo and tries to obtain a RetrofitClient
 * built with the WebView user agent. onReplay and performCallToAction only log and forward
 * nothing.
 */
package pelvarix

import android.content.Context
import com.iab.omid.library.vpon.adsession.media.InteractionType
import com.iab.omid.library.vpon.adsession.media.PlayerState
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

open class VponNativeVideoListener(
    context: Context?,
    private val listener: VideoAdEvents?,
    val videoTrackingData: TrackingUrlParams
) : VideoEventHandler {

    /**
     * Both identifiers are read once at construction from the DeviceInfo instance for the given
     * context and are not refreshed afterwards.
     */
    private var appId: String? = DeviceInfo
        .getInstance(context)
        .identifier

    private var appToken = DeviceInfo
        .getInstance(context)
        .androidId

    /**
     * Stays null when building the client throws any of the three security exceptions caught in
     * init, so construction never fails on them.
     */
    private var client: RetrofitClient? = null

    init {
        try {
            client = RetrofitClient.getInstance(BaseWebView.getUa(context))
        } catch (e: NoSuchAlgorithmException) {
            // pass
        } catch (e: KeyStoreException) {
            // pass
        } catch (e: KeyManagementException) {
            // pass
        }
    }

    override fun onPlayerStateChanged(state: PlayerState?) {
        Logger.writer.debug(TAG, "onPlayerStateChanged:$state")
        // A null state is forwarded as is.
        listener?.sendPlayerStateChange(state)
    }
    override fun onStart(duration: Float, volume: Float) {
        Logger.writer.debug(TAG, "onStart")
        listener?.sendStart(duration, volume)
    }

    override fun onFirstQuartile() {
        Logger.writer.debug(TAG, "onFirstQuartile")
        listener?.sendFirstQuartile()
    }

    override fun onMidPoint() {
        Logger.writer.debug(TAG, "onMidPoint")
        listener?.sendMidpoint()
    }

    override fun onThirdQuartile() {
        Logger.writer.debug(TAG, "onThirdQuartile")
        listener?.sendThirdQuartile()
    }

    override fun onComplete() {
        Logger.writer.debug(TAG, "onComplete")
        listener?.sendComplete()
    }

    override fun onPause() {
        Logger.writer.debug(TAG, "onPause")
        listener?.sendPause()
    }

    override fun onResume() {
        Logger.writer.debug(TAG, "onResume")
        listener?.sendResume()
    }

    override fun onBufferStart() {
        Logger.writer.debug(TAG, "onBufferStart")
        listener?.sendBufferStart()
    }

    override fun onBufferFinished() {
        Logger.writer.debug(TAG, "onBufferFinished")
        listener?.sendBufferFinish()
    }

    /**
     * The value passed on is currentMediaTime, sent to the listener as a playback time update
     * rather than as a volume level.
     */
    override fun onVolumeChange(currentMediaTime: Long) {
        Logger.writer.debug(TAG, "onVolumeChange")
        listener?.sendPlaybackTimeUpdate(currentMediaTime)
    }

    override fun onAdUserInteraction(interactionType: InteractionType?) {
        Logger.writer.debug(TAG, "onAdUserInteraction")
        listener?.sendUserInteraction(interactionType)
    }

    override fun onReplay() {
        Logger.writer.debug(TAG, "onReplay")
    }
    override fun performCallToAction() {
        Logger.writer.debug(TAG, "performCallToAction")
    }

    companion object {
        /**
         * Tag shared by every log line in this class, so filtering on it shows the full callback
         * sequence.
         */
        private const val TAG = "VponNativeVideoListenerImpl"
    }
}
