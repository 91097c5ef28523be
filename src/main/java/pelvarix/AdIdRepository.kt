/*
 * Caches device identifiers in a private SharedPreferences file and refreshes them from Google
 * Play services on background threads. The advertising ID path blocks: googleAdId starts an
 * AdIdUpdateTask thread and joins it, so the caller waits for the result. The app set ID path does
 * not block: getAppSetId starts an AppSetIdUpdateTask thread and returns null, and the value
 * reaches preferences only when that task's success listener writes it. Each cached value has its
 * own timestamp key and is treated as stale after 24 hours. Both paths read the context reference
 * and preferences set in init, so a null context leaves nothing to read or refresh.
 */
package pelvarix

import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID

internal class AdIdRepository(context: Context?) : AdIdProvider() {
    /**
     * Returns true when the stored check time is at least 24 hours (86400000 ms) old, or when
     * preferences are missing. For example, a last check at 1,000 ms and a current time of
     * 86,401,000 ms differ by exactly 86,400,000, so the result is true. A key that was never
     * written reads as 0, which forces a refresh.
     */
    override fun needsAdIdUpdate(): Boolean {
        return if (sharedPreferences != null) {
            val lastTimeMark = sharedPreferences!!.getLong("_vpon_last_check_time", 0)
            with(TAG) {
                val logWriter = Logger
                logWriter.debug(TAG, "getAdidThread.lastTimeMark : $lastTimeMark")
            }
            System.currentTimeMillis() - lastTimeMark >= 86400000
        } else true
    }

    /**
     * Returns the stored scope string, or null when it is absent or preferences are missing. This
     * method never starts a refresh.
     */
    override fun getAppScope(): String? {
        val scope = appScopeFromSp
        with(TAG) {
            Logger.debug(TAG, "app scope : " + (scope ?: "null"))
        }
        return scope
    }

    /**
     * Applies the same 24-hour rule as needsAdIdUpdate, but to the app set ID's own timestamp.
     * Only the AppSetIdUpdateTask listener writes that timestamp.
     */
    override fun needsAppSetIdUpdate(): Boolean {
        return if (sharedPreferences != null) {
            val lastTimeMark = sharedPreferences!!.getLong("_vpon_app_set_id_last_check_time", 0)
            with(TAG) {
                val logWriter = Logger
                logWriter.debug(TAG, "getAdidThread.lastTimeMark : $lastTimeMark")
            }
            System.currentTimeMillis() - lastTimeMark >= 86400000
        } else true
    }

