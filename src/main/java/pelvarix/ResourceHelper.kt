/*
 * Serves two scripts and a native video HTML template, each cached in SharedPreferences as a body
 * plus a last-check timestamp. Every getter first asks needsJsUpdate or needsNativeVideoHtmlUpdate
 * whether the stamp is a day old; if so it starts a Thread running an update Runnable, which
 * downloads the resource and stores body and stamp together. The getters then return the cached
 * body when both parts are present and fall back otherwise, with mraidJsResource also downloading
 * directly whenever an update is due. The open-measurement script and the template share one
 * preferences file under separate keys.
 */
package pelvarix

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the Context only weakly; after it is collected the getters get null preferences, which
 * count as due, so each call starts a refresh that has nowhere to store its result.
 */
internal class ResourceHelper(context: Context?) {

    companion object {
        /**
         * Both script files use the same CUR_JS keys, so the two script caches are kept apart only
         * by file name.
         */
        private const val SHARED_PREF = "_vp0n_mraid"
        private const val SHARED_PREF_ODM_JS = "_vpon_0pen_measurement"
        private const val CUR_JS = "_vpon_Js"
        private const val CUR_JS_LAST_TIME = "_vpon_JS_last_check_time"
        private const val CUR_NATIVE_VIDEO_HTML = "_vpon_native_video_html"
        private const val CUR_NATIVE_VIDEO_HTML_LAST_TIME =
            "_vpon_native_video_html_last_check_time"
    }

    private var contextRef: WeakReference<Context?> = WeakReference(context)

    /**
     * Throws IOException from its direct downloads; the background refresh catches its own.
     */
    @get:Throws(IOException::class)
    val mraidJsResource: String?
        get() {
            val tag = "ResourcesHelper"
            Logger.log(tag, "getMraidJsResource invoked!!")

            //setup preferences
            val preferences = contextRef.get()?.getSharedPreferences(SHARED_PREF, MODE_PRIVATE)
            val mraidJsUrl = "https://m.adserver.example/sdk/a-mraid3.js"

            //let's compare the last check time stamp with the current one
            val needUpdate = needsJsUpdate(preferences)
            if (needUpdate) {
                // The refresh requests the URL with the day as eight yyyyMMdd digits appended as a
                // query, so its URL changes once per calendar day, while the direct fetch below
                // uses the bare URL.
                val sdfDate = SimpleDateFormat("yyyyMMdd", Locale.TAIWAN)
                val currentDate = Calendar.getInstance().time
                val timestamp = sdfDate.format(currentDate)
                val mraidJsUrlWithTimestamp = "$mraidJsUrl?$timestamp"
                Thread(
                    UpdateServiceJsRunnable(preferences, mraidJsUrlWithTimestamp)
                ).start()

                // While due, any cached copy is bypassed and the caller blocks on this download,
                // in parallel with the thread above.
                return VponUtils.fetchRemoteText(contextRef.get(), mraidJsUrl)
            }

            Logger.error(tag, "getMraidJsResource.doesn't need update this time")

            // A missing stamp reads as 0, meaning no refresh has ever stored a body.
            val lastTimeMark = preferences?.getLong(CUR_JS_LAST_TIME, 0) ?: 0L
            Logger.log(tag, "getMraidJsResource.lastTimeMark : $lastTimeMark")

            //get serviceJs resource
            val serviceJs: String = preferences?.getString(CUR_JS, "") ?: ""

            Logger.log(tag, "getMraidJsResource.serviceJs : $serviceJs")

            //use the cached copy if there is one
            if (lastTimeMark != 0L && serviceJs.isNotEmpty()) {
                Logger.log(tag, "------> getMraidJsResource from sharedPreference")
                return serviceJs
            } else {
                //otherwise download it directly
                return VponUtils.fetchRemoteText(contextRef.get(), mraidJsUrl)
            }
        }

    /**
     * Never downloads on the calling thread: a due update only starts the background refresh and
     * this call returns what is cached now. On first use nothing is cached, so the bundled asset
     * is returned; after the refresh stores a body, later calls return it.
     */
    val openMeasurementServiceResource: String
        get() {
            val tag = "ResourcesHelper"
            Logger.log(tag, "getOpenMeasurementServiceResource invoked!!")

            //setup preferences
            val preferences =
                contextRef.get()?.getSharedPreferences(SHARED_PREF_ODM_JS, MODE_PRIVATE)
            val mraidJsUrl = "https://m.adnetwork.example/om/omsdk-latest.js"

            //let's compare the last check time stamp with the current one
            val needUpdate = needsJsUpdate(preferences)
            if (needUpdate) {
                Thread(
                    UpdateServiceJsRunnable(preferences, mraidJsUrl)
                ).start()
            } else {
                Logger.error(tag, "getOpenMeasurementServiceResource.doesn't need update this time")
            }

            val lastTimeMark = preferences?.getLong(CUR_JS_LAST_TIME, 0) ?: 0L
            Logger.log(tag, "getOpenMeasurementServiceResource.lastTimeMark : $lastTimeMark")

            //get serviceJs resource
            val serviceJs = preferences?.getString(CUR_JS, "") ?: ""

            Logger.log(tag, "getOpenMeasurementServiceResource.serviceJs : $serviceJs")

            //use the cached copy if there is one
            return if (lastTimeMark != 0L && serviceJs.isNotEmpty()) {
                Logger.log(tag, "------> getOpenMeasurementServiceResource from sharedPreference")
                serviceJs
            } else {
                //fall back to the bundled asset
                VponUtils.readAssetText(contextRef.get(), "vpon_omsdk-v1.js")
            }
        }

