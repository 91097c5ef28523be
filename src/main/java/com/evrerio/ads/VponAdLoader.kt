/*
 * Loads native ads and downloads their images. The Builder collects a context, a license key and
 * optional listeners, and build hands them to a loader. Each loadAd call creates a new
 * VponNativeAd from those values and has it request an ad with the request's params.
 * downloadAndDisplayImage fetches one image on the IO dispatcher and sets it on the main thread.
 * DownloadImagesTask downloads a map of URLs and reports either the whole drawable map or a
 * failure to its listener on the main thread.
 */
package com.evrerio.ads

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.ImageView
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pelvarix.Logger

class VponAdLoader private constructor(
    private val context: Context,
    private val licenseKey: String?,
    private val adListener: VponAdListener?,
    private val onVponNativeAdLoadedListener: VponNativeAd.OnNativeAdLoadedListener?,
) {

    fun getNativeAdCoverUrl(nativeAd: VponNativeAd?): String? {
        // Returns null for a null ad, otherwise the ad's coverUrl.
        return if (nativeAd == null) null else nativeAd.coverUrl
    }

    companion object {

        private val TAG = VponAdLoader::class.java.simpleName

        @JvmStatic
        fun downloadAndDisplayImage(nativeImage: VponNativeAd.Image?, imageView: ImageView) {
            val url = nativeImage?.url
            // A missing URL and the literal text "null" are both rejected with a warning, and no
            // download starts.
            if (url == null || url == "null") {
                Logger.w(
                    VponAdLoader::class.java.simpleName,
                    "downloadAndDisplayImage [ (image == null || image.getUrl() == null) || image.getUrl().equals(\"null\") ]"
                )
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    // Only IOException is caught, and it is ignored, so on such a failure the view
                    // keeps whatever it showed.
                    try {
                        val uri = URL(url)
                        val conn = uri.openConnection()
                        val iiserver: InputStream = conn.inputStream
                        // use closes the stream once decoding ends, even when decoding throws.
                        val bitmap = iiserver.use { BitmapFactory.decodeStream(it) }

                        //success
                        withContext(Dispatchers.Main) {
                            imageView.setImageBitmap(bitmap)
                        }
                    } catch (e: IOException) {
                        //ignore
                    }
                }
            }
        }

    }


    /**
     * The public constructor leaves both listeners null. forNativeAd and withAdListener set them
     * and return the same builder for chaining, and build copies whatever values are set at that
     * moment.
     */
    data class Builder private constructor(
        var context: Context,
        var licenseKey: String?,
        private var adListener: VponAdListener?,
        private var onVponNativeAdLoadedListener: VponNativeAd.OnNativeAdLoadedListener?
    ) {
        constructor(context: Context, licenseKey: String?) : this(context, licenseKey, null, null)

        fun build(): VponAdLoader {
            return VponAdLoader(context, licenseKey, adListener, onVponNativeAdLoadedListener)
        }

        fun forNativeAd(listener: VponNativeAd.OnNativeAdLoadedListener): Builder {
            onVponNativeAdLoadedListener = listener
            return this
        }

        fun withAdListener(listener: VponAdListener): Builder {
            adListener = listener
            return this
        }
    }


    fun loadAd(adRequest: VponAdRequest) {
        val tag = "loadAd"
        Logger.i(TAG, "$tag invoked!!")

        // A new ad object is made per call, so repeated calls send independent requests that share
        // the same listeners.
        val nativeAd = VponNativeAd(context, licenseKey, adListener, onVponNativeAdLoadedListener)
        val params = adRequest.requestParams

        nativeAd.requestNativeAd(params, nativeAd)
    }

    // An interface for handling image download result
    interface ImageDownloadListener {
        fun onDownloadSuccess(drawableHashMap: HashMap<String, Drawable>)
        fun onDownloadFailed()
    }

    class DownloadImagesTask(private val listener: ImageDownloadListener) {
        /**
         * The main dispatcher makes listener callbacks run on the UI thread. SupervisorJob keeps
         * one failed launch from cancelling the scope for later execute calls.
         */
        private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        // Download images in background thread and return result
        private suspend fun downloadImages(urlsMap: HashMap<String, String>): HashMap<String, Drawable>? {
            return withContext(Dispatchers.IO) {
                val imageMap = HashMap<String, Drawable>()
                try {
                    // This is all-or-nothing: an exception for any key, including a null or
                    // malformed URL, drops every image loaded so far and yields null.
                    urlsMap.keys.forEach { key ->
                        imageMap[key] = loadDrawable(urlsMap[key])
                    }
                    imageMap
                } catch (e: Exception) {
                    Logger.w(
                        DownloadImagesTask::class.java.simpleName,
                        e.message ?: "Unknown error",
                        e
                    )
                    null
                }
            }
        }

        // Execute the download task and notify listener with result
        fun execute(urlsMap: HashMap<String, String>) {
            scope.launch {
                val imageMap = downloadImages(urlsMap)
                // A null map leads to onDownloadFailed. An empty input map still reports success
                // with an empty map.
                imageMap
                    ?.let {
                        listener.onDownloadSuccess(it)
                    } ?: listener.onDownloadFailed()
            }
        }

        // Load a drawable from a given URL
        private fun loadDrawable(url: String?): Drawable {
            val stream: InputStream = URL(url).openStream()
            val bitmap = stream.use { BitmapFactory.decodeStream(it) }
            // Treat the decoded bitmap as default (mdpi) density
            bitmap.density = DisplayMetrics.DENSITY_DEFAULT
            // With density 160 and system resources at 480 dpi, a 100-pixel-wide bitmap reports an
            // intrinsic width of 300.
            return BitmapDrawable(Resources.getSystem(), bitmap)
        }
    }
}
