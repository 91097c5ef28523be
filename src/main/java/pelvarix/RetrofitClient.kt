/*
 * Issues requests for absolute URLs through a shared builder, either blocking or with a callback.
 * The init block builds a configured client from a UserAgentInterceptor and a HeaderInterceptor
 * and hands it to the builder in clientBuilder; each getResponse call derives a base URL from the
 * target, builds a new client from that builder, obtains an ApiService from it and calls get(url).
 * getInstance keeps one instance and replaces it whenever the user agent changes.
 */
package pelvarix

import android.net.Uri
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import unnamed.Cc
import unnamed.Lc
import unnamed.Nk
import unnamed.PO
import unnamed.Yl0
import unnamed.Zl0
import unnamed.c90
import unnamed.iF
import unnamed.nm0
import unnamed.xE0

internal class RetrofitClient @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class
) constructor(userAgent: String) {
    /**
     * Delegates to the platform's default HttpsURLConnection verifier; declared before init so it
     * exists when buildClient reads it.
     */
    private val hostnameVerifier = HostnameVerifier { host, session ->
        HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session)
    }

    /**
     * Kotlin runs initializers in text order, so init must stay below this line or the null here
     * would overwrite its builder; while null, both getResponse calls do nothing.
     */
    private var clientBuilder: nm0.b? = null

    internal interface ApiService {

        @iF
        operator fun get(@xE0 url: String?): Cc<Zl0>
    }

    @Throws(NoSuchAlgorithmException::class, KeyStoreException::class, KeyManagementException::class)
    private fun buildClient(po: PO?, nk: Nk): c90 {

        val clientBuilder = c90.a()

        with(clientBuilder) {
            a(po)
            h(false)
            f(nk)
            e(3000, TimeUnit.MILLISECONDS)
            N(hostnameVerifier)
            P(3000, TimeUnit.MILLISECONDS)
        }
       return clientBuilder.c()
    }

    fun getResponse(url: String?): Yl0<Zl0>? {

        // Returns null when no builder exists or when building or executing the call throws.
        return clientBuilder?.run {
            try {
                val baseUrl = getBaseUrl(url)

                //create a client with a base url
                val client = b(baseUrl).c()

                //create service
                val service = client.b(ApiService::class.java)
                val responseBody: Cc<Zl0> = service.get(url)
                //execute the call and return the response
                responseBody.execute()
            } catch (ex: Exception) {
                Logger.log(
                    TAG,
                    "Response<ResponseBody> getResponse(String url) fail")
                null
            }
        }
    }

    fun getResponse(url: String?, callback: Lc<Zl0>) {
        // If building or enqueuing the call throws, the failure is only logged and callback is
        // never invoked.
        clientBuilder?.run {
            try {
                val baseUrl = getBaseUrl(url)

                //create a client with a base url
                val client = b(baseUrl).c()

                //create service
                val service = client.b(ApiService::class.java)
                val responseBody: Cc<Zl0> = service.get(url)
                //enqueue the call with the callback
                responseBody.j(callback)
            } catch (ex: Exception) {
                Logger.log(
                    TAG,
                    "getResponse(String url, Callback<ResponseBody> callback) fail")
            }
        }
    }

    private fun getBaseUrl(url: String?): String {

        if (url == null) {
            return ""
        }

        val uri = Uri.parse(url)
        return uri.scheme + "://" + uri.host
    }

    companion object {
        private const val TAG = "RetrofitClient"

        @Volatile
        private lateinit var instance: RetrofitClient
        private var userAgent: String? = null

        @Synchronized
        @Throws(NoSuchAlgorithmException::class, KeyStoreException::class, KeyManagementException::class)
        fun getInstance(userAgent: String): RetrofitClient {
            // Rebuilds when uninitialized or when the agent differs from the last one constructed:
            // calls with A, A, B construct twice.
            if (!::instance.isInitialized || RetrofitClient.userAgent != userAgent) {
                instance = RetrofitClient(userAgent)
                Logger.log(TAG, "create a new instance")
            }
            return instance
        }
    }

    init {
        RetrofitClient.userAgent = userAgent
        clientBuilder = nm0.b()
        val uaInter = UserAgentInterceptor(userAgent)
        val hInter = HeaderInterceptor()
        clientBuilder?.e(buildClient(uaInter, hInter))
    }
}
