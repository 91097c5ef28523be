/*
 * Tracks how much of an ad view is visible on screen and reports the first nonzero exposure once
 * through onExposureReported. Global layout callbacks start a loop on a Handler that reruns
 * updateExposure every 250 ms until stopMeasuring removes it. Scroll callbacks run updateExposure
 * at once. Each update takes the view's global visible area as a percentage of its full size. If
 * later-drawn siblings of the view or of its ancestors overlap it, the update recomputes that
 * figure from the largest overlap, then hands the result and rectangles to onRectsReady.
 */
package pelvarix

import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.evrerio.pojo.VponObstructView
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * A null adView only logs here, but later methods dereference it with !!, so it must be non-null
 * before any measuring or callback runs.
 */
abstract class AbsExposureListener(val adView: View?, val obstructions: List<VponObstructView>?, private val tag: String?) :
    ExposureCallback, ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    init {
        if (adView == null) {
            Logger.e("AbsExposureListener", "adView is null, highly possible to crash")
        }
    }

    /**
     * Set while the 250 ms loop is scheduled, so repeated onGlobalLayout calls do not post a
     * second loop.
     */
    private var measuring = false
    /**
     * Latches after the first nonzero percentage, so onExposureReported fires at most once per
     * instance.
     */
    private var reported = false
    private val visibleRect = Rect()
    private val screenRect = Rect()
    /**
     * Handler() binds to the Looper of the constructing thread, so the instance must be created on
     * a thread that has one.
     */
    private val handler = Handler()
    /**
     * Cleared at the start of every update and filled by isCovered, so it describes only the
     * latest measurement.
     */
    private val coveredViews: MutableList<CoveredView> = ArrayList()
    var exposurePercent = 0.0
        private set
    private val exposedRect = Rect()

    // Re-measures and schedules the next measurement
    private val measureTask = Runnable {
        updateExposure()
        startMeasuring()
    }

    /**
     * Fills rectValue with the view's global visible rect and returns its area as a percentage of
     * the full width times height. For example, a 400x200 view with 400x100 visible gives
     * 40000/80000*100 = 50.0. It returns 0 for a null view, a view that is its own root, a root
     * that is not a ViewGroup, or a view with nothing visible.
     */
    fun getExposurePercent(rectValue: Rect): Double {
        var percent = 0.0
        if (adView == null) {
            return percent
        }
        val widthAdView = adView.width
        val heightAdView = adView.height
        if (isRootView(adView) || adView.rootView !is ViewGroup) {
            return percent
        }
        val isVisible = adView.getGlobalVisibleRect(rectValue)
        Logger.d("AbsExposureListener", "getExposurePercent.isVisible($isVisible) --> " + rectValue.toShortString())
        if (isVisible) {
            if (adView.parent != null) {
                val width = rectValue.width()
                val height = rectValue.height()
                Logger.d("AbsExposureListener", "getExposurePercent.widthAdView ---> $widthAdView")
                Logger.d("AbsExposureListener", "getExposurePercent.heightAdView ---> $heightAdView")
                percent = (width * height).toDouble() / (widthAdView * heightAdView) * 100
            }
        }
        return percent
    }

    val exposedRectValue: Rect
        get() = exposedRect

    /**
     * True only when the view and all its ancestors are shown and its global visible rect overlaps
     * a display-sized rectangle anchored at 0,0.
     */
    val isAdViewEyeVisible: Boolean
        get() {
            if (adView == null) {
                return false
            }
            if (!adView.isShown) {
                Logger.d("AbsExposureListener", "isAdViewEyeVisible adView.isShown == false")
                return false
            }
            val rect = Rect()
            adView.getGlobalVisibleRect(rect)
            val screenRect = Rect(
                0, 0, Resources.getSystem().displayMetrics.widthPixels,
                Resources.getSystem().displayMetrics.heightPixels
            )
            // intersect also shrinks rect in place, but only the boolean is used.
            return rect.intersect(screenRect)
        }

    open fun updateExposure() {
        var percent = getExposurePercent(visibleRect)
        Logger.d("AbsExposureListener", "exposurePercent : $percent")
        coveredViews.clear()
        if (percent != 0.0) {
            val minVisibility = 50.0
            if (percent <= minVisibility) {
                Logger.e(
                    "AbsExposureListener",
                    tag + ": OnScreen ratio (" + String.format(Locale.TAIWAN, "%.2f", percent) + "%) is not reach."
                )
            }
            val obstruction = Rect()
            // obstruction starts empty with area 0, so the first overlap isCovered finds replaces
            // it.
            val isCovered = isCovered(adView, obstruction, true)
            if (isCovered) {
                val originalVisibility = percent
                // This replaces the on-screen figure rather than adjusting it, using the largest
                // overlap only.
                percent = calculateVisiblePercent(adView, obstruction)
                if (percent <= minVisibility && coveredViews.size > 0) {
                    var reason = ""
                    for (coveredView in coveredViews) {
                        val view = coveredView.view.get()
                        if (view != null) {
                            // This is the share of the full view area taken by this one overlap.
                            // For example, 10000 of 80000 is 12.5, so 100% on screen leaves 87.5.
                            val coveredRatio = 100f * coveredView.area / (adView!!.height * adView.width)
                            val coveredPercent = originalVisibility - coveredRatio
                            reason = reason + "\nOnScreen(" + String.format(Locale.TAIWAN, "%.2f", originalVisibility) +
                                "%) - Overlap(" + String.format(Locale.TAIWAN, "%.2f", coveredRatio) + "%, " + view +
                                " = " + String.format(Locale.TAIWAN, "%.2f", coveredPercent) + "%"
                        }
                        Logger.e(
                            "AbsExposureListener",
                            """
                        $tag: Visible ratio (${String.format(Locale.TAIWAN, "%.2f", percent)}%) is not reach. Because:
                        {$reason
                        }
                        """.trimIndent()
                        )
                    }
                }
            }
        }
        val location = IntArray(2)
        adView!!.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        // Kotlin turns this indexed assignment into Rect.set(left, top, right, bottom), giving the
        // view's full, unclipped bounds in screen coordinates.
        screenRect[x, y, x + adView.width] = y + adView.height
        onRectsReady(percent, visibleRect, null, screenRect)
        // Only the first update with a nonzero percentage is stored in exposurePercent and
        // exposedRect.
        if (!reported) {
            if (percent != 0.0) {
                exposurePercent = percent
                exposedRect.set(visibleRect)
                onExposureReported()
                reported = true
            }
        }
    }

    fun startMeasuring() {
        Logger.d("AbsExposureListener", "startMeasureExposure")
        measuring = true
        // This is a one-shot post; measureTask calls startMeasuring again, which is what makes it
        // repeat.
        handler.postDelayed(measureTask, 250)
    }

    fun stopMeasuring() {
        Logger.d("AbsExposureListener", "stopMeasureExposure")
        measuring = false
        // This drops any pending post so the loop stops, but scroll callbacks still call
        // updateExposure directly.
        handler.removeCallbacks(measureTask)
    }

    override fun onGlobalLayout() {
        Logger.d("AbsExposureListener", "onGlobalLayout invoked!!")
        if (!measuring) {
            startMeasuring()
        }
    }

    override fun onScrollChanged() {
        Logger.d("AbsExposureListener", "onScrollChanged invoked!!")
        updateExposure()
    }

    /**
     * Subtracts the area of one obstruction rect from the visible frame area and divides by the
     * full view area. For example, a 400x200 frame with a 100x100 obstruction gives
     * (80000-10000)/80000*100 = 87.5.
     */
    open fun calculateVisiblePercent(view: View?, rectObstruction: Rect): Double {
        val totalArea = view!!.width.toDouble() * view.height
        val frameRect = Rect()
        view.getGlobalVisibleRect(frameRect)
        val visibleArea = frameRect.width().toDouble() * frameRect.height() - rectObstruction.width().toDouble() * rectObstruction.height()
        return visibleArea / totalArea * 100
    }

    // Checks whether later siblings of the view or of any of its ancestors overlap it
    fun isCovered(view: View?, rectOfObstruction: Rect, recordOverlapViews: Boolean): Boolean {
        // Every sibling, including siblings of ancestors, is intersected with this rect of the ad
        // view itself.
        val adViewRect = Rect()
        view!!.getGlobalVisibleRect(adViewRect)
        val tempRect = Rect()
        val overlapRect = Rect()
        if (isRootView(view)) {
            return false
        }
        var isCovered = false
        var tempView: View = view
        while (!isRootView(tempView)) {
            val childIndex = getChildIndex(tempView)
            // A negative index means the parent is not a ViewGroup, so no siblings can be checked.
            if (childIndex < 0) {
                return false
            }
            val parent = tempView.parent
            if (parent is ViewGroup) {
                for (i in childIndex + 1 until parent.getChildCount()) {
                    val sibling = parent.getChildAt(i)
                    // Hidden or gone siblings draw nothing, so they cannot obstruct.
                    if (sibling.visibility == View.GONE || sibling.visibility == View.INVISIBLE) continue
                    if (obstructions != null) {
                        var needCalculate = true
                        for (obstruction in obstructions) {
                            // Compared by identity, so only the exact registered view is skipped,
                            // not its children or copies.
                            if (obstruction.obstructView === sibling) {
                                Logger.d("AbsExposureListener", "FriendlyObstructView covered, ignore view : $sibling")
                                needCalculate = false
                            }
                        }
                        if (!needCalculate) {
                            continue
                        }
                    }
                    val siblingGlobalVisible = sibling.getGlobalVisibleRect(tempRect)
                    if (siblingGlobalVisible && overlapRect.setIntersect(adViewRect, tempRect)) {
                        val areaOfOverlapRect = getArea(overlapRect)
                        // Keeps only the single largest overlap; overlaps are not summed.
                        if (areaOfOverlapRect > getArea(rectOfObstruction)) {
                            rectOfObstruction.set(overlapRect)
                        }
                        if (recordOverlapViews) {
                            coveredViews.add(CoveredView(WeakReference(sibling), getArea(overlapRect)))
                        }
                        isCovered = true
                        Logger.d("AbsExposureListener", "isViewCovered : $sibling")
                    }
                }
            } else {
                return false
            }
            // Moves one level up; the loop ends once the current view is the root.
            tempView = parent as View
        }
        return isCovered
    }

    fun getArea(rect: Rect): Int {
        return rect.height() * rect.width()
    }

    /**
     * Returns the view's position among its parent's children; for example, the third child gives
     * 2. It returns -99 if the parent is not a ViewGroup, or the child count if the view is not
     * found.
     */
    fun getChildIndex(view: View?): Int {
        var childIndex = -99
        val parent = view!!.parent
        if (parent is ViewGroup) {
            childIndex = 0
            var i = 0
            val childCount = parent.getChildCount()
            while (i < childCount && parent.getChildAt(i) !== view) {
                childIndex++
                i++
            }
        }
        return childIndex
    }

    /**
     * View.getRootView returns the view itself when it has no parent, which is what this
     * comparison detects.
     */
    fun isRootView(inputView: View?): Boolean {
        val view = inputView!!.rootView
        return view != null && view == inputView
    }

    /**
     * Called once, on the first update with a nonzero percentage, after exposurePercent and
     * exposedRectValue are set.
     */
    abstract fun onExposureReported()

}
