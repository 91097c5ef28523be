/*
 * An ad WebView that passes native state to the page by building javascript: URLs that call
 * functions on window._internal_android. Each script is wrapped in try/catch, so a missing page
 * function only logs to the console. Every call goes through evaluateScript, which forwards a
 * script only while an AdController is attached and reports itself active. A view built with the
 * plain Context constructor has no controller, so it drops every script.
 */
package pelvarix

import android.content.Context
import android.graphics.Rect
import android.location.Location
import java.util.Locale
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject

class VponWebView(context: Context) : BaseWebView(context),
    AdController.AdViewListener {
    /**
     * Uses the controller's application context, which must be non-null here. Connects the MRAID
     * client, the chrome client and the native bridge, so calls from the page reach the same
     * controller that gates evaluateScript.
     */
    constructor(adController: AdController) : this(adController.context!!.applicationContext) {
        this.adController = adController
        webViewClient = MraidWebViewClient(adController)
        webChromeClient = VponWebChromeClient()
        addJavascriptInterface(
            VponNativeBridgeImpl(
                adController
            ), SupportResult.getJsInterfaceName()
        )
    }

    @JvmField
    var adController: AdController? = null

    override fun fireDeviceReady() {
        val javaScriptString =
            "javascript:try{window._internal_android.onDeviceReady();}catch(e){console.log(e);}"
        evaluateScript(javaScriptString)
    }

    /**
     * Converts both rectangles from pixels to density-independent units by dividing by the display
     * density and rounding. For example, density 2.0 and left 301 give 150.5, which rounds to 151.
     * The third argument to onExposureChange is always the literal null, and oldRect is not used.
     * A JSONException drops the whole event.
     */
    override fun fireExposureChangeEvent2(
        percentInView: Double,
        intersectionRect: Rect,
        oldRect: Rect?,
        bounds: Rect
    ) {
        Logger.debug(
            "VponWebView",
            "fireExposureChangeEvent($percentInView/${intersectionRect.toShortString()}) invoked!!"
        )

        val visibleRectString = JSONObject()
        val boundsString = JSONObject()

        try {
            val displayMetrics = DeviceInfo.getInstance(context).displayMetrics

            visibleRectString.put("x", displayMetrics.density.let { intersectionRect.left / it }.roundToInt())
            visibleRectString.put("y", displayMetrics.density.let { intersectionRect.top / it }.roundToInt())
            visibleRectString.put("width",
                displayMetrics.density.let { intersectionRect.width() / it }.roundToInt())
            visibleRectString.put("height",
                displayMetrics.density.let { intersectionRect.height() / it }.roundToInt())
            boundsString.put("x", displayMetrics.density.let { bounds.left / it }.roundToInt())
            boundsString.put("y", displayMetrics.density.let { bounds.top / it }.roundToInt())
            boundsString.put("width", displayMetrics.density.let { bounds.width() / it }.roundToInt())
            boundsString.put("height", displayMetrics.density.let { bounds.height() / it }.roundToInt())

            val javaScriptString = String.format(
                "javascript:try{_internal_android.onExposureChange(%1\$s,%2\$s,%3\$s,%4\$s);}catch(e){console.log(e);}",
                percentInView.toString(),
                visibleRectString.toString(),
                null,
                boundsString.toString()
            )
            Logger.debug(
                "VponWebView",
                "fireExposureChangeEvent javaScriptString : $javaScriptString"
            )
            Logger.verbose("VponWebView", javaScriptString)
            evaluateScript(javaScriptString)
        } catch (ignored: JSONException) {
        }
    }

    /**
     * Sends nothing for a null location. lastfix is whole seconds since the fix: 12,500 ms elapsed
     * becomes 12 through integer division, so the later float rounding has no effect.
     */
    override fun setLocation(location: Location?) {
        if (location != null) {
            val definition = JSONObject()
            try {
                definition.put("lat", location.latitude)
                definition.put("lon", location.longitude)
                definition.put("type", 1)
                definition.put("accuracy", location.accuracy)
                definition.put(
                    "lastfix",
                    ((System.currentTimeMillis() - location.time) / 1000).toFloat().roundToInt()
                )
                val str = String.format(
                    "javascript:try{window._internal_android.setLocation(%1\$s);}catch(e){console.log(e);}",
                    definition.toString()
                )
                evaluateScript(str)
            } catch (ignored: JSONException) {
            }
        }
    }

    /**
     * Formats with a fixed locale, so the digits do not depend on the device's default locale.
     */
    override fun setVideoType(videoType: Int) {
        val str = String.format(
            Locale.TAIWAN,
            "javascript:try{window._internal_android.isVideoAd(%1\$d);}catch(e){console.log(e);}",
            videoType
        )
        evaluateScript(str)
    }

    /**
     * Inserts the type string without quotes, so the page receives it as raw script text. A null
     * type becomes the literal null.
     */
    override fun setPlacementType(type: String?) {
        val str =
            String.format(
                "javascript:try{window._internal_android.setPlacementType(%1\$s);}catch(e){console.log(e);}",
                type
            )
        evaluateScript(str)
    }

    override fun setScreenSize(widthInPixels: Int, heightInPixels: Int) {
        val str = String.format(
            Locale.TAIWAN,
            "javascript:try{window._internal_android.setScreenSize(%1\$d,%2\$d);}catch(e){console.log(e);}",
            widthInPixels,
            heightInPixels
        )
        evaluateScript(str)
    }

    /**
     * Builds the two JSON objects in separate try blocks, so a failure in one does not stop the
     * other from being sent. With org.json, putting a null value removes the key, so null
     * arguments are simply missing from the page's objects. The tracking flag is sent as the
     * string 1 or 0. nid is added only when the controller's isSkmNetwork() returns true.
     */
    override fun setEnvFromNative(
        sdkVersion: String?,
        appId: String?,
        ifa: String?,
        isLimitAdTracking: Boolean,
        reqId: String?,
        bid: String?
    ) {
        val nativeEnvJsonObj = JSONObject()
        val vastInfoJsonObj = JSONObject()
        try {
            nativeEnvJsonObj.put("sdkVersion", sdkVersion)
            nativeEnvJsonObj.put("appId", appId)
            nativeEnvJsonObj.put("ifa", ifa)
            nativeEnvJsonObj.put("limitAdTracking", if (isLimitAdTracking) "1" else "0")
        } catch (ignored: JSONException) {
        }
        try {
            vastInfoJsonObj.put("reqId", reqId)
            vastInfoJsonObj.put("bid", bid)
            if (adController != null && adController!!.isSkmNetwork()) {
                vastInfoJsonObj.put("nid", "skm")
            }
        } catch (ignored: JSONException) {
        }

        // Logs at verbose level the same script that is sent below.
        with("VponWebView") {
            val str = String.format(
                "javascript:try{window._internal_android.setEnvFromNative(%1\$s,%2\$s);}catch(e){console.log(e);}",
                nativeEnvJsonObj.toString(),
                vastInfoJsonObj.toString()
            )
            Logger.verbose(this, str)
        }
        val javaScriptString =
            String.format(
                "javascript:try{window._internal_android.setEnvFromNative(%1\$s,%2\$s);}catch(e){console.log(e);}",
                nativeEnvJsonObj.toString(),
                vastInfoJsonObj.toString()
            )
        evaluateScript(javaScriptString)
    }

    override fun noticeExpand() {
        val javaScriptString =
            "javascript:try{window._internal_android.noticeExpand();}catch(e){console.log(e);}"
        evaluateScript(javaScriptString)
    }

    /**
     * Drops scripts without notice when no controller is attached or the controller is inactive.
     * Nothing queues them for later.
     */
    override fun evaluateScript(script: String) {
        if (adController != null && adController!!.isActive()) {
            super.evaluateScript(script)
        }
    }

    companion object {}
}
