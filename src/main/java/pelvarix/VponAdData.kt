/*
 * Holds the parsed fields of one ad response and rewrites its tracking URLs with runtime values.
 * The exposure setters replace bracketed placeholders in the impression and exposure tracking
 * URLs, so the first call that reaches a placeholder fills it. Setting the banner URL also reads
 * that URL's om query parameter as JSON, builds an AdVerification from it and stores whether the
 * result passes isValidOm.
 */
package pelvarix

import android.net.Uri
import java.util.ArrayList
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject

class VponAdData {
    private var adId: String? = null
    private var impressionUrl: String? = null
    private var clickUrl: String? = null
    private var rewardable = false
    private var appDetectionEnabled = false
    private var detectionMode = AdController.DetectionMethod.NONE

    private var adEnabled = true

    private var currentExposurePercent = 0

    private var maxExposurePercent = 0

    private var refreshInterval = 0
    private var bannerUrl: String? = null
    private var appDetectionUrl: String? = null
    private var appDetectionMeth: String? = null
    /**
     * A synchronized list that its getter returns live; parseBlockList appends to it, and nothing
     * here clears it.
     */
    private val appDetectionBlockList: MutableList<String> = Collections.synchronizedList(ArrayList<String>())
    private var omValid = false
    private var omData: AdVerification? = null
    private var exposureTrackingUrl: String? = null
    private var verificationUrl: String? = null
    private var impressionTrackingUrl: String? = null
    private var exposurePercent = 0
    private var responseTimeMs: Long = 0

    fun isAdEnabled() = adEnabled
    fun setAdEnabled(enabled: Boolean) { adEnabled = enabled }

    /**
     * Example: an impression URL ending in c=[current_exposure_percent] becomes c=72 for 72. Later
     * calls update the field but leave the URL unchanged, because the placeholder is gone.
     */
    fun setCurrentExposure(percent: Int) {
        currentExposurePercent = percent
        impressionUrl = impressionUrl?.replace("[current_exposure_percent]", percent.toString())
    }

    /**
     * Same one-time substitution as setCurrentExposure, applied to the max placeholder.
     */
    fun setMaxExposure(percent: Int) {
        maxExposurePercent = percent
        impressionUrl = impressionUrl?.replace("[max_exposure_percent]", percent.toString())
    }

    fun isRewardable() = rewardable
    fun setRewardable(flag: Boolean) { rewardable = flag }

    fun getRefreshInterval() = refreshInterval
    fun setRefreshInterval(interval: Int) { refreshInterval = interval }

    fun getAdId() = adId
    fun setAdId(id: String?) { adId = id }

    fun getBannerUrl() = bannerUrl

    /**
     * Recomputes omData and omValid on every call; a URL without a non-blank om parameter gives
     * null and false.
     */
    fun setBannerUrl(url: String?) {
        bannerUrl = url
        omData = parseOmQuery(url)
        omValid = isValidOm(omData)
    }

    fun getClickUrl() = clickUrl
    fun setClickUrl(url: String?) { clickUrl = url }

    fun getImpressionUrl() = impressionUrl
    fun setImpressionUrl(url: String?) { impressionUrl = url }

    fun getDetectionMode() = detectionMode
    fun setDetectionMode(mode: AdController.DetectionMethod) { detectionMode = mode }

    fun setAppDetectionMeth(meth: String?) { appDetectionMeth = meth }

    fun getAppDetectionUrl() = appDetectionUrl
    fun setAppDetectionUrl(url: String?) { appDetectionUrl = url }

    fun setAppDetectionEnabled(flag: Boolean) { appDetectionEnabled = flag }

    fun getAppDetectionBlockList(): MutableList<String> {
        return appDetectionBlockList
    }

    fun isAppDetectionEnabled() = appDetectionEnabled

    fun setVerificationUrl(url: String?) { verificationUrl = url }

    fun getVerificationUrl() = verificationUrl

    fun getExposureTrackingUrl() = exposureTrackingUrl

    fun getImpressionTrackingUrl() = impressionTrackingUrl

    fun setImpressionTrackingUrl(url: String?) { impressionTrackingUrl = url }

    fun getOmData(): AdVerification? {
        return omData
    }

    fun setExposureTrackingUrl(url: String?) { exposureTrackingUrl = url }

    fun isOmValid() = omValid

    fun isImpressionUrlEmpty() = impressionUrl.isNullOrEmpty()

    fun hasClickUrl() = !clickUrl.isNullOrEmpty()

    /**
     * Only the duration and url types match, and a null omData gives false.
     */
    fun hasOmTypeMatch(): Boolean {
        return omData?.type == AdVerification.duration ||
                omData?.type == AdVerification.url
    }

