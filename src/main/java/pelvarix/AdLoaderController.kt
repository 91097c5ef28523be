/*
 * Loads and runs a native ad. loadNativeAd or loadNativeAdData stores the object to fill, and
 * onAdReceived reads display fields and tracking URLs from the query string of the ad data's
 * detection URL into it, restarts the measurement session and notifies the loaded listener.
 * setAdView takes the host's view tree: it finds the nested media view, routes clicks to the
 * landing page, adds an AdChoices button and starts exposure checks, whichever of the two calls
 * comes first. The inner exposure listener works out the media view's own viewable percentage. The
 * inner video listener passes player events to the media content's lifecycle callbacks and handles
 * switching to fullscreen.
 */
package pelvarix

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.iab.omid.library.vpon.adsession.media.InteractionType
import com.iab.omid.library.vpon.adsession.media.PlayerState
import com.evrerio.ads.R
import com.evrerio.ads.ViewManager
import com.evrerio.ads.VponAdActivity
import com.evrerio.ads.VponMediaView
import com.evrerio.ads.VponNativeAd
import com.evrerio.ads.VponVideoController
import com.evrerio.pojo.MediaContent
import com.evrerio.pojo.VponObstructView
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Saves the necessary parameters of native Ad.
 */
class AdLoaderController(context: Context, licenseKey: String?) : AdControllerBase(context, licenseKey) {

    /**
     * Public and never assigned in this class. VideoTrackingListener passes player events to its
     * video controller's lifecycle callbacks, so while it is null those events reach only the
     * superclass handlers.
     */
    var mediaContent: MediaContent? = null

    /**
     * Found by setAdView through findMediaView. AdLoaderExposureListener measures only this view,
     * so it stays null, and media exposure is never computed, when the ad view holds no
     * VponMediaView.
     */
    private var mediaView: VponMediaView? = null
    /**
     * Runs from 0 to 100 and is rewritten each time the exposure listener sees the media view on
     * screen; when the media view is hidden it keeps its last value. buildExtraJson also reports
     * it.
     */
    var mediaViewablePercentage = 0.0
        private set
    /**
     * Makes sendThirdPartyTracking fire the collected URLs once. Only reset clears it.
     */
    private var thirdPartyTrackingSent = false

    /**
     * Only one of this and nativeAdData is normally set, by loadNativeAd or loadNativeAdData.
     * applyMediaContent fills whichever is non-null, and both if both loads ran on this
     * controller.
     */
    private var nativeAd: VponNativeAd? = null
    private var nativeAdData: VponNativeAd.NativeAdData? = null

    /**
     * Taken from the "lnk" query parameter. It stays at its earlier value, or null, when the
     * parameter is missing or empty, and openLandingPage opens it.
     */
    private var linkUrl: String? = null
    private var onNativeAdLoadedListener: VponNativeAd.OnNativeAdLoadedListener? = null
    /**
     * True from a FULLSCREEN player state until a NORMAL one. While it is set, the media view
     * counts as 100 percent viewable whatever its on-screen geometry.
     */
    private var fullscreen = false

    /**
     * Shared by the ad view, each VponMediaView and nothing else. The landing page opens first;
     * the CLICK interaction is recorded only when the current measurement session is active, so
     * clicks made before a session starts or after it ends go unrecorded.
     */
    private val clickListener = View.OnClickListener {
        openLandingPage()
        if (usesCurrentAd()) {
            val tracker = currentAd
            if (tracker != null && tracker.isAdSessionActive) {
                (tracker as AdSessionTracker.VideoAdEvents).sendUserInteraction(InteractionType.CLICK)
            }
        }
    }

    /**
     * Ad type code handed to the base controller for this native format.
     */
    override fun getAdType(): String {
        return "na"
    }

    /**
     * Filled while the query string is parsed and read by sendThirdPartyTracking. Duplicates are
     * kept, and every parse appends to it.
     */
    private var thirdPartyTrackingUrls = mutableListOf<String>()

    /**
     * Gives the next ad a fresh list and re-arms the one-time send, so URLs from an earlier ad are
     * not fired again.
     */
    override fun reset() {
        super.reset()
        thirdPartyTrackingSent = false
        thirdPartyTrackingUrls = mutableListOf<String>()
    }

    /**
     * Returns "{}" when there is no ad data or detection URL. Otherwise it holds isIOS=false, the
     * current media percentage and every query parameter outside the excluded list. Example:
     * "?title=A&foo=1&lnk=x" gives isIOS, mediaViewablePercentage, foo=1 and lnk=x.
     */
    fun buildExtraJson(): String {
        val extraJo = JSONObject()

        // Query parameters that are not copied into the extra JSON
        val keys = mutableListOf(
            "icon_url", "title", "icon_w", "icon_h",
            "cover_w", "cover_h", "social_c", "body", "r_s", "r_v", "ad_label", "om"
        )

        adData?.appDetectionUrl?.let { appDetectionUrlString ->
            val u: Uri = Uri.parse(appDetectionUrlString)
            // A JSONException, which org.json throws for example on a non-finite double, ends the
            // copy quietly, and the keys put so far are kept.
            try {
                extraJo.put("isIOS", false)
                extraJo.put("mediaViewablePercentage", mediaViewablePercentage)
                // For a repeated key, getQueryParameter returns only its first value.
                for (key in u.queryParameterNames) {
                    if (!keys.contains(key)) {
                        extraJo.put(key, u.getQueryParameter(key))
                    }
                }
            } catch (_: JSONException) {
            }
        }
        return extraJo.toString()
    }

