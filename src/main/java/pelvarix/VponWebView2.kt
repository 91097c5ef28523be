/*
 * Hosts a video ad page and exchanges events with it in both directions. attachBridge exposes
 * VponNativeBridge so page JavaScript can call native code, while the overrides push full-screen,
 * back-button and exposure events into the page by evaluating calls on its _internal_video object.
 * Each pushed call sits in a JavaScript try/catch that logs to the console, so a missing or
 * failing object does not break the page.
 */
package pelvarix

import android.content.Context
import android.graphics.Rect
import org.json.JSONException
import org.json.JSONObject
import unnamed.tZ

internal class VponWebView(context: Context) : BaseWebView(context), AdController.ExposureListener {

    init {
        // false lets the page load images over the network.
        settings.blockNetworkImage = false
    }

    fun attachBridge(adController: AdController, videoEvents: VideoEventHandler) {
        // The object appears to JavaScript only after the next page load, so attach before loading
        // content.
        addJavascriptInterface(
            VponNativeBridge(adController, videoEvents),
            BridgeInterface.SupportResult.getInterfaceName()
        )
    }

    override fun enterFullScreen() {
        val tag = "VponWebView"
            Logger.log(tag, "fireEnterFullScreen")
        evaluate("javascript:try{_internal_video.enterFullscreen();}catch(e){console.log(e);}")
    }

    override fun backButtonClicked() {
        val tag = "VponWebView"
            Logger.log(tag, "fireBackButtonClicked")
        evaluate("javascript:try{_internal_video.backBtnClk();}catch(e){console.log(e);}")
    }

    override fun fireExposureChange(viewedExposure: Double, viewedRect: Rect, screenRect: Rect?, adViewRect: Rect) {
        val tag = "VponWebView"

            Logger.log(
                tag,
                "fireExposureChangeEvent(" + viewedExposure + "/" + viewedRect.toShortString() + ") invoked!!"
            )

        var javaScriptString: String?
        val screenSizeDic = JSONObject()
        val maxWindowDic = JSONObject()

        // A JSONException from any put skips the whole evaluation.
        try {
            // Rect values are pixels divided by density before tZ.b: left 300 at density 2.0 gives
            // 150.0.
            val displayDensity: Float = DeviceInfo.getInstance(context).displayMetrics.density

            screenSizeDic.put(
                "x", tZ.b(viewedRect.left / displayDensity)
            )
            screenSizeDic.put("y", tZ.b(viewedRect.top / displayDensity))
            screenSizeDic.put(
                "width", tZ.b(viewedRect.width() / displayDensity)
            )
            screenSizeDic.put(
                "height", tZ.b(viewedRect.height() / displayDensity)
            )

            maxWindowDic.put(
                "x", tZ.b(adViewRect.left / displayDensity)
            )
            maxWindowDic.put("y", tZ.b(adViewRect.top / displayDensity))
            maxWindowDic.put(
                "width", tZ.b(adViewRect.width() / displayDensity)
            )
            maxWindowDic.put(
                "height", tZ.b(adViewRect.height() / displayDensity)
            )

            // The third argument is null, so the page receives onExposureChange(exposure,
            // viewed-rect JSON, null, ad-view-rect JSON).
            javaScriptString = String.format(
                "javascript:try{_internal_video.onExposureChange(%1\$s,%2\$s,%3\$s,%4\$s);}catch(e){console.log(e);}",
                viewedExposure.toString(),
                screenSizeDic.toString(),
                null,
                maxWindowDic.toString()
            )

            Logger.log(
                tag,
                "fireExposureChangeEvent javaScriptString : $javaScriptString"
            )
            evaluate(javaScriptString)
        } catch (ignored: JSONException) {

        }
    }
}
