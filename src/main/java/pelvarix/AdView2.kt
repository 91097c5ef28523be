/*
 * Contract for an ad view tied to one ad data type T: it requests an ad through requestAd, binds
 * or renders the resulting entry, and reports failures through notifyError.
 */
package pelvarix

import android.app.Activity
import android.content.Context
import android.view.View
import com.evrerio.ads.VponAdListener
import com.evrerio.ads.VponAdRequest
import unnamed.Cc
import unnamed.Lc
import unnamed.Yl0

internal interface AdView2<T>: AdViewBase {
    fun attachActivity(activity: Activity?)
    fun notifyError(errorCode: VponAdRequest.VponErrorCode)
    fun bindAd(entry: T)
    fun loadAdUnit(adUnitId: String?)
    fun getContext(): Context?
    fun requestAd(params: VponRequestParams, callback: AdRequestCallback<T>)
    fun renderAd(entry: T)
    fun hasAd(): Boolean
    fun getAdData(): T
    fun getAdView(): View?
    fun setAdListener(listener: VponAdListener?)

    /**
     * Callback taken by requestAd, typed by the same T as the view.
     */
    interface AdRequestCallback<T>: Lc {

        override fun onFailure(call: Cc?, t: Throwable?)

        override fun onResponse(call: Cc?, response: Yl0?)
    }
}
