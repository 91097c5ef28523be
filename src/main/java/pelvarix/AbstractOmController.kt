/*
 * Wraps one Open Measurement ad session for a native or WebView ad, from building its
 * configuration and context through start, impression, video media events and finish. A subclass
 * stores obstructions first, then builds a session with doGetNativeSession or
 * doGetWebViewAdSession, and both apply those obstructions. Lifecycle events arriving through
 * onData then drive doAdSessionStart, doImpression and doAdSessionFinish. The flags
 * adSessionStarted, adSessionFinished and impressionFired gate each step, so an impression fires
 * at most once and media events stop after finish. Start runs on the main looper, while impression
 * and finish go through VponUtils.runOnUiThread.
 */
package pelvarix

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.iab.omid.library.vpon.Omid
import com.iab.omid.library.vpon.adsession.AdEvents
import com.iab.omid.library.vpon.adsession.AdSession
import com.iab.omid.library.vpon.adsession.AdSessionConfiguration
import com.iab.omid.library.vpon.adsession.AdSessionContext
import com.iab.omid.library.vpon.adsession.CreativeType
import com.iab.omid.library.vpon.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.vpon.adsession.ImpressionType
import com.iab.omid.library.vpon.adsession.Owner
import com.iab.omid.library.vpon.adsession.Partner
import com.iab.omid.library.vpon.adsession.VerificationScriptResource
import com.iab.omid.library.vpon.adsession.media.InteractionType
import com.iab.omid.library.vpon.adsession.media.MediaEvents
import com.iab.omid.library.vpon.adsession.media.PlayerState
import com.evrerio.ads.VponAdRequest
import com.evrerio.pojo.VponObstructView
import java.lang.ref.WeakReference
import java.net.URL
import java.util.regex.Pattern

internal abstract class AbstractOmController(context: Context, var nativeOwner: Boolean) : AdSessionTracker, AdSessionTracker.VideoAdEvents, DataCallback {
    var adSession : AdSession? = null
    /**
     * Becomes true in doAdSessionFinish; while it is true, doImpression and every send method do
     * nothing.
     */
    var adSessionFinished : Boolean = false
    /**
     * Set right after start is run or posted, so it can be true before a posted start has actually
     * run; doImpression requires it.
     */
    var adSessionStarted : Boolean = false
    /**
     * Set by whichever session builder ran last; doAdSessionStart reads it with !!, so it must be
     * non-null whenever adSession is.
     */
    var adSessionConfiguration : AdSessionConfiguration?=null
    var adEvents: AdEvents?=null
    /**
     * Created only in doAdSessionStart, and only when the configuration makes native the media
     * events owner, which doGetNativeSession does for video; otherwise every send method is a
     * no-op.
     */
    var mediaEvents: MediaEvents?=null
    /**
     * Held by reference, not copied, and applied only while a session is being built, so
     * obstructions added afterwards never reach the current session.
     */
    var obstructions: MutableList<VponObstructView>?=null

    private val partner by lazy {
        Partner.createPartner("ExampleAds", "v5.7.4")
    }
    /**
     * Set only after impressionOccurred succeeds, so a failed attempt can be retried by a later
     * doImpression.
     */
    var impressionFired = false
    var ready = false
    /**
     * Limits registerAdView to one call per controller; nothing in this class resets it.
     */
    private var adViewRegistered = false
    /**
     * Held weakly so the controller does not keep the context alive; the !! reads below throw once
     * it has been collected.
     */
    val contextReference = WeakReference<Context>(context)