    /**
     * Both of these pass straight to adExposureListener and do nothing when none is set.
     */
    fun resumeVideo() {
        adExposureListener?.resume()
    }

    fun pauseVideo() {
        adExposureListener?.pause()
    }

    /**
     * Runs from onAdReceived before any listener is told. The cover URL suffix check is
     * case-sensitive: "a.mp4" gets a MediaContent with a new VponVideoController, while "a.MP4" or
     * an image gets MediaContent(false, null). The same suffix decides whether the measurement ad
     * type is switched from AdVerification.getName() to getNameValue(). Nothing here happens when
     * the ad data has no detection URL.
     */
    fun applyMediaContent() {
        adData?.appDetectionUrl?.let { Uri.parse(it) }?.let {
            if (nativeAd != null) {
                // applyNativeAdParams returns the same nativeAd it filled, so this assignment
                // keeps the reference unchanged.
                applyNativeAdParams(it).let {
                    nativeAd = it
                }
                when {
                    nativeAd?.coverUrl?.endsWith(".mp4") == true -> {
                        nativeAd?.mediaContent = MediaContent(true, VponVideoController())
                    }
                    else -> {
                        nativeAd?.mediaContent = MediaContent(false, null)
                    }
                }

                // Switch the OM ad type when the cover is a video
                if (AdVerification.getName() == adData?.omData?.adType && nativeAd?.coverUrl?.endsWith(
                        ".mp4"
                    ) == true
                ) {
                    adData?.omData?.adType = AdVerification.getNameValue()
                }
            }

            // nativeAdData gets the same fields, but no mediaContent is set on it. The ad type
            // switch is repeated, so whichever object is filled first can trigger it.
            if (nativeAdData != null) {
                nativeAdData = fillNativeAdData(it)
                if (AdVerification.getName() == adData?.omData?.adType && nativeAdData?.coverUrl?.endsWith(
                        ".mp4"
                    ) == true
                ) {
                    adData?.omData?.adType = AdVerification.getNameValue()
                }
            }
        }
    }

    /**
     * Puts back the view handed to ViewManager.setStoredView, which onPlayerStateChanged does
     * before it launches the fullscreen activity. It does so only when the media view is empty, so
     * a media view that already has a child is left alone. Exposure checks are then turned back
     * on.
     */
    fun attachStoredView() {
        if (adView is ViewGroup) {
            (adView as ViewGroup).let {
                findMediaView(it)?.let { mediaViewGroup ->
                    val storedView = ViewManager.getStoredView()
                    if (mediaViewGroup.childCount == 0 && storedView != null) {
                        moveViewToGroup(storedView, mediaViewGroup)
                    }
                }
                updateViewObservers(true)
            }
        }
    }

    /**
     * The base tracking always goes out first. The collected URLs are sent on the first call after
     * a reset, and later calls send nothing even if more URLs were added.
     */
    override fun sendThirdPartyTracking() {
        super.sendThirdPartyTracking()
        if (!thirdPartyTrackingSent) {
            for (s in thirdPartyTrackingUrls) {
                try {
                    RetrofitClient.getInstance(
                        BaseWebView.getUserAgent(
                            contextRef.get()
                        )
                    ).sendRequest(
                        s, ResponseCallback("ThirdPartyTracking", true)
                    )
                } catch (e: NoSuchAlgorithmException) {
                    e.message?.let { Logger.writer.error(TAG, it, e) }
                } catch (e: KeyStoreException) {
                    e.message?.let { Logger.writer.error(TAG, it, e) }
                } catch (e: KeyManagementException) {
                    e.message?.let { Logger.writer.error(TAG, it, e) }
                }
            }
            // Set after the loop even when some requests failed to build with TLS setup
            // exceptions, so those URLs are not retried. Such failures are logged only when the
            // exception has a message.
            thirdPartyTrackingSent = true
        }
    }

    /**
     * Reports an AdChoices event with the ad data's verificationUrl as req_id, and returns at once
     * when it is null. The value is cleared afterwards, so a second tap sends nothing, and any
     * exception while sending is swallowed.
     */
    fun reportAdChoices() {
        val requestID = adData?.verificationUrl ?: return
        val uriBuilder = Uri.parse("https://dsp.adserver.example/ad_choices").buildUpon()
        uriBuilder.appendQueryParameter("req_id", requestID)
        uriBuilder.appendQueryParameter("reason", "99")
        try {
            uriBuilder.build().toString().also {
                RetrofitClient.getInstance(BaseWebView.getUserAgent(contextRef.get()))
                    .sendRequest(it, ResponseCallback("AdChoices", true))
            }
        } catch (ignore: Exception) {
        }
        adData?.verificationUrl = null
    }