    /**
     * Returns true only when a non-empty advertising ID string is stored. A missing key or missing
     * preferences count as absent.
     */
    override fun hasAdId(): Boolean {
        if (sharedPreferences != null && "" != sharedPreferences!!
                .getString("_vpon_advertisingId", "")
        ) {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "Ad Id Available"
                )
            }
            return true
        }
        with(TAG) {
            Logger.debug(
                TAG,
                "Ad Id not Available"
            )
        }
        return false
    }

    override fun hasAppSetId(): Boolean {
        if (sharedPreferences != null && "" != sharedPreferences!!
                .getString("_vpon_app_set_id", "")
        ) {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "App set id Available"
                )
            }
            return true
        }
        return false
    }

    /**
     * getAppSetId uses this non-empty scope check, not hasAppSetId, to decide whether it may
     * return a cached value.
     */
    override fun hasAppScope(): Boolean {
        if (sharedPreferences != null && "" != sharedPreferences!!
                .getString("_vpon_app_scope", "")
        ) {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "App scope Available"
                )
            }
            return true
        }
        return false
    }

    /**
     * Starts the thread and does not join it. The results land in preferences later, and nothing
     * is returned to the caller.
     */
    override fun updateAppScopeAndSetId() {
        val updateAppScopeAndSetIdRunnable =
            AppSetIdUpdateTask()
        with(TAG) {
            Logger.debug(
                TAG,
                "updateAppScopeAndSetId invoked!!"
            )
        }
        val getAppSetIdThread =
            Thread(updateAppScopeAndSetIdRunnable)
        getAppSetIdThread.start()
    }

    /**
     * Blocks the calling thread until the worker finishes. Running the lookup on a new thread
     * keeps it off the main looper, which AdIdUpdateTask requires. Returns the task's adId, which
     * stays null if the context is gone or the lookup threw. An interrupt during join also returns
     * null.
     */
    override fun updateGoogleAdId(): String? {
        val updateAdIdRunnable = AdIdUpdateTask()
        with(TAG) {
            Logger.debug(
                TAG,
                "updateGoogleAdId invoked!!"
            )
        }
        val getAdIdThread = Thread(updateAdIdRunnable)
        getAdIdThread.start()
        return try {
            getAdIdThread.join()
            updateAdIdRunnable.adId
        } catch (ignore: InterruptedException) {
            null
        }
    }

    /**
     * Returns the cached ID only when a scope is stored and its check is under 24 hours old.
     * Otherwise it starts a background refresh and returns null for this call. A later call can
     * see the value once the listener has stored it.
     */
    override fun getAppSetId(): String? {
        return if (hasAppScope()) {
            if (!needsAppSetIdUpdate()) {
                val appSetId = appSetIdFromSp
                with(TAG) {
                    Logger.debug(
                        TAG,
                        "app set id : " + (appSetId ?: "null")
                    )
                }
                appSetId
            } else {
                updateAppScopeAndSetId()
                null
            }
        } else {
            updateAppScopeAndSetId()
            null
        }
    }

    /**
     * On first use, builds an ID of the form v1_<random UUID>.<current millis> and persists it, so
     * later calls return the same string. Without preferences nothing is stored, and each call
     * produces a new ID.
     */
    override fun getCtid(): String {
        var ctid = if (sharedPreferences != null) sharedPreferences!!.getString("_vpon_ctid", null) else null
        if (null == ctid) {
            val uuid: UUID = UUID.randomUUID()
            val timeStamp: Long = System.currentTimeMillis()
            ctid = "v1_$uuid.$timeStamp"

            sharedPreferences?.let {
                it.edit()?.putString("_vpon_ctid", ctid)?.apply()
            }
        }
        return ctid
    }

    /**
     * Reading googleAdId here may block on a refresh thread, so this call can wait for that thread
     * too.
     */
    override fun getAdInfo(): VponAdInfo {
        return VponAdInfo(
            adId = googleAdId,
            isLimitTracking = isLimitAdTracking)
    }

    val googleAdId: String
        get() {
            // Uses the cache only when it holds a non-empty ID that is under 24 hours old;
            // otherwise it runs the blocking refresh. A null result from either path becomes an
            // empty string.
            val adId = if (hasAdId() && !needsAdIdUpdate()) {
                adIdFromSp
            } else updateGoogleAdId()
            with(TAG) {
                Logger.debug(TAG, "google ad id : " + (adId ?: ""))
            }
            return adId ?: ""
        }

    val adIdFromSp: String?
        get() {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "getAdIdFromSP invoked!!"
                )
            }
            // Defaults to an empty string when the key is missing. The scope and app set ID
            // getters default to null instead.
            return if (sharedPreferences != null) {
                sharedPreferences!!.getString("_vpon_advertisingId", "")
            } else null
        }

    val appScopeFromSp: String?
        get() {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "getAppScopeFromSP invoked!!"
                )
            }
            return if (sharedPreferences != null) {
                sharedPreferences!!.getString("_vpon_app_scope", null)
            } else null
        }

    val appSetIdFromSp: String?
        get() {
            with(TAG) {
                Logger.debug(
                    TAG,
                    "getAppSetIdFromSP invoked!!"
                )
            }
            return if (sharedPreferences != null) {
                sharedPreferences!!.getString("_vpon_app_set_id", null)
            } else null
        }

    /**
     * Defaults to true both when no value has been stored and when preferences are missing.
     * AdIdUpdateTask writes the real flag together with the ID.
     */
    val isLimitAdTracking: Boolean
        get() = if (sharedPreferences != null) {
            sharedPreferences!!.getBoolean("_vpon_limit_ad_tracking", true)
        } else true

    /**
     * Queries the advertising ID and caches it. The result is exposed through adId, which
     * updateGoogleAdId reads after joining the thread.
     */
    internal inner class AdIdUpdateTask : Runnable {
        val tag = "UpdateAdIdRunnable"

        @Volatile
        var adId: String? = null

        override fun run() {
            with(tag) {
                Logger.debug(
                    tag,
                    "updateAdIdThread invoked!!"
                )
            }
            with(tag) {
                Logger.debug(
                    tag,
                    "getAdidThread.sp is null ? " + (sharedPreferences == null)
                )
            }
            with(tag) {
                Logger.debug(tag, "getAdidThread:enter update AdInfo process...")
            }
            // Ends with no result when no context reference exists or when the context has been
            // collected.
            if (contextReference == null) return
            val weakRef = contextReference
            // Skips the lookup on the main looper, because getAdvertisingIdInfo blocks and throws
            // IllegalStateException there. A thread started by updateGoogleAdId has no looper, so
            // this check passes.
            if (weakRef?.get() != null && Looper.myLooper() !== Looper.getMainLooper()) {
                try {
                    val adInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(contextReference!!.get()!!)
                    adId = adInfo.id
                    with(tag) {
                        Logger.debug(tag, ">>>> getAdidThread.adid : $adId")
                    }
                    val isLAT = adInfo.isLimitAdTrackingEnabled
                    with(tag) {
                        Logger.debug(tag, ">>>> getAdidThread.isLimitTracking ? $isLAT")
                    }
                    // Writes the ID, the limit-tracking flag and the check time in one edit, so
                    // the timestamp advances only with a non-null ID. A null ID leaves the old
                    // cache and timestamp as they were, so the next read tries again.
                    if (sharedPreferences != null && adId != null) {
                        sharedPreferences!!.edit()
                            .putString("_vpon_advertisingId", adId)
                            .putBoolean("_vpon_limit_ad_tracking", isLAT)
                            .putLong("_vpon_last_check_time", System.currentTimeMillis())
                            .apply()
                        with(tag) {
                            Logger.debug(tag, "UpdateAdIdRunnable done")
                        }
                    } else {
                        with(tag) {
                            Logger.debug(
                                tag,
                                "UpdateAdIdRunnable fail"
                            )
                        }
                        with(tag) {
                            Logger.debug(
                                tag,
                                "SP == null :" + (sharedPreferences == null).toString() + " adId ==" + (adId == null)
                            )
                        }
                    }
                } catch (ie: IOException) {
                    // Play services errors and state errors are only logged and leave adId null,
                    // which callers see as no ID.
                    Logger.error(tag, ie.toString())
                } catch (gpnae: GooglePlayServicesNotAvailableException) {
                    Logger.error(tag, gpnae.toString())
                } catch (gpwre: GooglePlayServicesRepairableException) {
                    Logger.error(tag, gpwre.toString())
                } catch (ie: IllegalStateException) {
                    Logger.error(tag, ie.toString())
                }
            }
        }
    }

    /**
     * Requests the app set ID and caches it from a success listener. run() only registers the
     * listener and does not wait for the request.
     */
    internal inner class AppSetIdUpdateTask : Runnable {
        val tag = "UpdateAppScopeAndSetIdRunnable"

        @Volatile
        var appScope: String? = null

        @Volatile
        var appSetId: String? = null

        override fun run() {
            with(tag) {
                Logger.debug(
                    tag,
                    "UpdateAppScopeAndSetIdRunnable invoked!!"
                )
            }
            with(tag) {
                Logger.debug(
                    tag,
                    "getAppSetIdThread.sp is null ? " + (sharedPreferences == null)
                )
            }
            with(tag) {
                Logger.debug(
                    tag,
                    "getAppSetIdThread:enter update id process..."
                )
            }
            // Applies the same main-looper guard as AdIdUpdateTask. A missing context ends the
            // task without sending a request.
            if (Looper.myLooper() !== Looper.getMainLooper()) {
                try {
                    val weakContext = contextReference
                    val context = weakContext?.let { it.get() } ?: return
                    val client = AppSet.getClient(context)
                    val appSetIdInfoObj = client.appSetIdInfo
                    // The listener runs when the AppSet task succeeds, which can be after run()
                    // and its thread have ended. A failed task has no handler here and changes
                    // nothing. The scope is an integer from AppSetIdInfo and is stored as its
                    // string form.
                    appSetIdInfoObj.addOnSuccessListener { appSetIdInfo ->
                        appScope = appSetIdInfo.scope.toString()
                        appSetId = appSetIdInfo.id
                        // Writes the scope, the ID and the timestamp in one edit, so hasAppScope
                        // and needsAppSetIdUpdate see the new state only after a complete success.
                        if (sharedPreferences != null && appScope != null && appSetId != null) {
                            sharedPreferences!!.edit()
                                .putString("_vpon_app_scope", appScope)
                                .putString("_vpon_app_set_id", appSetId)
                                .putLong(
                                    "_vpon_app_set_id_last_check_time",
                                    System.currentTimeMillis()
                                )
                                .apply()
                            with(tag) {
                                Logger.debug(
                                    tag,
                                    "UpdateAppScopeAndSetIdRunnable done"
                                )
                            }
                        } else {
                            with(tag) {
                                Logger.debug(
                                    tag,
                                    "UpdateAppScopeAndSetIdRunnable fail"
                                )
                            }
                            with(tag) {
                                Logger.debug(
                                    tag,
                                    "SP == null :" + (sharedPreferences == null).toString() + " appSetId ==" + (appSetId == null)
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG = "AdIdRepository"
    }

    /**
     * Holds the context weakly, so the repository does not keep it alive. A null context leaves
     * preferences null, so every has-check returns false and every needs-check returns true.
     */
    init {
        contextReference = WeakReference(context)
        sharedPreferences = context?.getSharedPreferences("_vpon_advertisingId", Context.MODE_PRIVATE)
    }
}
