package pelvarix

import android.view.View
import com.iab.omid.library.vpon.adsession.media.InteractionType
import com.iab.omid.library.vpon.adsession.media.PlayerState
import com.evrerio.pojo.VponObstructView

/**
 * Wraps an OMID ad session: its lifecycle, friendly obstructions and the impression event.
 */
interface AdSessionTracker {

    /**
     * Media events for video ad sessions, each reported by its own call.
     */
    interface VideoAdEvents {
        fun sendSkipped()
        fun sendStart(duration: Float, volume: Float)
        fun sendPlaybackTimeUpdate(playbackTime: Long)
        fun sendUserInteraction(interactionType: InteractionType)
        fun sendPlayerStateChange(playerState: PlayerState)
        fun sendBufferFinish()
        fun sendBufferStart()
        fun sendComplete()
        fun sendFirstQuartile()
        fun sendPause()
        fun sendResume()
        fun sendThirdQuartile()
    }


    fun registerFriendlyObstruction(view: View)
    fun addFriendlyObstructions(friendlyObstructions: List<VponObstructView>)
    fun isAdSessionActive(): Boolean
    fun startAdSession()
    fun finishAdSession()
    fun pauseAdSession()
    fun resumeAdSession()
    fun isAdSessionRunning(): Boolean
    fun sendImpression()
    fun release()

}