    override fun toString(): String {
        return "refreshInterval : $refreshInterval|bannerUrl : $bannerUrl|impressionUrl : $impressionUrl|clickUrl : $clickUrl|appDetectionSwitch : $appDetectionEnabled|appDetectionUrl : $appDetectionUrl|appDetectionMeth : $appDetectionMeth|appDetectionBlockList : $appDetectionBlockList"
    }

    /**
     * Parses the whole string as a URI and passes the decoded om query value to parseOmData.
     */
    fun parseOmQuery(data: String?): AdVerification? {
        data?.let { urlString ->
            val omParam = Uri.parse(urlString).getQueryParameter("om")
            if (omParam != null && !omParam.isBlank()) {
                return parseOmData(omParam)
            }
        }
        return null
    }

    fun setResponseTime(time: Long) { responseTimeMs = time }

    /**
     * Splits on ';' and drops only trailing empty parts, since Kotlin's split keeps them; empty
     * parts in the middle stay. Example: "a;;b;" adds "a", "" and "b". Repeated calls append
     * duplicates.
     */
    fun parseBlockList(list: String?) {
        if (!list.isNullOrEmpty()) {
            val parts = Regex(";").split(list, 0)
            val filtered = parts.dropLastWhile { it.isEmpty() }

            Collections.addAll(appDetectionBlockList, *filtered.toTypedArray())
        }
    }

    /**
     * The response time is substituted as it is currently set, so setResponseTime must run first
     * or 0 is used. Example: e=[current_exposure_percent]&t=[get_resp_time] with 80 and 350
     * becomes e=80&t=350.
     */
    fun applyCurrentExposure(percent: Int) {
        exposurePercent = percent
        exposureTrackingUrl = exposureTrackingUrl?.replace("[current_exposure_percent]", percent.toString())
            ?.replace("[get_resp_time]", responseTimeMs.toString())
    }

    /**
     * For the duration, provider, version and url types, one item with a vendor, an apiFramework
     * and at least one non-empty parameter makes the data valid. For the key type only parameters
     * count, and the first item without parameters makes the result false at once. Any other type
     * is invalid.
     */
    fun isValidOm(verification: AdVerification?): Boolean {
        if (verification == null) return false
        val verifications = verification.verifications
        if (verifications.isEmpty()) return false

        when (verification.type) {
            AdVerification.duration, AdVerification.provider, AdVerification.version, AdVerification.url -> {
                for (item in verifications) {
                    if (!item.vendor.isNullOrEmpty() && !item.apiFramework.isNullOrEmpty() && !item.parameters.isNullOrEmpty()) {
                        for (param in item.parameters!!) {
                            if (param.isNotEmpty()) return true
                        }
                    }
                }
            }
            AdVerification.key -> {
                for (item in verifications) {
                    val params = item.parameters
                    if (params.isNullOrEmpty()) return false
                    for (param in params) {
                        if (param.isNotEmpty()) return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Expects a type string and an array of item objects. Items lacking a parameters array or
     * holding a malformed one are skipped, as are items of non-key types missing vendor or
     * apiFramework. Empty parameter strings are dropped, items left with none are skipped, and any
     * other JSON error or an empty result returns null.
     */
    fun parseOmData(json: String?): AdVerification? {
        try {
            val jsonObject = JSONObject(json)
            val type = jsonObject.getString(AdVerification.typeKey)
            val items = jsonObject.getJSONArray(AdVerification.verificationsKey)
            val length = items.length()
            val verifications = ArrayList<Verification>()
            for (i in 0 until length) {
                val item = items.getJSONObject(i)
                val parameters = ArrayList<String>()
                if (item.has(AdVerification.parametersKey)) {
                    try {
                        val paramArray = item.getJSONArray(AdVerification.parametersKey)
                        val paramCount = paramArray.length()
                        for (j in 0 until paramCount) {
                            if (paramArray.getString(j).isNotEmpty()) {
                                parameters.add(paramArray.getString(j))
                            }
                        }
                    } catch (e: JSONException) {
                        continue
                    }
                    val vendor: String
                    val apiFramework: String
                    if (AdVerification.key != type) {
                        if (!item.has(AdVerification.vendorKey) || !item.has(AdVerification.apiFrameworkKey)) {
                            continue
                        }
                        vendor = item.getString(AdVerification.vendorKey)
                        apiFramework = item.getString(AdVerification.apiFrameworkKey)
                    } else {
                        // Key-type items take no vendor or apiFramework from the JSON.
                        vendor = ""
                        apiFramework = ""
                    }
                    if (parameters.isNotEmpty()) {
                        verifications.add(Verification(vendor, apiFramework, parameters))
                    }
                }
            }
            if (verifications.isNotEmpty()) {
                return AdVerification(type, verifications)
            }
        } catch (e: JSONException) {
        }
        return null
    }
}
