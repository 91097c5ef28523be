/*
 * Exposes native ad functions to JavaScript in a WebView: each method marked with
 * @JavascriptInterface can be called from page scripts. Most calls forward to the AdController
 * passed in. Queries about orientation, position, location, screen size and environment are
 * answered as JSON strings built from DeviceInfo, LocationHelper and the controller's state.
 * Action calls parse a JSON or URL argument and then open a calendar or video activity, or copy a
 * downloaded image into MediaStore after a storage permission check. The context is held weakly,
 * so every use reads it again and may get null.
 */
package pelvarix

import android.content.ContentValues
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.JavascriptInterface

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.URL
import java.text.ParseException
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import pelvarix.JsonUtil

/**
 * Bridge between the ad's JavaScript and the native ad controller.
 *
 * @property vponAdController  the ad controller.
 */
internal class NativeBridgeImpl(private val vponAdController: AdController) : BridgeInterface {
    /**
     * Held weakly so this bridge does not keep the controller's context from being collected;
     * every later get() may then return null.
     */
    private val contextRef = WeakReference(vponAdController.context)
    /**
     * Built once from the context present at construction; supports and storePicture both read its
     * storagePermissionLevel and require at least 2.
     */
    private val permissionScorer: PermissionHelper = PermissionHelper(contextRef.get())

    /**
     * @see BridgeInterface.click
     */
    @JavascriptInterface
    override fun click() {
        // No coordinates arrive with this overload, so "-1" is recorded for both x and y. These
        // are the same values the JSON overload records when parsing fails.
        vponAdController.recordClick("-1", "-1")
        vponAdController.dismissOverlay()
    }

    /**
     * @see BridgeInterface.click
     */
    @JavascriptInterface
    override fun click(rewardParamsString: String?) {
        // A null argument records no click at all, yet the overlay is still dismissed below.
        // Expected input looks like {"position":{"x":"120","y":"40"}}, which records x "120" and y
        // "40".
        if (rewardParamsString != null) {
            SdkLogger.i(TAG, rewardParamsString)

            try {
                val rewardParamsJson = JSONObject(rewardParamsString)
                val positionInfo = rewardParamsJson.getJSONObject("position")
                val x = positionInfo.getString("x")
                val y = positionInfo.getString("y")
                vponAdController.recordClick(x, y)
            } catch (e: JSONException) {
                vponAdController.recordClick("-1", "-1")
            }
        }
        vponAdController.dismissOverlay()
    }

    /**
     * @see BridgeInterface.close
     */
    @JavascriptInterface
    override fun close() {
        vponAdController.close()
    }

    /**
     * @see BridgeInterface.open
     */
    @JavascriptInterface
    override fun open(url: String?) {
        SdkLogger.i(TAG, "open($url) invoked!!")
        vponAdController.openUrl(url)
    }

    /* (non-Javadoc)
     * @see BridgeInterface#unload()
     */
    @JavascriptInterface
    override fun unload() {
    }

    /* (non-Javadoc)
     * @see BridgeInterface#resize()
     */
    @JavascriptInterface
    override fun resize() {
    }

    /* (non-Javadoc)
     * @see BridgeInterface#expand(java.lang.String)
     */
    @JavascriptInterface
    override fun expand(url: String?) {
    }

    /**
     * @see BridgeInterface.setInitialProperties
     */
    @JavascriptInterface
    override fun setInitialProperties(propsString: String?) {
        SdkLogger.i(TAG, "setInitialProperties : $propsString")

        // Null or empty input is ignored. Otherwise both expandProperties and
        // orientationProperties must be present, or getJSONObject throws and the catch below only
        // logs a warning.
        if (null != propsString && 0 != propsString.length) {
            try {
                val propsJson = JSONObject(propsString)
                val expandProps = propsJson.getJSONObject("expandProperties")

                val orientationProps = propsJson.getJSONObject("orientationProperties")
                val orientationName = orientationProps.getString("forceOrientation")

                // forceOrientation is matched against each DetectionMethod's orientationName; any
                // value that matches neither keeps NONE.
                var detectionMethod = AdController.DetectionMethod.NONE
                if (AdController.DetectionMethod.LANDSCAPE.orientationName == orientationName) {
                    detectionMethod = AdController.DetectionMethod.LANDSCAPE
                } else if (AdController.DetectionMethod.PORTRAIT.orientationName == orientationName) {
                    detectionMethod = AdController.DetectionMethod.PORTRAIT
                }
                val adData = vponAdController.adData
                adData?.detectionMode = detectionMethod
                // allowOrientationChange is stored as adEnabled and useCustomClose as rewardable;
                // a missing boolean throws JSONException before applyAdData can run.
                adData?.adEnabled = orientationProps.getBoolean("allowOrientationChange")
                adData?.rewardable = expandProps.getBoolean("useCustomClose")

                // applyAdData runs only when the controller already has ad data; with none, the
                // parsed values are dropped.
                if (adData != null) {
                    vponAdController.applyAdData(adData)
                }
            } catch (e: JSONException) {
                SdkLogger.w(TAG, "setInitialProperties: " + e.message, e)
            }

        }
    }

