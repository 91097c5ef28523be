/*
 * Base controller for one ad view: it holds the context weakly, keeps the listener set and ad
 * state, and runs the viewability check. An ExposureListener on the view's tree observer writes
 * visible percentages into controller fields. A Timer-driven ViewabilityCheckTask samples those
 * fields, writes exposure figures into the ad data and then sends AD_IMPRESSION to the
 * DataCallback listeners. requestAd resets state first, and destroy cancels the timer, clears
 * state and sends AD_DESTROYED. The companion registry lets other components take a controller by
 * ad id once per registration.
 */
package pelvarix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import com.evrerio.ads.VponAdListener
import com.evrerio.ads.VponAdRequest
import com.evrerio.consent.VponUCB
import com.evrerio.pojo.VponObstructView
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import unnamed.HttpCall
import unnamed.HttpCallback
import unnamed.HttpResponse
import unnamed.HttpResponseBody

abstract class AbsVponAdController<T>(
    context: Context,
    var licenseKey: String?
): AdView2<T> {
    /**
     * Shared by all controllers; the ConcurrentHashMap lets registration and take run on different
     * threads without extra locking.
     */
    companion object Registry {
        private val adRegistry = ConcurrentHashMap<String, AdView2<*>>()

        /**
         * Returns the controller stored for the id and removes it, so a second take for the same
         * id yields null until registerController stores one again.
         */
        fun take(adId: String?): AdView2<*>? {
            val controller = adRegistry[adId]
            adRegistry.remove(adId)
            return controller
        }
    }

    /**
     * Held weakly so the controller does not keep a context alive; every use must handle get()
     * returning null.
     */
    var contextRef = WeakReference(context)
        private set
    /**
     * Guards adListener swaps and the loaded and failed callbacks, so a listener change cannot
     * interleave with a dispatch.
     */
    val lock = Any()
    var activity: Activity? = null
        private set
    private var adListener: VponAdListener? = null
    var adView: View? = null

    /**
     * Accessed only under synchronized(listeners); notifyListeners iterates over a copy.
     */
    private val listeners = ArrayList<DataCallback>()

    var currentAd: AdSessionTracker? = null
    /**
     * A ViewabilityCheckTask blocks on this monitor, and cancelViewabilityCheck notifies it.
     */
    val waitLock = Any()
    /**
     * Serialises the exposure writes into the ad data and the impression dispatch done by the
     * timer task.
     */
    val impressionLock = Any()

    // viewability
    var obstructViews: MutableList<VponObstructView>? = null
        private set
    var exposureListener: AbsExposureListener? = null
    /**
     * Records whether the exposure listener is registered, so repeated attach calls do not add it
     * twice.
     */
    private var observersAttached = false
    var visiblePercent = 0.0
    var visibleRect = Rect()
    var adRect = Rect()
    var viewabilityTimer: Timer? = null
    /**
     * Timer start delay and period, in milliseconds, for the viewability check.
     */
    var viewabilityDelay = 76L
    /**
     * Number of ticks above 50 percent visibility that a refresh-loop check needs; a non-refresh
     * check needs one.
     */
    var viewabilityThreshold = 13

    // control flags
    var isAdReady = false
    /**
     * When true, the check task fires the impression as soon as the count is met instead of
     * waiting on waitLock.
     */
    var isImpressionDeferred = false

    var adSettings: DeviceInfo = DeviceInfo.getInstance(contextRef.get())
        private set
    var adInfo: NetworkInfoCollector = NetworkInfoCollector.getInstance(contextRef.get())
        private set
    var adStorage: LocationHelper = LocationHelper.getInstance(contextRef.get())
        private set

    var consentBridge: VponUCB? = VponUCB.getInstance(contextRef.get())
        private set

    init {
        Logger.info("SDK-VERSION", "v5.7.4")
        Logger.info("BUILD-DATE", "20250513")
        licenseKey?.let { Logger.info("LICENSE-KEY", it) }
    }

    /**
     * Removes the current ad's callback before dropping it, then detaches the view observers and
     * stops any running check.
     */
    open fun resetVariables() {
        Logger.debug("AbsVponAdController", "resetVariables invoked!!")
        removeListener(currentAd as DataCallback?)
        currentAd = null
        updateViewObservers(false)
        cancelViewabilityCheck()
    }

    /**
     * The field is nulled before notifyAll, so a task woken from its wait sees no timer and sends
     * no impression.
     */
    private fun cancelViewabilityCheck() {
        viewabilityTimer?.cancel()
        viewabilityTimer = null
        synchronized(waitLock) { (waitLock as java.lang.Object).notifyAll() }
    }

    /**
     * Copies each measurement into the controller, where the timer task reads visiblePercent, and
     * forwards the exposure report to onAdViewVisible.
     */
    open inner class ExposureListener(view: View?, obstructViews: List<VponObstructView>?, tag: String?):
        AbsExposureListener(view, obstructViews, tag) {
        override fun onRectsReady(percent: Double, rect: Rect, obstructions: Rect?, adRect: Rect) {
            visiblePercent = percent
            visibleRect = rect
            this@AbsVponAdController.adRect = adRect
        }

        override fun onExposureReported() {
            Logger.debug("AbsExposureListener", "onAdViewVisible invoked!!")
            this@AbsVponAdController.onAdViewVisible()
        }
    }

    /**
     * Attaching is skipped when already attached, while detaching always runs and also stops
     * measurement. Both need adView and exposureListener set, and exceptions from the tree
     * observer, such as one that is no longer alive, are swallowed.
     */
    open fun updateViewObservers(state: Boolean) {
        val adView = adView ?: return
        val listener = exposureListener ?: return
        try {
            val observer = adView.viewTreeObserver
            if (state) {
                if (!observersAttached) {
                    observersAttached = true
                    observer.addOnScrollChangedListener(listener)
                    observer.addOnGlobalLayoutListener(listener)
                }
            } else {
                observersAttached = false
                listener.stopMeasuring()
                observer.removeOnScrollChangedListener(listener)
                observer.removeOnGlobalLayoutListener(listener)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Runs on the Timer thread once per viewabilityDelay. Only ticks above 50 percent visibility
     * count, and they need not be consecutive because the counter never resets.
     */
    class ViewabilityCheckTask(
        refreshLoop: Boolean,
        private val controller: AbsVponAdController<*>
    ): TimerTask() {
        private var visibleSamples = 0
        /**
         * Example: with threshold 13 and delay 76 ms, a refresh-loop check reaches its count at
         * the thirteenth tick at the earliest, about 13 × 76 = 988 ms after start.
         */
        private val requiredSamples = if (refreshLoop) controller.viewabilityThreshold else 1
        /**
         * Holds at most requiredSamples whole percentages; the last one is the current exposure
         * and the largest is the max exposure.
         */
        private val visiblePercents: MutableList<Int> = ArrayList()

        override fun run() {
            Logger.debug("AbsVponAdController", "doViewabilityCheck.run(${String.format(
                Locale.TAIWAN, "%.2f", controller.visiblePercent)}%:$visibleSamples) invoked")

            if (controller.visiblePercent > 50.0) {
                if (visibleSamples < requiredSamples) {
                    visiblePercents.add(controller.visiblePercent.toInt())
                }
                // Counting goes on past requiredSamples, so the equality test below matches on one
                // tick only.
                visibleSamples++
            }

            if (visibleSamples == requiredSamples) {
                // Writes the max and latest exposure into the ad data, which substitutes them into
                // its impression URL, before any impression event.
                if (controller.adData() is VponAdData) {
                    synchronized(controller.impressionLock) {
                        (controller.adData() as VponAdData).setMaxExposure(Collections.max(visiblePercents))
                        (controller.adData() as VponAdData).setCurrentExposure(visiblePercents[visiblePercents.size - 1])
                    }
                }

                // Deferred mode fires at once. Otherwise the timer thread blocks here, stalling
                // further ticks, until waitLock is notified, and it fires only if the timer is
                // still set at that point.
                if (controller.isImpressionDeferred) {
                    synchronized(controller.impressionLock) { controller.notifyImpression() }
                } else {
                    synchronized(controller.waitLock) {
                        try {
                            // blocks until another thread notifies waitLock
                            (controller.waitLock as java.lang.Object).wait()
                            if (controller.viewabilityTimer != null) {
                                synchronized(controller.impressionLock) { controller.notifyImpression() }
                            }
                        } catch (ignored: InterruptedException) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores repeat calls while a timer exists; otherwise the new task's first run and its period
     * both equal viewabilityDelay.
     */
    open fun startViewabilityCheck(refreshLoop: Boolean) {
        Logger.debug("AbsVponAdController", "doViewabilityCheck invoked")
        if (viewabilityTimer != null) {
            Logger.debug("AbsVponAdController", "doViewabilityCheck.checkViewableTimer is not null, skip")
        } else {
            val interval = viewabilityDelay
            viewabilityTimer = Timer()
            viewabilityTimer?.schedule(ViewabilityCheckTask(refreshLoop, this), interval, interval)
        }
    }

    /**
     * Goes to the DataCallback listeners, not to the VponAdListener.
     */
    override fun notifyImpression() {
        notifyListeners(AdEvent.AD_IMPRESSION)
    }

    override fun getContext(): Context? {
        return contextRef.get()
    }

    override fun getView(): View? {
        return adView
    }

    open fun bindAdView(view: View?) {
        adView = view
    }

    fun getAdListener(): VponAdListener? {
        return adListener
    }

    override fun setAdListener(listener: VponAdListener?) {
        synchronized(lock) {
            adListener = listener
        }
    }

    fun notifyAdLoaded() {
        synchronized(lock) {
            Logger.debug("VPON-AD-LIFECYCLE", "onAdLoaded invoked")
            adListener?.onAdLoaded()
        }
    }

    /**
     * Reports to both the app listener and the DataCallback listeners while holding lock.
     */
    fun notifyAdFailedToLoad(errorCode: VponAdRequest.VponErrorCode) {
        synchronized(lock) {
            Logger.debug("VPON-AD-LIFECYCLE", "onAdFailedToLoad(${errorCode.errorDescription}) invoked!!")
            adListener?.onAdFailedToLoad(errorCode.errorCode)
            notifyListeners(AdEvent.AD_FAILED_TO_LOAD)
        }
    }

    override fun attachActivity(activity: Activity?) {
        this.activity = activity
    }

    /**
     * Clears the previous session and stores the friendly obstructions; the callback is not used
     * at this level.
     */
    override fun requestAd(params: VponRequestParams, callback: AdView2.AdRequestCallback<T>) {
        resetVariables()
        obstructViews = params.friendlyObstructions
    }

    override fun hasAd(): Boolean {
        Logger.debug("AbsVponAdController", "isAdReady ? $isAdReady")
        return isAdReady
    }

    /**
     * The current ad is released only when usesCurrentAd returns true.
     */
    open fun clearAdState() {
        obstructViews?.clear()
        if (usesCurrentAd()) {
            currentAd?.release()
        }
    }

    /**
     * Order matters: hasAd turns false first, then cancelling wakes any waiting task, and
     * AD_DESTROYED goes out last.
     */
    override fun destroy() {
        isAdReady = false
        cancelViewabilityCheck()
        clearAdState()
        notifyListeners(AdEvent.AD_DESTROYED)
    }

    /**
     * Null ids are ignored, and registering again under an id replaces the earlier controller.
     */
    open fun registerController(adId: String?, controller: AdView2<*>) {
        if (adId != null) {
            adRegistry[adId] = controller
        }
    }

    open fun addListener(listener: DataCallback?) {
        listener?.let { synchronized(listeners) { listeners.add(it) } }
    }

    open fun removeListener(listener: DataCallback?) {
        listener?.let { synchronized(listeners) { listeners.remove(it) } }
    }

    /**
     * Dispatches over a copy taken under the lock, so callbacks run without holding it and may add
     * or remove listeners without disturbing this loop.
     */
    open fun notifyListeners(event: AdEvent) {
        val snapshot = synchronized(listeners) { ArrayList(listeners) }
        val size = snapshot.size
        var index = 0
        while (index < size) {
            val listener = snapshot[index]
            index++
            listener.onData(event)
        }
    }

    /**
     * Empty hook, called when ExposureListener reports exposure.
     */
    open fun onAdViewVisible() {}

    /**
     * Refuses to open the url when the ad view or its direct parent has alpha below 0.5; with no
     * bound view these checks are skipped.
     */
    override fun loadAdUnit(url: String?) {
        adView?.let { view ->
            if (view.alpha < 0.5) {
                Logger.debug("AbsVponAdController", "ad view adView.getAlpha() < 0.5, don't open url")
                return
            }
            val parent = view.parent
            if (parent is View && parent.alpha < 0.5) {
                Logger.debug("AbsVponAdController", "ad view adView.parent.getAlpha() < 0.5, don't open url")
                return
            }
        }

        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            // Needed because the stored context may not be an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(url)
        }

        val ctx = contextRef.get()
        if (ctx != null) {
            ctx.startActivity(intent)
            // The click is reported only after startActivity returns.
            onAdClicked()
        } else {
            Logger.debug("AbsVponAdController", "startActivityFail, context null")
        }
    }

    /**
     * Decides whether clearAdState releases currentAd.
     */
    abstract fun usesCurrentAd(): Boolean

    /**
     * Logs the outcome of an HTTP call and never reads the body.
     */
    class ResponseCallback(
        private val tag: String,
        private val isDebug: Boolean
    ): HttpCallback<HttpResponseBody?> {
        companion object

        override fun onFailure(call: HttpCall<HttpResponseBody?>, t: Throwable) {
            // A failure without a message is not logged.
            t.message?.let { Logger.error(tag, it, t) }
        }

        override fun onResponse(call: HttpCall<HttpResponseBody?>, response: HttpResponse<HttpResponseBody?>) {
            // Logs the status code at info level in debug mode and at warn level otherwise.
            if (isDebug) {
                Logger.info(tag, "response.code : ${response.code()}")
            } else {
                Logger.warn(tag, "response.code : ${response.code()}")
            }
        }
    }
}