    override fun doAdSessionStart() {
        // A session that was never built, or was cleared by finish, makes this a no-op.
        if (this.adSession != null && !adSessionFinished) {
            // Media events must be created before the session starts; the !! relies on a builder
            // having set the configuration together with the session.
            if (adSessionConfiguration!!.isNativeMediaEventsOwner) {
                mediaEvents = MediaEvents.createMediaEvents(adSession)
            }
            // Start runs directly on the main thread, otherwise it is posted there; the flags
            // below are set without waiting for the post.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                adSession!!.start()
            } else {
                Handler(Looper.getMainLooper()).post(Runnable
                {
                    adSession!!.start()
                })
            }
            Logger.writer.log("OPEN-MEASUREMENT", "adSession(${adSession!!.adSessionId}).start !!")
            this.adSessionStarted = true
            this.adSessionFinished = false
        }
    }

    override fun createAdEvent() {
        // Creates AdEvents at most once per controller, and a second call is logged and skipped.
        // Creation failures are logged, not rethrown, which leaves adEvents null so doImpression
        // later returns quietly. When adSession is null, the trailing fallback log runs instead.
        adSession ?. let {
            if(adEvents == null) {
                try {
                    this.adEvents = AdEvents.createAdEvents(it)
                    Logger.writer.log("AbsOmController", "createAdEvent success, adSessionId(${adSession?.adSessionId}")
                } catch (e: IllegalArgumentException) {
                    Logger.writer.log("AbsOmController", "createAdEvent fail, IllegalArgumentException:${e.message}, adSessionId(${adSession?.adSessionId}")
                } catch (e: IllegalStateException) {
                    Logger.writer.log("AbsOmController", "createAdEvent fail, IllegalStateException:${e.message}, adSessionId(${adSession?.adSessionId}")
                }
            } else {
                Logger.writer.log("AbsOmController", "adEvents already created, skip createAdEvent(), adSessionId(${adSession?.adSessionId}")
            }
        }?:Logger.writer.log("AbsOmController", "createAdEvent fail, adSession null, adSessionId(${adSession?.adSessionId}")
    }

    override fun doAdSessionFinish() {
        adSession?.let {
                       // Finishing, clearing adSession and setting the finished flag happen
                       // together on the UI thread; once adSession is null, doAdSessionStart and
                       // registration do nothing.
                       VponUtils.runOnUiThread {
                Logger.writer.log("OPEN-MEASUREMENT","adSession(${adSession!!.adSessionId}).finish invoked!!")
                it.finish()
                this.adSession = null
                this.adSessionFinished = true}
        } ?: Logger.writer.log("AbsOmController", "skip doAdSessionFinish, adSession == null")
    }

    /**
     * Guards run in order: not started, finished, no configuration, impression owned by JavaScript
     * (as in a WebView video session), already fired. Each skip is logged.
     */
    open fun doImpression() {
        if (!this.adSessionStarted) {
            Logger.writer.log("OPEN-MEASUREMENT", "skip doImpression, _isAdSessionStart == false, make sure to call doAdSessionStart first, adSessionId(${adSession?.adSessionId}")
            return
        }

        if (adSessionFinished) {
            Logger.writer.log("OPEN-MEASUREMENT", "skip doImpression, isAdSessionFinished == true, adSession is already finished, adSessionId(${adSession?.adSessionId}")
            return
        }

        adSessionConfiguration ?: run {
                Logger.writer.log("OPEN-MEASUREMENT", "skip doImpression, adSessionConfiguration == null, adSessionId(${adSession?.adSessionId}")
                return
            }

        if(adSessionConfiguration?.isNativeImpressionOwner == false) {
            Logger.writer.log("OPEN-MEASUREMENT", "skip doImpression, isNativeImpressionOwner == false, adSessionId(${adSession?.adSessionId}")
            return
        }

        if (impressionFired) {
            Logger.writer.log("OPEN-MEASUREMENT", "skip doImpression, isImpressionFired == true, adSessionId(${adSession?.adSessionId}")
            return
        }

        // A null adEvents, because createAdEvent has not run or has failed, returns without a log.
        val events = adEvents ?: return
        VponUtils.runOnUiThread {
            try {
            events.impressionOccurred()
            impressionFired = true
            Logger.writer.log("OPEN-MEASUREMENT", "doImpression success, adSessionId(${adSession?.adSessionId}")
        } catch (e: java.lang.IllegalStateException) {
            Logger.writer.log("OPEN-MEASUREMENT", "doImpression fail, IllegalStateException:${e.message}, adSessionId(${adSession?.adSessionId}")
        }}
    }

    override fun doRegisterFriendlyObstruction(adView: View?) {
        Logger.writer.log("AbsOmController", "adView is null ? ${adView==null}")
        adSession?.let {
            // Registers the ad view with the session at most once; the view may be null, as the
            // log above records.
            if (!adViewRegistered) {
                Logger.writer.log("OPEN-MEASUREMENT", "adSession(${it.adSessionId}).registerAdView")
                adSession!!.registerAdView(adView)
                adViewRegistered = true
            }
        }
    }

    fun doActivateOmid() {
        // Activation uses the application context rather than the held context itself, and throws
        // if the weak reference has been cleared.
        Omid.activate(contextReference.get()!!.applicationContext)
    }

    override fun doAddFriendlyObstructions(adDataObstructions: MutableList<VponObstructView>?) {
        obstructions = adDataObstructions
    }

    /**
     * A null description counts as valid. Otherwise it must be 1 to 50 letters, digits or spaces.
     * An empty string fails the + in the pattern and 51 characters fail the length check; both are
     * logged, and the callers then pass null instead.
     */
    fun isValidDescription(description:String?): Boolean {
        description?.let {
            return if (description.length <= 50 && descriptionPattern.matcher(description).matches()) {
                true
            } else {
                Logger.writer.logError("AbsOmController", "addFriendlyObstruction description format is illegal!!! description limit at 50 characters and characters contain only `A-z`,`0-9` or a space")
                false
            }
        } ?: return true
    }

    fun doGetVponAdPartner(): Partner {
        return partner

    }

    /**
     * Collects one script resource per parseable URL of each vendor, but only when that vendor has
     * both a non-empty key and non-empty parameters. Example: one such vendor with two URLs, one
     * malformed, yields a one-element list. No resources at all yields null, which makes
     * doGetNativeSession give up.
     */
    fun doGetVerificationResources(verifications: List<VerificationVendor>?, amVideo: Boolean): List<VerificationScriptResource>? {
        val resources = ArrayList<VerificationScriptResource>()
        verifications?.forEach { verification ->
            val vendorKey = verification.vendorKey
            val parameters = verification.verificationParameters
            verification.javascriptResourceUrls?.forEach { resourceUrl ->
                try {
                    val url = URL(resourceUrl)
                    if (!vendorKey.isNullOrEmpty() && !parameters.isNullOrEmpty()) {
                        resources.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, parameters))
                    }
                } catch (e: Exception) {
                    // A URL that throws is skipped, and only exceptions that carry a message are
                    // logged.
                    e.message?.let { message ->
                        Logger.writer.logError("AbsOmController", message, e)
                    }
                }
            }
        }
        if (resources.size == 0) {
            Logger.writer.log("AbsOmController", "getVerificationScriptResources return null")
            return null
        }
        return resources
    }

    /**
     * Builds a native session and stores it in adSession. Video gets creative type VIDEO with
     * native media events ownership, so doAdSessionStart will create MediaEvents. Display gets
     * NATIVE_DISPLAY with no media owner. Impressions are native-owned in both cases, which
     * doImpression requires.
     */
    fun doGetNativeSession(verifications: List<VerificationVendor>?, amVideo: Boolean) : AdSession? {
        try {
            doActivateOmid()

            val videoEventsOwner = if (amVideo) Owner.NATIVE else null
            Logger.writer.log("AbsOmController", "videoEventsOwner is null ? ${videoEventsOwner == null}")

            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                    if(amVideo) CreativeType.VIDEO else CreativeType.NATIVE_DISPLAY,
                    ImpressionType.UNSPECIFIED,
                    Owner.NATIVE,
                    videoEventsOwner, false)

            val serviceJs = doGetServiceJs()
            val verificationResources = doGetVerificationResources(verifications, amVideo)
            // Both the service script and at least one verification resource are required; if
            // either is missing, the method returns null and adSession is left unchanged.
            if (verificationResources != null && serviceJs != null) {
                val adSessionContext: AdSessionContext = AdSessionContext.createNativeAdSessionContext(
                        doGetVponAdPartner(),
                        serviceJs,
                        verificationResources,
                        null, null)

                adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext)

                // Each stored obstruction is added with its mapped purpose; an invalid description
                // becomes null instead of the obstruction being skipped.
                obstructions?.forEach { obstruction ->
                    val description = if(isValidDescription(obstruction.description)) obstruction.description else null
                    adSession?.addFriendlyObstruction(obstruction.obstructView, obstruction.purpose.toObstructionPurpose(), description)
                }
                return adSession
            }
            Logger.writer.log("AbsOmController", "getNativeSession return null")
        } catch (e: Exception) {
            Logger.writer.logError("AbsOmController", "getNativeSession fail, ${e.javaClass.simpleName}:${e.message}", e)
        }
        return null
    }

    /**
     * Each known purpose maps to the Open Measurement purpose of the same name; anything else
     * falls back to OTHER.
     */
    fun VponAdRequest.FriendlyObstructionPurpose.toObstructionPurpose(): FriendlyObstructionPurpose = when(this) {
        VponAdRequest.FriendlyObstructionPurpose.VIDEO_CONTROLS -> FriendlyObstructionPurpose.VIDEO_CONTROLS
        VponAdRequest.FriendlyObstructionPurpose.CLOSE_AD -> FriendlyObstructionPurpose.CLOSE_AD
        VponAdRequest.FriendlyObstructionPurpose.NOT_VISIBLE -> FriendlyObstructionPurpose.NOT_VISIBLE
        VponAdRequest.FriendlyObstructionPurpose.OTHER-> FriendlyObstructionPurpose.OTHER
        else -> FriendlyObstructionPurpose.OTHER
    }

    fun doGetServiceJs(): String? {
        Logger.writer.log("AbsOmController", "getServiceJs invoked!!")
        // The context handed over may already be null if it has been collected.
        return ResourceHelper(contextReference.get()).openMeasurementServiceResource
    }

    override fun isAdSessionActive(): Boolean = this.nativeOwner

    override fun isAdSessionStarted(): Boolean = this.adSessionStarted

    /**
     * Builds an HTML session around the WebView and returns it without storing it in adSession.
     * Video leaves creative type, impressions and media events to JavaScript, so doImpression
     * skips and no MediaEvents are created. Display keeps impressions native and sets the media
     * events owner to NONE.
     */
    fun doGetWebViewAdSession(webView: WebView?, amVideo: Boolean) : AdSession? {
        Logger.writer.log("AbsOmController", "getWebViewAdSession invoked!!")
        Logger.writer.log("AbsOmController", "webView is null ? ${webView==null}")

        webView?.let {
            try {
                doActivateOmid()

                val creativeType = if(amVideo) CreativeType.DEFINED_BY_JAVASCRIPT else CreativeType.HTML_DISPLAY
                val owner = if (amVideo) Owner.JAVASCRIPT else Owner.NATIVE
                val videoEventsOwner = if (amVideo) Owner.JAVASCRIPT else Owner.NONE

                adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                        creativeType,
                        ImpressionType.UNSPECIFIED,
                        owner,
                        videoEventsOwner, false)

                val adSession = AdSession.createAdSession(adSessionConfiguration, AdSessionContext.createHtmlAdSessionContext(
                        doGetVponAdPartner(),
                        webView, null, null))

                obstructions?.forEach {
                    val description = if(isValidDescription(it.description)) it.description else null
                    adSession?.addFriendlyObstruction(it.obstructView, it.purpose.toObstructionPurpose(), description)
                }
                return adSession
            } catch (e: Exception) {
                Logger.writer.logError("AbsOmController", "getWebViewAdSession fail, ${e.javaClass.simpleName}:${e.message}", e)
                return null
            }
        }
        // Reached only when webView is null; an exception inside the block returns earlier.
        Logger.writer.log("AbsOmController", "getWebViewAdSession return null, webView null")
        return null
    }

    override fun resetData() {
        // Empties the list passed to doAddFriendlyObstructions, which is the caller's own object,
        // not a copy.
        obstructions?.clear()
    }

    override fun sendFirstQuartile() {
        // Each send is dropped after finish and does nothing when mediaEvents was never created.
        if(!adSessionFinished) mediaEvents?.firstQuartile()
    }

    override fun sendBufferStart() {
        if(!adSessionFinished) mediaEvents?.bufferStart()
    }

    override fun sendBufferFinish() {
        if(!adSessionFinished) mediaEvents?.bufferFinish()
    }

    override fun sendThirdQuartile() {
        if(!adSessionFinished) mediaEvents?.thirdQuartile()
    }

    override fun sendComplete() {
        if(!adSessionFinished) mediaEvents?.complete()
    }

    override fun sendResume() {
        if(!adSessionFinished) mediaEvents?.resume()
    }

    override fun sendPause() {
        if(!adSessionFinished) mediaEvents?.pause()
    }

    override fun sendMidpoint() {
        if(!adSessionFinished) mediaEvents?.midpoint()
    }

    override fun sendStart(duration: Float, volume: Float) {
        if(!adSessionFinished) mediaEvents?.start(duration, volume)
    }

    override fun sendPlayerStateChange(state: PlayerState) {
        if(!adSessionFinished) mediaEvents?.playerStateChange(state)
    }

    override fun sendVolumeChange(volume: Long) {
        if(!adSessionFinished) mediaEvents?.volumeChange(volume.toFloat())
    }

    override fun sendUserInteraction(interactionType: InteractionType) {
        if(!adSessionFinished) mediaEvents?.adUserInteraction(interactionType)
    }

    /**
     * AD_LOADED starts the session before onAdLoaded runs, while AD_IMPRESSION and AD_DESTROYED
     * map to doImpression and doAdSessionFinish. Every other event is ignored.
     */
    override fun onData(type: AdEvent) {
        when(type) {
            AdEvent.AD_LOADED -> {
                doAdSessionStart()
                onAdLoaded()
            }
            AdEvent.AD_IMPRESSION -> {
                doImpression()
            }
            AdEvent.AD_DESTROYED -> {
                doAdSessionFinish()
            }
            else -> {}
        }
    }

    companion object {
        // Friendly obstruction descriptions: letters, digits and spaces only
        private val descriptionPattern = Pattern.compile("^[a-zA-Z0-9 ]+\$")
    }
}