    /**
     * Same flow as openMeasurementServiceResource, but with its own body and stamp keys, so
     * refreshing one does not mark the other fresh.
     */
    val nativeVideoHtmlResource: String
        get() {
            val tag = "ResourcesHelper"
            Logger.log(tag, "getNativeVideoHtmlResource invoked!!")

            //setup preferences
            val preferences =
                contextRef.get()?.getSharedPreferences(SHARED_PREF_ODM_JS, MODE_PRIVATE)
            val nativeVideoHtmlUrl = "https://m.adserver.example/tpl/nativead-video-tpl-v2.html"

            //let's compare the last check time stamp with the current one
            val needUpdate = needsNativeVideoHtmlUpdate(preferences)
            if (needUpdate) {
                Thread(
                    UpdateNativeVideoHtmlRunnable(preferences, nativeVideoHtmlUrl)
                ).start()
            } else {
                Logger.error(tag, "getNativeVideoHtmlResource.doesn't need update this time")
            }

            val lastTimeMark = preferences?.getLong(CUR_NATIVE_VIDEO_HTML_LAST_TIME, 0) ?: 0L
            Logger.log(tag, "getNativeVideoHtmlResource.lastTimeMark : $lastTimeMark")

            //get htmlContent resource
            val htmlContent = preferences?.getString(CUR_NATIVE_VIDEO_HTML, "") ?: ""

            Logger.log(tag, "getNativeVideoHtmlResource.htmlResource : $htmlContent")

            //use the cached copy if there is one
            return if (lastTimeMark != 0L && htmlContent.isNotEmpty()) {
                Logger.log(
                    tag, "------> getNativeVideoHtmlResource from sharedPreference"
                )
                htmlContent

            } else {
                //fall back to the bundled asset
                VponUtils.readAssetText(contextRef.get(), "vpon_native_video.html")
            }
        }

    /**
     * Stores only a non-null, non-empty body, writing it with the current time in one apply(),
     * which persists asynchronously. A failed or empty fetch leaves the old cache and stamp in
     * place, so the next getter call is still due and retries.
     */
    private inner class UpdateServiceJsRunnable(
        private val preferences: SharedPreferences?,
        private val jsUrl: String
    ) : Runnable {
        private val tag = "UpdateServiceJsRunnable"
        override fun run() {
            try {
                val bodyRead = VponUtils.fetchRemoteText(contextRef.get(), jsUrl)
                Logger.log(tag, "bodyResponse.body.string : $bodyRead")
                if (!bodyRead.isNullOrEmpty()) {
                    preferences?.edit()
                        ?.putLong(CUR_JS_LAST_TIME, System.currentTimeMillis())
                        ?.putString(CUR_JS, bodyRead)
                        ?.apply()
                    Logger.log(tag, "------> serviceJs updated!!")
                }
            } catch (ex: IOException) {
                // no need to handle the exception for this time
            }
        }
    }

    /**
     * Same as UpdateServiceJsRunnable but writing the native video keys.
     */
    private inner class UpdateNativeVideoHtmlRunnable(
        private val preferences: SharedPreferences?,
        private val htmlUrl: String
    ) : Runnable {
        private val tag = "UpdateNativeVideoHtmlRunnable"
        override fun run() {
            try {
                val bodyRead = VponUtils.fetchRemoteText(contextRef.get(), htmlUrl)
                Logger.log(tag, "bodyResponse.body.string : $bodyRead")
                if (!bodyRead.isNullOrEmpty()) {
                    preferences?.edit()
                        ?.putLong(CUR_NATIVE_VIDEO_HTML_LAST_TIME, System.currentTimeMillis())
                        ?.putString(CUR_NATIVE_VIDEO_HTML, bodyRead)
                        ?.apply()

                    Logger.log(tag, "------> htmlContent updated!!")
                }
            } catch (ex: IOException) {
                // no need to handle the exception for this time
            }
        }
    }

    /**
     * Null preferences count as due. Otherwise due means at least 24 hours since the stamp: a
     * missing stamp of 0 always passes, one 23 hours old does not. The stamp changes only after a
     * successful fetch, so each call made while due starts another thread.
     */
    private fun needsJsUpdate(preferences: SharedPreferences?): Boolean {
        if (preferences == null) {
            return true
        }
        val javaScriptLastTimeMark = preferences.getLong(CUR_JS_LAST_TIME, 0)
        Logger.log("ResourcesHelper", "js-lastTimeMark : $javaScriptLastTimeMark")
        return System.currentTimeMillis() - javaScriptLastTimeMark >= TimeUnit.DAYS.toMillis(1)
    }

    private fun needsNativeVideoHtmlUpdate(preferences: SharedPreferences?): Boolean {
        if (preferences == null) {
            return true
        }
        val nativeVideoHtmlLastTimeMark =
            preferences.getLong(CUR_NATIVE_VIDEO_HTML_LAST_TIME, 0)
        Logger.log(
            "ResourcesHelper",
            "native-video-html-lastTimeMark : $nativeVideoHtmlLastTimeMark"
        )
        return System.currentTimeMillis() - nativeVideoHtmlLastTimeMark >= TimeUnit.DAYS.toMillis(1)
    }
}