    // Fill the parameters of name, icon, converImage, body and callToAction in nativeAdData
    fun fillNativeAdData(u: Uri): VponNativeAd.NativeAdData? {
        // Fills nativeAdData in the same way applyNativeAdParams fills nativeAd, but without the
        // ad label. Empty parameters are skipped, so earlier values stay.
        u.getQueryParameter("title")?.let {
            if (it.isNotEmpty()) {
                nativeAdData?.setTitle(it)
            }
        }

        val iconUrl = u.getQueryParameter("icon_url")
        val iconWStr = u.getQueryParameter("icon_w")
        val iconHStr = u.getQueryParameter("icon_h")
        if (!iconUrl.isNullOrEmpty()) {
            // Each size falls back on its own to 128 when it is missing or not an integer.
            // Example: icon_w=abc and icon_h=64 give setIcon(128, 64, url).
            var iconWidth = 128
            var iconHeight = 128
            if (iconWStr != null && iconWStr.isNotEmpty()) {
                iconWidth = try {
                    iconWStr.toInt()
                } catch (ignore: Exception) {
                    128
                }
            }
            if (iconHStr != null && iconHStr.isNotEmpty()) {
                iconHeight = try {
                    iconHStr.toInt()
                } catch (ignore: Exception) {
                    128
                }
            }
            nativeAdData?.setIcon(iconWidth, iconHeight, iconUrl)
        }

        val coverUrl = u.getQueryParameter("cover_url")
        val coverWStr = u.getQueryParameter("cover_w")
        val coverHStr = u.getQueryParameter("cover_h")
        if (!coverUrl.isNullOrEmpty()) {
            // Cover sizes default to 1200 by 627 and each falls back separately, as the icon sizes
            // do. Cover sizes are used only when cover_url is present.
            var coverWidth = 1200
            var coverHeight = 627
            if (!coverWStr.isNullOrEmpty()) {
                coverWidth = try {
                    coverWStr.toInt()
                } catch (ignore: Exception) {
                    1200
                }
            }
            if (!coverHStr.isNullOrEmpty()) {
                coverHeight = try {
                    coverHStr.toInt()
                } catch (ignore: Exception) {
                    627
                }
            }
            nativeAdData!!.setCoverUrl(coverUrl)
            nativeAdData!!.setCoverImage(coverWidth, coverHeight, coverUrl)
        }

        u.getQueryParameter("social_c")?.let {
            if (it.isNotEmpty()) {
                nativeAdData!!.setSocialContent(it)
            }
        }

        u.getQueryParameter("body")?.let {
            if (it.isNotEmpty()) {
                nativeAdData!!.setBody(it)
            }
        }

        u.getQueryParameter("action_name")?.let {
            if (it.isNotEmpty()) {
                nativeAdData!!.setCallToAction(it)
            }
        }

        val ratingStr = u.getQueryParameter("r_s")
        val ratingVStr = u.getQueryParameter("r_v")
        // r_s is the rating value, and r_v, when present, is the scale; without r_v the scale
        // equals the rating. Example: r_s=4.5 and r_v=5 give setRating(5.0, 4.5), while r_s=4.5
        // alone gives setRating(4.5, 4.5).
        if (!ratingStr.isNullOrEmpty()) {
            val ratingScaleStr = if (!ratingVStr.isNullOrEmpty()) {
                ratingVStr
            } else {
                ratingStr
            }
            val ratingDouble = ratingStr.toDouble()
            val ratingScaleDouble = ratingScaleStr.toDouble()
            nativeAdData!!.setRating(ratingScaleDouble, ratingDouble)
        }

        u.getQueryParameter("lnk")?.let {
            if (it.isNotEmpty()) {
                linkUrl = it
            }
        }

        // thr_track is added without checking its scheme, unlike the numbered keys below.
        u.getQueryParameter("thr_track")?.let {
            if (it.isNotEmpty()) {
                thirdPartyTrackingUrls.add(it)
            }
        }

        for (i in 0..9) { // 0 ~ 9
            val key = "tr$i"
            u.getQueryParameter(key)?.let {
                if (it.isNotEmpty()) {
                    if (it.lowercase(Locale.getDefault()).startsWith("http")) {
                        thirdPartyTrackingUrls.add(it)
                    }
                }
            }
        }

        // The value must be a JSON object with a "urls" array, whose entries are added unfiltered.
        // A parse error is logged, but array entries already added stay in the list.
        u.getQueryParameter("thr_track_array")?.let {
            if (it.isNotEmpty()) {
                try {
                    val jsonObject = JSONObject(it)
                    val array = jsonObject.getJSONArray("urls")
                    for (j in 0 until array.length()) {
                        thirdPartyTrackingUrls.add(array.getString(j))
                    }
                } catch (ex: JSONException) {
                    Logger.writer.warn(TAG, ex.message!!, ex)
                }
            }
        }
        Logger.writer.debug(TAG, "thirdPartyTrackingUrls.size : " + thirdPartyTrackingUrls.size)

        return nativeAdData
    }

