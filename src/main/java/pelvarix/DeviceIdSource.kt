/*
 * Declares the identifier source that DeviceInfo reads ad, app-set, ctid and app-scope values from
 * and asks to refresh.
 */
package pelvarix

internal interface DeviceIdSource {
    fun getAdInfo(): VponAdInfo
    fun getCtid(): String
    fun getAppSetId(): String?
    fun getAppScope(): String?
    fun hasAppSetId(): Boolean
    fun hasAdId(): Boolean
    fun needsAdIdUpdate(): Boolean
    fun needsAppSetIdUpdate(): Boolean
    fun hasAppScope(): Boolean
    fun updateGoogleAdId(): String?
    fun updateAppScopeAndSetId()
}