    /* (non-Javadoc)
     * @see BridgeInterface#enableBackButton(boolean)
     */
    @JavascriptInterface
    override fun enableBackButton(enabled: Boolean) {
        SdkLogger.i(TAG, "enableBackButton :$enabled")
        vponAdController.setBackEnabled(enabled)
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getCurrentAppOrientation()
     */
    @JavascriptInterface
    override fun getCurrentAppOrientation(): String {
        val orientation = DeviceInfo.getInstance(contextRef.get()).orientation
        val orientationJson = JSONObject()
        try {
            // Orientations other than portrait and landscape add no "orientation" key, so the
            // result is just {"locked":false}.
            when (orientation) {
                Configuration.ORIENTATION_PORTRAIT -> orientationJson.put(
                    "orientation",
                    "portrait"
                )

                Configuration.ORIENTATION_LANDSCAPE -> orientationJson.put(
                    "orientation",
                    "landscape"
                )
            }
            // locked is always reported as false; a JSONException here returns an empty string
            // instead of JSON.
            orientationJson.put("locked", false)
        } catch (e: JSONException) {
            return ""
        }

        val orientationString = orientationJson.toString()

        return orientationString
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getCurrentPosition()
     */
    @JavascriptInterface
    override fun getCurrentPosition(): String {
        val currentPosJson = JSONObject()
        // A null adRect, or a JSONException while building the result, makes the method return an
        // empty string.
        val currentPosRect = vponAdController.adRect
        if (null != currentPosRect) {
            try {
                // Pixel values are divided by density to give density-independent units. For
                // example, a rect at left 300, top 100 with width 640 and height 100 at density
                // 2.0 reports x 150, y 50, width 320, height 50.
                val scale =
                    DeviceInfo.getInstance(contextRef.get()).displayMetrics.density
                currentPosJson.put("x", JsonUtil.toJsonNumber(currentPosRect.left / scale))
                currentPosJson.put("y", JsonUtil.toJsonNumber(currentPosRect.top / scale))
                currentPosJson.put("width", JsonUtil.toJsonNumber(currentPosRect.width() / scale))
                currentPosJson.put(
                    "height",
                    JsonUtil.toJsonNumber(currentPosRect.height() / scale)
                )

                val currentPosJsonString = currentPosJson.toString()

                return currentPosJsonString
            } catch (e: JSONException) {
            }

        }

        return ""
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getDefaultPosition()
     */
    @JavascriptInterface
    override fun getDefaultPosition(): String? {
        return null
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getLocation()
     */
    @JavascriptInterface
    override fun getLocation(): String {
        val locationJson = JSONObject()
        // When there is no known location, the empty object {} is returned.
        val currentLocation = LocationHelper.getInstance(contextRef.get()).location

        if (null != currentLocation) {
            try {
                locationJson.put("lat", currentLocation.latitude)
                locationJson.put("lon", currentLocation.longitude)
                locationJson.put("type", 1) // Just hard-code.
                locationJson.put("accuracy", currentLocation.accuracy)
                // lastfix is the age of the fix in whole seconds. diffInMS / 1000 is Long
                // division, so 4500 ms becomes 4 before the float conversion, and the rounding
                // then leaves it unchanged.
                val diffInMS = System.currentTimeMillis() - currentLocation.time
                locationJson.put(
                    "lastfix",
                    Math.round((diffInMS / 1000).toFloat())
                )
                return locationJson.toString()
            } catch (e: JSONException) {
                SdkLogger.i(TAG, "message:" + e + ".message", e)
            }

        }
        // Reached when there is no location or a put failed; the object then holds only the keys
        // added before the failure.
        SdkLogger.i(TAG, "getLocation:$locationJson")
        return locationJson.toString()
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getMaxSize()
     */
    @JavascriptInterface
    override fun getMaxSize(): String? {
        return null
    }

    /* (non-Javadoc)
     * @see BridgeInterface#getScreenSize()
     */
    @JavascriptInterface
    override fun getScreenSize(): String {
        // If screenSize is null, both keys are put with null, which org.json treats as removing
        // the key, so the result is {}.
        val size = DeviceInfo.getInstance(contextRef.get()).screenSize
        val screenSizeJson = JSONObject()
        try {
            screenSizeJson.put("width", size?.x)
            screenSizeJson.put("height", size?.y)
        } catch (e: JSONException) {
        }

        SdkLogger.i(TAG, "getScreenSize$screenSizeJson")

        return screenSizeJson.toString()
    }

    /**
     * @see BridgeInterface.supports
     */
    @JavascriptInterface
    override fun supports(feature: String?): String {
        // fromName maps the script's feature name; a name that matches no case below reaches else
        // and is answered negative.
        var result = false
        val mraidFeature = BridgeInterface.Feature.fromName(feature)

        when (mraidFeature) {
            // Calendar and inline video are always reported as supported, with no permission or
            // hardware check.
            BridgeInterface.Feature.CALENDAR, BridgeInterface.Feature.INLINE_VIDEO -> {
                result = true
            }

            // Location is supported only while LocationHelper currently has a fix.
            BridgeInterface.Feature.LOCATION -> {
                val location = LocationHelper.getInstance(contextRef.get()).location
                if (null != location) {
                    result = true
                }
            }

            // SMS and telephone support depends on the SIM being ready, as reported by
            // NetworkInfoCollector.
            BridgeInterface.Feature.SMS,
            BridgeInterface.Feature.TEL -> result = NetworkInfoCollector.getInstance(
                contextRef.get()
            ).isSimReady

            // Uses the same threshold as storePicture, so a positive answer means that call will
            // pass its permission check.
            BridgeInterface.Feature.STORE_PICTURE -> {
                result =
                    permissionScorer.storagePermissionLevel >= 2
            }

            else -> {}
        }

        // The returned strings come from BridgeInterface.positive and negative, not from the
        // Boolean itself.
        return if (result) {
            BridgeInterface.positive()
        } else {
            BridgeInterface.negative()
        }
    }

    /**
     * @see BridgeInterface.createCalendarEvent
     */
    @JavascriptInterface
    override fun createCalendarEvent(eventParamsString: String?) {
        SdkLogger.i(TAG, "createCalendarEvent invoked!!")
        SdkLogger.i(TAG, "parameters : $eventParamsString")

        // Reads the optional keys description, location, summary, start and end. The dates take
        // the form yyyy-MM-dd'T'HH:mm:ss followed by an offset such as +08:00.
        if (null != eventParamsString) {
            try {
                val eventParamsJson = JSONObject(eventParamsString)

                SdkLogger.d(TAG, "jsonObject : $eventParamsJson")

                // Absent keys stay empty. An empty start or end makes format.parse throw
                // ParseException, which is caught below, so no calendar screen opens.
                var description = ""
                var location = ""
                var start = ""
                var end = ""
                var summary = ""

                if (eventParamsJson.has("description")) {
                    description = eventParamsJson.getString("description")
                }

                if (eventParamsJson.has("location")) {
                    location = eventParamsJson.getString("location")
                }

                if (eventParamsJson.has("start")) {
                    start = eventParamsJson.getString("start")
                }

                if (eventParamsJson.has("end")) {
                    end = eventParamsJson.getString("end")
                }

                if (eventParamsJson.has("summary")) {
                    summary = eventParamsJson.getString("summary")
                }

                // OffsetDateFormat strips the colon from a trailing "+hh:mm" offset, so "+08:00"
                // is parsed as "+0800" by the Z pattern.
                val format = OffsetDateFormat(Locale.TAIWAN)
                val startMilliseconds = format.parse(start)
                val endMilliseconds = format.parse(end)

                val intent = Intent(
                    Intent.ACTION_EDIT
                )
                intent.type = "vnd.android.cursor.item/event"

                // The JSON description becomes the event title, and the JSON summary becomes the
                // event description.
                if (description.isNotEmpty()) {
                    intent.putExtra("title", description)
                }
                if (summary.isNotEmpty()) {
                    intent.putExtra("description", summary)
                }
                if (location.isNotEmpty()) {
                    intent.putExtra("eventLocation", location)
                }

                // The parsed Dates are passed to the calendar as epoch milliseconds.
                startMilliseconds?.let {
                    intent.putExtra(
                        "beginTime",
                        it.time
                    )
                }

                endMilliseconds?.let {
                    intent.putExtra(
                        "endTime",
                        it.time
                    )
                }

                // If the context has been collected, the launch is skipped without any log.
                contextRef.get()?.startActivity(intent)
            } catch (e: JSONException) {
                SdkLogger.w(TAG, "createCalendarEvent: " + e.message, e)
            } catch (e: ParseException) {
                SdkLogger.w(TAG, "createCalendarEvent: " + e.message, e)
            }

        }
    }

    /**
     * @see BridgeInterface.storePicture
     */
    @JavascriptInterface
    override fun storePicture(url: String?) {
        // The level is read again on each call; below 2, only an error is logged and nothing is
        // downloaded.
        val score = permissionScorer.storagePermissionLevel
        SdkLogger.i(TAG, "score(EXTERNAL_STORAGE) : $score")
        SdkLogger.i(TAG, "MainThread ? " + (Looper.myLooper() == Looper.getMainLooper()))

        if (score >= 2) {
            // An empty MediaStore row is inserted first so there is a Uri to write into; if the
            // download fails, the catch deletes that row again.
            val content = ContentValues()
            val resolver = contextRef.get()!!.contentResolver
            val imageUri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content)
            if (imageUri != null) {
                var inputStream: InputStream? = null
                var outStream: OutputStream? = null
                try {
                    inputStream = FirebasePerfUrlConnection.openStream(URL(url))
                    outStream = resolver.openOutputStream(imageUri)
                    if (null != inputStream && null != outStream) {
                        // Copies 512 bytes at a time until read returns -1 at the end of the
                        // stream.
                        val bytes = ByteArray(512)

                        var recieved: Int = inputStream.read(bytes, 0, 512)
                        while (recieved >= 0) {
                            outStream.write(bytes, 0, recieved)
                            recieved = inputStream.read(bytes, 0, 512)
                        }
                    }
                } catch (e: IOException) {
                    resolver.delete(imageUri, null, null)
                    val msg = e.message
                    if (null != msg) {
                        SdkLogger.w(TAG, msg, e)
                    }
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        outStream?.close()
                    } catch (e: IOException) {
                    }

                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        } else {
            SdkLogger.e(TAG, "[storePicture] not grant with writeExternalStoragePermission")
        }
    }

    /**
     * @see BridgeInterface.playVideo
     */
    @JavascriptInterface
    override fun playVideo(url: String?) {
        // Null or empty URLs are ignored.
        if (null != url && 0 != url.length) {
            val intent = Intent(Intent.ACTION_VIEW)
            // NEW_TASK is needed to start an activity from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val parsedURL = Uri.parse(url)
            intent.setDataAndType(parsedURL, "video/*")
            val context = contextRef.get()
            context!!.startActivity(intent)
        }
    }

    /**
     * @see BridgeInterface.getMraidEnvFromNative
     */
    @JavascriptInterface
    override fun getMraidEnvFromNative(): String {
        // All values except the fixed version string come from DeviceInfo. A JSONException keeps
        // the keys added before it, and the object is still returned.
        val mraidEnv = JSONObject()
        try {
            mraidEnv.put("sdkVersion", "v5.7.4")
            mraidEnv.put("appId", DeviceInfo.getInstance(contextRef.get()).appPackageName)
            mraidEnv.put("ifa", DeviceInfo.getInstance(contextRef.get()).identifier)
            mraidEnv.put(
                "limitAdTracking",
                DeviceInfo.getInstance(contextRef.get()).isTrackingLimited
            )
        } catch (e: JSONException) {
            // swallow
        }
        SdkLogger.i(TAG, "getMraidEnvFromNative:$mraidEnv")

        return mraidEnv.toString()
    }

    /**
     * @see BridgeInterface.getPlacementType
     */
    @JavascriptInterface
    override fun getPlacementType(): String? {
        return vponAdController.placementType
    }

    @JavascriptInterface
    override fun getLastViewablePercentage(): Double {
        return vponAdController.viewablePercentage
    }

    /**
     * Null when the controller has no ad data; the same holds for the bid below.
     */
    @JavascriptInterface
    override fun getReqId(): String? {
        return vponAdController.adData?.requestId
    }

    @JavascriptInterface
    override fun getBid(): String? {
        return vponAdController.adData?.bid
    }

    @JavascriptInterface
    override fun omEventOccur(event: String?) {
        SdkLogger.i(TAG, "OM event occur string: $event")

        // The event is only logged. A missing eventType or sessionID, or malformed JSON, is
        // ignored.
        if (event != null) {
            try {
                val eventParamsJson = JSONObject(event)
                SdkLogger.i(
                    TAG, "OM event occur : ${eventParamsJson.getString("eventType")}" +
                            ", SessionID : ${eventParamsJson.getString("sessionID")}"
                )
            } catch (e: JSONException) {
            }
        }
    }

    companion object {
        private const val TAG = "VponNativeBridgeImpl"
    }

}
