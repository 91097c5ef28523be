/*
 * Collects settings for an ad request: test device ids, keywords, targeting values, extras and
 * friendly obstruction views. Ids and keywords are kept in sets, so duplicates collapse.
 */
package pelvarix

import android.location.Location
import android.view.View
import com.evrerio.ads.VponAdRequest
import com.evrerio.pojo.VponObstructView
import java.util.Date

class VponRequestParams {
    val testDeviceIds: MutableSet<String> = HashSet()
    val keywords: MutableSet<String> = HashSet()
    var location: Location? = null
    var gender = VponAdRequest.Gender.UNSPECIFIED
    var birthday: Date? = null
    var isPersonalizedAds = true
    /**
     * Ages start at -1 and the category at "-1" until a caller assigns them.
     */
    var minAge = -1
    var maxAge = -1
    var categoryId = "-1"
    var contentUrl = ""
    val extras = HashMap<String, Any>()
    val friendlyObstructions: MutableList<VponObstructView> = ArrayList()

    fun addTestDeviceIds(ids: Set<String>?) {
        // A null set throws NullPointerException from !! instead of being ignored, and the same
        // holds for addKeywords and setExtras.
        testDeviceIds.addAll(ids!!)
    }

    fun addTestDevice(testDevice: String) {
        testDeviceIds.add(testDevice)
    }

    fun isTestDevice(deviceId: String): Boolean {
        return testDeviceIds.contains(deviceId)
    }

    fun addKeyword(keyword: String) {
        this.keywords.add(keyword)
    }

    fun addKeywords(keywords: Set<String>?) {
        this.keywords.addAll(keywords!!)
    }

    fun setExtras(extras: HashMap<String, Any>?) {
        // Replaces the whole map, unlike putExtra, which adds or overwrites one key.
        this.extras.clear()
        this.extras.putAll(extras!!)
    }

    fun putExtra(key: String, value: Any) {
        extras[key] = value
    }

    fun addFriendlyObstruction(obstructView: View, purpose: VponAdRequest.FriendlyObstructionPurpose, description: String?) {
        Logger.d("VponRequestParams", "addFriendlyObstruction, $obstructView, $purpose, $description")
        // Each call appends, so the same view added twice appears twice.
        friendlyObstructions.add(VponObstructView(obstructView, purpose, description))
    }


}