    /**
     * Walks the whole tree below the view. Any clickable child not tagged as a media view web view
     * click target, "VponMediaView" or "webview" is made non-clickable, so its taps reach an
     * ancestor with a listener, which setAdView gives to the ad view. Every VponMediaView gets
     * clickListener, and Android's setOnClickListener makes it clickable again.
     */
    fun setupClickTracking(view: View?) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if (childView.isClickable) {
                    Logger.writer.verbose(TAG, "tag : " + childView.tag)
                    if (!("MEDIAVIEW_WEBVIEW_CLICK" == childView.tag
                                || "VponMediaView" == childView.tag
                                || "webview" == childView.tag)
                    ) {
                        childView.isClickable = false
                    }
                }

                (childView as? VponMediaView)?.setOnClickListener(clickListener)
                // Recursion goes into every nested group, media views included.
                if (childView is ViewGroup) {
                    setupClickTracking(childView)
                }
            }
        } else {
            Logger.writer.error(TAG, "view is not a viewGroup")
        }
    }

    /**
     * After the base update, enabling with a visibility monitor present fires the view tree's
     * global-layout listeners now rather than on the next layout pass.
     */
    override fun updateViewObservers(enableVisibilityMonitor: Boolean) {
        Logger.writer.debug("enableVisibilityMonitor", "enableVisibilityMonitor:$enableVisibilityMonitor")
        super.updateViewObservers(enableVisibilityMonitor)
        if (enableVisibilityMonitor && visibilityMonitor != null) {
            adView?.viewTreeObserver?.dispatchOnGlobalLayout()
        }
    }

    /**
     * Works whether called before or after onAdReceived. When the ad is already ready, exposure
     * checks start here with a deferred impression; otherwise onAdReceived starts them.
     */
    override fun setAdView(v: View?) {
        Logger.writer.debug(TAG, "setAdView")
        super.setAdView(v)
        if (v is ViewGroup) {
            mediaView = findMediaView(v)
            if (mediaView == null) {
                Logger.writer.debug(TAG, "vponMediaView not found")
            }
            // Remove AdChoicesButton
            removeAdChoicesButton(v)
        }

        // Observers are switched off before the new exposure listener is registered, and switched
        // on again only once the ad is ready.
        updateViewObservers(false)
        addListener(
            AdLoaderExposureListener(
                v,
                adObstructView,
                licenseKey
            )
        )
        if (isAdReady) {
            impressionDeferred = true
            updateViewObservers(true)
        } else {
            Logger.writer.info(
                TAG,
                "not match condition to check viewability check, isAdReady = false"
            )
        }

        // Only the descendants are changed; the ad view itself gets clickListener on the next
        // line.
        setupClickTracking(v)

        // Add click tracking on the ad view
        v?.setOnClickListener(clickListener)

        // Add the AdChoices button
        if(!isAdViewEyeVisible){
            // The button is added only while isAdViewEyeVisible is false, and it goes into the ad
            // view only when getAdChoicesLayoutParams supports that layout.
            addAdChoicesButton(contextRef.get())
        }

        // When a session exists but is not running, this view is registered as a friendly
        // obstruction and the session is paused before the impression is sent, as onAdReceived
        // does.
        if (usesCurrentAd() && currentAd?.isAdSessionRunning == false) {
            currentAd?.registerFriendlyObstruction(v)
            currentAd?.pauseAdSession()
            currentAd?.sendImpression()
        }
    }

    /**
     * Extends the base exposure check of the whole ad with a second measurement for the media view
     * alone. The three rects and the location array are reused on every callback.
     */
    inner class AdLoaderExposureListener(
        view: View?, list: List<VponObstructView>?, licenseKey: String?
    ) : ExposureListener(view, list, licenseKey) {
        private val visibleRect2 = Rect()
        private val adRect = Rect()
        private val screenLocation = intArrayOf(0, 0)

        /**
         * After the base handles the whole ad, the media view is measured only if it has a visible
         * global rect and isShown. Percentage: fullscreen gives 100; otherwise, if a sibling
         * covers it, calculateVisiblePercent is used with the largest overlap; otherwise visible
         * area over full area. Example: a 400x300 view with a 400x150 visible part gives
         * 60000/120000*100 = 50.0.
         */
        override fun onRectsReady(d: Double, visibleRect: Rect,
            paramRect: Rect?, adRect: Rect) {
            Logger.writer.debug(EXPOSURE_TAG, "onExposureChanged(${d}/${visibleRect.toShortString()})")
            super.onRectsReady(d, visibleRect, paramRect, adRect)
            mediaView?.apply {
                if (getGlobalVisibleRect(visibleRect2) && isShown()) {
                    val w: Int = visibleRect2.width()
                    val h: Int = visibleRect2.height()
                    this.getLocationOnScreen(this@AdLoaderExposureListener.screenLocation) //獲取廣告在螢幕上的絕對位置
                    // adRect is the view's full on-screen bounds, built from its screen location
                    // and size and not clipped like visibleRect2.
                    this@AdLoaderExposureListener.adRect.set(
                        this@AdLoaderExposureListener.screenLocation[0],
                        this@AdLoaderExposureListener.screenLocation[1],
                        this@AdLoaderExposureListener.screenLocation[0] + this.width,
                        this@AdLoaderExposureListener.screenLocation[1] + this.height
                    )
                    val mediaCoverRect = Rect()
                    mediaViewablePercentage = 0.0
                    mediaViewablePercentage = if (fullscreen) {
                        100.0
                    } else if (isMediaViewCovered(this@apply, mediaCoverRect)) {
                        calculateVisiblePercent(mediaView, mediaCoverRect)
                    } else {
                        ((w * h).toDouble() / (this@AdLoaderExposureListener.adRect.width() *
                                this@AdLoaderExposureListener.adRect.height()) * 100)
                    }
                    // Gets the media rects in place of the ad's rects, and no param rect.
                    adExposureListener?.let {
                        Logger.writer.debug(EXPOSURE_TAG, "Media onExposureChanged($mediaViewablePercentage/${this@AdLoaderExposureListener.visibleRect2.toShortString()}" +
                                    "/${this@AdLoaderExposureListener.adRect.toShortString()})")
                                it.onExposureChanged(
                                    mediaViewablePercentage,
                                    this@AdLoaderExposureListener.visibleRect2, null,
                                    this@AdLoaderExposureListener.adRect
                                )
                    }
                }
            }
        }

        /**
         * Walks from the media view up to the root, at each level checking the siblings after the
         * current view in its parent, which default drawing order paints later. Visible ones that
         * are not friendly obstructions and overlap the media view's visible rect mark it covered.
         * boundsRect keeps the single largest overlap by getArea, not their union. Example:
         * overlaps of 100x50 and 80x80 keep the 80x80. A root media view counts as uncovered.
         */
        private fun isMediaViewCovered(mediaView: View, boundsRect: Rect): Boolean {
            if (isRootView(mediaView)) {
                return false
            }
            val mediaViewRect = Rect()
            var isMediaViewCovered = false
            var currentView: View = mediaView
            currentView.getGlobalVisibleRect(mediaViewRect)
            val rect = Rect()
            val iRect = Rect()
            var layerIndexFromAd = 1

            // Walk up to the root and check the siblings drawn above each level
            while (!isRootView(currentView)) {
                // A view its parent can't place returns uncovered, even if covering siblings were
                // found at lower levels.
                var index = getChildIndex(currentView)
                if (index < 0) {
                    return false
                }

                // Until the walk reaches targetView, layerIndexFromAd stays 1, which exempts
                // opaque FrameLayout siblings inside the ad. From targetView's own siblings
                // upward, such layouts count.
                if (currentView === targetView) {
                    layerIndexFromAd = 0
                }

                index++
                if (currentView.parent is ViewGroup) {
                    // Moves the walk one level up; the loop below reads siblings of the child just
                    // left, starting after its index.
                    val parentViewGroup = (currentView.parent as ViewGroup).apply {
                        currentView = this
                    }
                    for (i in index until parentViewGroup.childCount) {
                        val brotherView = parentViewGroup.getChildAt(i)
                        Logger.writer.debug(
                            EXPOSURE_TAG,
                            "current view:$brotherView"
                        )
                        // GONE and INVISIBLE siblings never cover, but a visible sibling with
                        // alpha below 1 still can.
                        if (brotherView.visibility != View.GONE && brotherView.visibility != View.INVISIBLE) {
                            if (obstructions != null) {
                                var continueNextLoop = false
                                for (friendlyObstructView in obstructions!!) {
                                    if (friendlyObstructView.obstructView === brotherView) {
                                        Logger.writer.debug(
                                            EXPOSURE_TAG,
                                            "FriendlyObstructView covered, ignore view : $brotherView"
                                        )
                                        continueNextLoop = true
                                    }
                                }
                                if (continueNextLoop) {
                                    continue
                                }
                            }
                            // The FrameLayout is exempt only when it is fully VISIBLE with alpha
                            // exactly 1.0, and only below targetView.
                            if (!(layerIndexFromAd == 1 && brotherView is FrameLayout
                                 && brotherView.visibility == View.VISIBLE && brotherView.alpha == 1.0f)) {
                                // setIntersect leaves iRect unchanged and returns false when there
                                // is no overlap, so only real overlaps count.
                                if (brotherView.getGlobalVisibleRect(rect) && iRect.setIntersect(mediaViewRect, rect)) {
                                    if (getArea(iRect) > getArea(boundsRect)) {
                                        boundsRect.set(iRect)
                                    }
                                    Logger.writer.debug(EXPOSURE_TAG,
                                            "isMediaViewCovered : $brotherView")
                                    isMediaViewCovered = true
                                }
                            }else{
                                Logger.writer.debug(EXPOSURE_TAG, "skip FrameLayout")
                            }
                        }
                    }
                } else {
                    isMediaViewCovered = false
                }
            }
            return isMediaViewCovered
        }

        /**
         * The base measurement runs only while isAdViewEyeVisible is true; otherwise the call does
         * nothing but log.
         */
        override fun updateExposure() {
            if(isAdViewEyeVisible){
                super.updateExposure()
            }else{
                Logger.writer.debug(EXPOSURE_TAG, "AdLoaderExposureChangeListener, isAdViewEyeVisible() == false, skip super.measureExposure()")
            }
        }
    }

    /**
     * Each callback runs the superclass handler first, then the matching media content lifecycle
     * callback, except onPlayerStateChanged, which calls super last.
     */
    internal inner class VideoTrackingListener(
        context: Context?,
        videoAdEvents: AdSessionTracker.VideoAdEvents?, videoTrackingData: TrackingUrlParams
    ) : VponNativeVideoListener(context, videoAdEvents, videoTrackingData) {
        /**
         * A start also counts as a play, so the lifecycle callbacks see start and then play.
         */
        override fun onStart(v1: Float, v2: Float) {
            super.onStart(v1, v2)
            mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoStart()
            mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoPlay()
        }

        override fun onResume() {
            super.onResume()
            mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoPlay()
        }

        override fun onComplete() {
            super.onComplete()
            mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoEnd()
        }

        /**
         * Goes through openLandingPage, so a click is reported and linkUrl opened, as for a tap on
         * the view.
         */
        override fun onClickThrough() {
            super.onClickThrough()
            openLandingPage()
        }

        override fun onPause() {
            super.onPause()
            mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoPause()
        }

        /**
         * Only exactly 0 (muted) and exactly 1 (unmuted) produce a callback; other volume values
         * reach only the superclass.
         */
        override fun onVolumeChange(volume: Long) {
            super.onVolumeChange(volume)
            if (volume == 0L) {
                mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoMute(true)
            } else if (volume == 1L) {
                mediaContent?.videoController?.videoLifecycleCallbacks?.onVideoMute(false)
            }
        }

        /**
         * FULLSCREEN needs ad data, a ViewGroup ad view and a VponWebView2 as the media view's
         * first child. It stores that web view in ViewManager for attachStoredView, then starts
         * VponAdActivity. NORMAL clears the flag and finishes the current activity. The early
         * returns skip the final super call.
         */
        override fun onPlayerStateChanged(playerState: PlayerState) {
            if (PlayerState.FULLSCREEN == playerState) {
                if (adData == null) {
                    Logger.writer.error(TAG,
                            "onClick called, but vponAdData null")
                    return
                }
                fullscreen = true
                if (adView !is ViewGroup) {
                    Logger.writer.error(TAG,
                            "onClick called, but adview not view group")
                    return
                }
                val mediaViewGroup = findMediaView(adView as ViewGroup)
                if (mediaViewGroup?.getChildAt(0) !is VponWebView2) {
                    Logger.writer.error(TAG,
                            "onClick called, but VponNativeWebView not found")
                    return
                }
                val vponNativeWebView = mediaViewGroup.getChildAt(0)

                ViewManager.setStoredView(vponNativeWebView)

                val intent = Intent(this@AdLoaderController.context, VponAdActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                // NEW_TASK is needed because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("k3y_vp0n_controller_", adData?.exposureTrackingUrl)
                openVideoPage(
                    adData?.exposureTrackingUrl,
                    this@AdLoaderController
                )
                this@AdLoaderController.context?.startActivity(intent)
            } else if (PlayerState.NORMAL == playerState) {
                fullscreen = false
                this@AdLoaderController.activity?.finish()
            }
            super.onPlayerStateChanged(playerState)
        }
    }

    /**
     * Reports the click with "-1" values before the base handling, then opens whatever linkUrl
     * holds, possibly null.
     */
    override fun openLandingPage() {
        reportClick("-1", "-1")
        super.openLandingPage()
        Logger.writer.debug(TAG, "linkUrl : $linkUrl")
        openUrl(linkUrl)
    }

    /**
     * Maps a corner code to layout params for the ad view's type: "ul" top-start, "ur" top-end,
     * "ll" bottom-start, "lr" bottom-end. Only FrameLayout, RelativeLayout and ConstraintLayout ad
     * views are handled. Any other type, an unknown code or null gives null, and the button is
     * then not added. START and END follow the layout direction, so right-to-left layouts mirror
     * them.
     */
    fun getAdChoicesLayoutParams(title: String?): ViewGroup.LayoutParams? {
        if (title != null) {
            when (title) {
                "ul" -> {
                    return when (adView) {
                        is FrameLayout -> {
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.TOP or Gravity.START
                            }
                        }

                        is RelativeLayout -> {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_START)
                                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            }
                        }

                        is ConstraintLayout -> {
                            val params = ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                            params
                        }

                        else -> null
                    }
                }

                "lr" -> {
                    return when (adView) {
                        is FrameLayout -> {
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.BOTTOM or Gravity.END
                            }
                        }

                        is RelativeLayout -> {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_END)
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            }
                        }

                        is ConstraintLayout -> {
                            val params = ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                            params
                        }

                        else -> null
                    }
                }

                "ll" -> {
                    return when (adView) {
                        is FrameLayout -> {
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.BOTTOM or Gravity.START
                            }
                        }

                        is RelativeLayout -> {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_START)
                                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                            }
                        }

                        is ConstraintLayout -> {
                            val params = ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

                            params
                        }

                        else -> null
                    }
                }

                "ur" -> {
                    return when (adView) {
                        is FrameLayout -> {
                            FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.TOP or Gravity.END
                            }
                        }

                        is RelativeLayout -> {
                            RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                addRule(RelativeLayout.ALIGN_PARENT_END)
                                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            }
                        }

                        is ConstraintLayout -> {
                            val params = ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

                            params
                        }

                        else -> null

                    }
                }
            }
        }
        return null
    }

    /**
     * Does nothing without a context. The tag marks the button for removeAdChoicesButton.
     */
    fun addAdChoicesButton(context: Context?) {
        if (context != null) {
            val adChoicesButton = ImageButton(context)
            adChoicesButton.tag = "VponAdChoices"
            adChoicesButton.background = null
            adChoicesButton.setImageResource(R.drawable.ad_choices_icon)
            val config = ConfigRepository.getConfig()
            // Prefer the entry for this license key, else the default entry without one
            val adChoicesInfo = config?.adChoicesInfoList?.firstOrNull { info ->
                info.bid == licenseKey
            } ?: config?.adChoicesInfoList?.firstOrNull { info ->
                info.bid == null
            }
            // On tap it reports the AdChoices event and then opens the configured link in an
            // external viewer, or a fixed policy page when no entry or link was found.
            adChoicesButton.setOnClickListener {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                var link: Uri? = null
                adChoicesInfo?.let { info ->
                    try {
                        link = Uri.parse(info.link)
                    } catch (ex: Exception) {
                        Logger.writer.error(TAG, "adChoices fail, exception" + ex.message)
                    }
                }
                val u = link ?: Uri.parse("https://www.adserver.example/zh-hant/privacy-policy/")

                reportAdChoices()
                intent.data = u
                context.startActivity(intent)
            }
            // With no matching configuration entry, or one without a position, the button goes to
            // the upper-right corner.
            val position = adChoicesInfo?.position ?: "ur"
            val lp = getAdChoicesLayoutParams(position)
            if (lp != null) {
                (adView as? ViewGroup)?.addView(adChoicesButton, lp)
            }
        }
    }

    /**
     * Order matters: the ad is marked ready and its fields are parsed before the measurement
     * session restarts and listeners are told. When an ad view is already attached it is
     * registered, the session is paused and the impression is sent. Exposure checks with a
     * deferred impression start here only if a view exists; otherwise setAdView starts them later.
     */
    override fun onAdReceived(vponAdData: VponAdData) {
        Logger.writer.debug(TAG, "onReceived")
        super.onAdReceived(vponAdData)
        isAdReady = true

        applyMediaContent()

        if (usesCurrentAd()) {
            resetAdViews()
            currentAd?.apply {
                addFriendlyObstructions(adObstructView)
                // Any previous session is finished before a new one starts, so a second ad on this
                // controller gets a fresh session.
                finishAdSession()
                startAdSession()
                if (adView != null) {
                    registerFriendlyObstruction(adView)
                    pauseAdSession()
                    sendImpression()
                }
            }
        }

        notifyAdLoaded()

        // Each non-null target is handed to the listener, so if both were supplied the listener is
        // called twice.
        nativeAd?.let {
            onNativeAdLoadedListener?.onNativeAdLoaded(it)
        }

        nativeAdData?.let {
            onNativeAdLoadedListener?.onNativeAdLoaded(it)
        }

        adView?.also {
            impressionDeferred = true
            updateViewObservers(true)
        } ?: Logger.writer.info(
            TAG,
            "not match condition to check viewability check, adView null"
        )
    }

    /**
     * Depth-first search for the tagged button. The return ends only the current level, so a
     * removal inside a nested call does not stop the outer loop. It does nothing unless the stored
     * ad view is a ViewGroup.
     */
    fun removeAdChoicesButton(view: ViewGroup) {
        if (adView is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                if ("VponAdChoices" == childView.tag) {
                    view.removeView(childView)
                    Logger.writer.debug(TAG, "remove VponAdChoices")
                    return
                } else if (childView is ViewGroup) {
                    removeAdChoicesButton(childView)
                }
            }
        }
    }

    /**
     * Each load method sets only its own target and leaves the other as it was. The result arrives
     * through onAdReceived.
     */
    fun loadNativeAdData(requestParams: AdRequestParams, callback: AdLoader.Callback<VponAdData>, data: VponNativeAd.NativeAdData?) {
        nativeAdData = data
        loadAdUnit(requestParams, callback)
    }

    fun loadNativeAd(requestParams: AdRequestParams, callback: AdLoader.Callback<VponAdData>, nativeAd: VponNativeAd?){
        this.nativeAd = nativeAd
        loadAdUnit(requestParams, callback)
    }

    // Fill the parameters of name, icon, converImage, body and callToAction in nativeAd
    fun applyNativeAdParams(u: Uri): VponNativeAd? {
        // Applies the same parsing rules, defaults and tracking URL collection as
        // fillNativeAdData, and also reads ad_label.
        u.getQueryParameter("title")?.let {
            if (it.isNotEmpty()) {
                nativeAd?.setTitle(it)
            }
        }

        u.getQueryParameter("ad_label")?.let {
            if (it.isNotEmpty()) {
                nativeAd?.setAdvertiseLabel(it)
            }
        }

        val iconUrl = u.getQueryParameter("icon_url")
        val iconWStr = u.getQueryParameter("icon_w")
        val iconHStr = u.getQueryParameter("icon_h")
        if (!iconUrl.isNullOrEmpty()) {
            var iconWidth = 128
            var iconHeight = 128
            if (!iconWStr.isNullOrEmpty()) {
                iconWidth = try {
                    iconWStr.toInt()
                } catch (ignore: Exception) {
                    128
                }
            }
            if (!iconHStr.isNullOrEmpty()) {
                iconHeight = try {
                    iconHStr.toInt()
                } catch (ignore: Exception) {
                    128
                }
            }
            nativeAd?.setIcon(iconWidth, iconHeight, iconUrl)
        }

        val coverUrl = u.getQueryParameter("cover_url")
        val coverWStr = u.getQueryParameter("cover_w")
        val coverHStr = u.getQueryParameter("cover_h")
        if (!coverUrl.isNullOrEmpty()) {
            var coverWidth = 1200
            var coverHeight = 627
            if (!coverWStr.isNullOrEmpty()) {
                coverWidth = try {
                    coverWStr.toInt()
                } catch (ignore: Exception) {
                    1200
                }
            }
            if (!coverHStr.isNullOrEmpty()) {
                coverHeight = try {
                    coverHStr.toInt()
                } catch (ignore: Exception) {
                    627
                }
            }
            nativeAd?.setCoverUrl(coverUrl)
            nativeAd!!.setCoverImage(coverWidth, coverHeight, coverUrl)
        }

        u.getQueryParameter("social_c")?.let {
            if (it.isNotEmpty()) {
                nativeAd?.setSocialContent(it)
            }
        }

        u.getQueryParameter("body")?.let {
            if (it.isNotEmpty()) {
                nativeAd?.setBody(it)
            }
        }

        u.getQueryParameter("action_name")?.let {
            if (it.isNotEmpty()) {
                nativeAd?.setCallToAction(it)
            }
        }

        val ratingStr = u.getQueryParameter("r_s")
        val ratingVStr = u.getQueryParameter("r_v")
        if (!ratingStr.isNullOrEmpty()) {
            val ratingScaleStr = if (!ratingVStr.isNullOrEmpty()) {
                ratingVStr
            } else {
                ratingStr
            }
            val ratingDouble = ratingStr.toDouble()
            val ratingScaleDouble = ratingScaleStr.toDouble()
            nativeAd!!.setRating(ratingScaleDouble, ratingDouble)
        }

        u.getQueryParameter("lnk")?.let {
            if (it.isNotEmpty()) {
                linkUrl = it
            }
        }

        u.getQueryParameter("thr_track")?.let {
            if (it.isNotEmpty()) {
                thirdPartyTrackingUrls.add(it)
            }
        }

        for (i in 0..9) { // 0 ~ 9
            val key = "tr$i"
            u.getQueryParameter(key)?.let {
                if (it.isNotEmpty()) {
                    if (it.lowercase(Locale.getDefault()).startsWith("http")) {
                        thirdPartyTrackingUrls.add(it)
                    }
                }
            }
        }

        u.getQueryParameter("thr_track_array")?.let {
            if (it.isNotEmpty()) {
                // Unlike fillNativeAdData, a parse error here goes to printStackTrace, not the
                // logger.
                try {
                    val jsonObject = JSONObject(it)
                    val array = jsonObject.getJSONArray("urls")
                    for (j in 0 until array.length()) {
                        thirdPartyTrackingUrls.add(array.getString(j))
                    }
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            }
        }
        Logger.writer.debug(TAG, "thirdPartyTrackingUrls.size : " + thirdPartyTrackingUrls.size)

        return nativeAd
    }

    /**
     * Called from onAdReceived with each non-null target; null clears it.
     */
    fun setOnNativeAdLoadedListener(listener: VponNativeAd.OnNativeAdLoadedListener?) {
        onNativeAdLoadedListener = listener
    }

    /**
     * Video events go to the measurement session only when usesCurrentAd is true. Tracking
     * parameters come from the detection URL, and a null web view leaves everything unbound.
     */
    fun setupVideoTracking(webView: VponWebView2?) {
        val videoAdEvents = if (usesCurrentAd()) currentAd as AdSessionTracker.VideoAdEvents? else null
        if (webView != null) {
            webView.bindVideoTracking(
                this,
                VideoTrackingListener(context, videoAdEvents, TrackingUrlParams(adData?.appDetectionUrl))
            )
        }
    }

    /**
     * Depth-first preorder search returning the first VponMediaView found. It returns null
     * whenever the stored ad view is not a ViewGroup, whatever view is passed.
     */
    fun findMediaView(view: ViewGroup): VponMediaView? {
        var mediaView: VponMediaView? = null
        if (adView is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is VponMediaView) {
                    mediaView = child
                    break
                } else if (child is ViewGroup) {
                    val rlt = findMediaView(child)
                    if (rlt != null) {
                        mediaView = rlt
                        break
                    }
                }
            }
        }
        return mediaView
    }

    /**
     * Android lets a view have only one parent, so it is detached from its current one before
     * being added.
     */
    fun moveViewToGroup(view: View, viewGroup: ViewGroup) {
        if (view.parent != null && view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        viewGroup.addView(view)
    }

    companion object {
        private const val TAG = "AdLoaderController"
        /**
         * Log tag shared by the exposure listener's messages.
         */
        private const val EXPOSURE_TAG = "AbsExposureListener"
    }
}
