/*
 * Serves the bundled MRAID script to an ad WebView and tracks page loading, reporting start,
 * finish, timeout and network errors to the controller's exposure observer. Any request whose last
 * path segment is exactly "mraid.js" is answered with the script and marks the controller as
 * MRAID-included. onPageStarted sets loadPending and schedules a 3-second check. An https
 * onPageFinished, or an error on the banner URL, clears loadPending first, so the check does
 * nothing. Once the check fires, it sets loadTimedOut, which stops the finished callback for that
 * load.
 */
package pelvarix

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evrerio.ads.VponAdRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

class MraidWebViewClient(val adController: AdController) : WebViewClient() {
    /**
     * Captured once at construction, so a later change to the controller's exposureObserver does
     * not reach this client.
     */
    val listener: AdController.ExposureObserver = adController.exposureObserver
    /**
     * Shared between the page callbacks and the delayed timeout runnable posted in onPageStarted.
     */
    var loadPending = true
    var loadTimedOut = false

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? {
        // A null return from interceptMraidRequest lets the WebView load the resource itself.
        val path: String? = request.url?.lastPathSegment
        path?.let {
            return interceptMraidRequest(it)
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        val errorMsg = "onReceivedError errorCode: ${error.errorCode}, description: ${error.description}"
        Logger.logWriter.debug(TAG, errorMsg)

        adController.adData?.let {
            // Only a failure of the ad's banner URL fails the ad; errors on other resources are
            // only logged.
            if (it.bannerUrl.toString() == request.url.toString()) {
                loadPending = false
                adController.notifyError(VponAdRequest.VponErrorCode.NETWORK_ERROR)
            }
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        Logger.logWriter.debug(TAG, "onReceivedError: $description")

        adController.adData?.let {
            if (failingUrl == it.bannerUrl) {
                loadPending = false
                adController.notifyError(VponAdRequest.VponErrorCode.NETWORK_ERROR)
            }
        }
    }

    override fun onLoadResource(view: WebView?, url: String) {
        super.onLoadResource(view, url)
        Logger.logWriter.debug(TAG, "onLoadResource($url)")
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        Logger.logWriter.debug(TAG, "onPageStarted($url) invoked!!")
        super.onPageStarted(view, url, favicon)
        view?.let {
            // about:blank is not reported as started, but it still resets the state and arms a
            // timeout below.
            if (url != "about:blank") {
                listener.onPageStarted(it)
            }
        }
        loadPending = true
        loadTimedOut = false
        if (view != null) {
            // The runnable runs on the view's thread after 3000 ms and only acts if loadPending is
            // still true.
            view.postDelayed({ onLoadTimeout(this, view) }, 3000L)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        Logger.logWriter.debug(TAG, "onPageFinished($url) invoked!!")
        super.onPageFinished(view, url)
        val bannerUrl = adController.adData?.bannerUrl
        if (bannerUrl == null) {
            Logger.logWriter.debug(TAG, "getAdData or getBannerUrl is null, WebViewStateListener.onPageFinished skipped")
            return
        }
        if (!view.url.isNullOrEmpty() &&
            !url.isNullOrEmpty() && url.startsWith("https")) {
            loadPending = false
            // The finished callback goes out only for the banner URL, and not after a timeout has
            // already been reported.
            if (bannerUrl == url && !loadTimedOut) {
                listener.onPageFinished(view)
            }
        } else {
            Logger.logWriter.debug(TAG, "Invalid url or url doesn't contain https, WebViewStateListener.onPageFinished skipped")
        }
    }

    fun interceptMraidRequest(path: String): WebResourceResponse? {
        Logger.logWriter.debug(TAG, ">>>>>>> shouldInterceptRequest $path")
        // The subject is the constant, so the branch matches when path equals "mraid.js" exactly,
        // case-sensitive.
        return when ("mraid.js") {
            path -> {
                Logger.logWriter.debug(TAG, "include mraid.js")
                adController.setMraidIncluded(true)
                // If the script cannot be read, the stream is null.
                WebResourceResponse("text/html", "UTF-8", combineMraidResources())
            }
            else -> null
        }
    }

    /**
     * Reads the MRAID script and returns it as a stream.
     *
     * @return InputStream containing the MRAID script, or null when it is missing or on error
     */
    fun combineMraidResources(): InputStream? {
        return try {
            val resourceHelper = ResourceHelper(adController.context)
            // A missing script returns null without building any streams.
            val mraidJsContent = resourceHelper.getMraidJsResource() ?: return null

            // Convert string to input stream
            ByteArrayInputStream(mraidJsContent.toByteArray()).use { mraidJsStream ->
                // Copy stream to separate buffer
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    mraidJsStream.copyTo(byteArrayOutputStream)
                    // The new stream wraps its own byte array, so closing the streams in the use
                    // blocks leaves the returned one readable.
                    ByteArrayInputStream(byteArrayOutputStream.toByteArray())
                }
            }
        } catch (e: IOException) {
            Logger.logWriter.error(TAG, "Error combining MRAID resources: ${e.message}", e)
            null
        }
    }

    companion object {
        private const val TAG = "VponWebViewClient"

        /**
         * Handles load timeout event.
         * If the page hasn't finished loading yet, notifies the listener and marks the load as timed out.
         */
        private fun onLoadTimeout(client: MraidWebViewClient, view: WebView) {
            if (client.loadPending) {
                Logger.logWriter.debug(TAG, "onPageStarted load page timeout")
                client.listener.onPageTimeout(view)
                client.loadTimedOut = true
            }
        }
    }
}
