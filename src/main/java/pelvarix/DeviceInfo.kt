/*
 * Collects device, app, display, network and identifier data through a weakly held Context, using
 * one shared instance from getInstance. Identifier reads and refreshes go to an AdIdRepository
 * behind DeviceIdSource, and system services are looked up once in init. Getters fall back to an
 * empty string, zero or empty object when the Context is gone or a service is missing. The MAC
 * path runs from getMacAddress to getIpAddress2, which matches the Wi-Fi IP to an interface in
 * getMacByAddress.
 */
package pelvarix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import android.view.WindowMetrics
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.net.InetAddress
import java.net.NetworkInterface
import java.nio.ByteOrder
import java.util.Collections
import java.util.Locale

// 取得設備資訊
class DeviceInfo(context: Context) : TargetSdkResolver(WeakReference(context)) {
    /**
     * Built from the Context present at construction; every ad ID, app-set ID, ctid and app-scope
     * read or refresh below goes through this source.
     */
    private val idSource: DeviceIdSource = AdIdRepository(contextReference.get())

    //  connectivity info
    private var telephonyManager: TelephonyManager? = null
    private var wifiManager: WifiManager? = null
    private var appPackageName: String? = null
    private var appIdValue: String? = null

    // display info
    private var windowManager: WindowManager? = null

    private var seq: Int = 0

    init {
        // Services are fetched once here; if the Context is already gone or a cast fails, the
        // field stays null and the matching getter returns its fallback.
        windowManager = contextReference.get()?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

        wifiManager = contextReference.get()
            ?.applicationContext
            ?.getSystemService(Context.WIFI_SERVICE) as? WifiManager

        telephonyManager = contextReference.get()
            ?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        // Package name and version-based app ID are cached once, so later changes are seen only
        // after another updateAppInfo call.
        updateAppInfo()
        // seq is only ever set to 0 in this class, so getSeq returns "0".
        seq = 0
    }

    fun getIdentifier(): String {
        return idSource.getAdInfo().adId
    }


    fun getAndroidId(): String? {
        val context: Context =
            contextReference.get() ?: return ""
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getDeviceToken(): String? {
        return idSource.getAppScope()

    }

    fun getAdvertisingId(): String? {
        return idSource.getAppSetId()
    }

    fun getVersionCode(): Int {
        val context: Context =
            contextReference.get() ?: return 0
        val packageName: String = context.packageName ?: return 0
        return try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
            // From API 28 longVersionCode is narrowed with toInt, keeping only its low 32 bits;
            // older versions read versionCode, and a missing package gives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toInt() else pInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    }

    fun getAdIdentifier(): String {
        return idSource.getCtid()
    }


    @SuppressLint("MissingPermission", "HardwareIds")
    fun getImei(): String? {
        // Without the phone-state permission, or without a TelephonyManager, the result is an
        // empty string.
        if (!getDeviceInfo().hasPhoneStatePermission()) {
            return ""
        }

        telephonyManager?.let {
            val phoneType = it.phoneType
            // From API 29 the result is empty; below API 26 it is deviceId; from API 26 to 28 it
            // is the IMEI for GSM phones, the MEID for CDMA phones, and empty for other phone
            // types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return ""
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return it.deviceId
                }
                return when (phoneType) {
                    TelephonyManager.PHONE_TYPE_GSM -> it.imei
                    TelephonyManager.PHONE_TYPE_CDMA -> it.meid
                    else -> ""
                }
            }
        }
        return ""
    }

    fun getOrientation(): Int {
        val context: Context =
            contextReference.get() ?: return Configuration.ORIENTATION_UNDEFINED
        return context.resources.configuration.orientation
    }

    fun updateAppInfo() {
        appPackageName = contextReference.get()?.packageName
        // Example: version code 42 and package com.example.app give "42.android.com.example.app";
        // with no Context the result is "0.android.null".
        appIdValue = getVersionCode().toString() + ".android." + appPackageName
    }

    fun getDisplayMetrics(): DisplayMetrics {
        val context: Context =
            contextReference.get() ?: return DisplayMetrics()
        val windowManager: WindowManager =
            this.windowManager
                ?: return DisplayMetrics()
        val displayMetrics = DisplayMetrics()
        // API 34 and up take size and density from the current window bounds; API 30 to 33 fill
        // the metrics from the default display through DisplayManager, or return empty metrics if
        // it is missing; older versions use the WindowManager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val windowMetrics: WindowMetrics = windowManager.currentWindowMetrics
            displayMetrics.widthPixels = windowMetrics.bounds.width()
            displayMetrics.heightPixels = windowMetrics.bounds.height()
            displayMetrics.density = windowMetrics.density
            return displayMetrics
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val displayManager =
                context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
            val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY) ?: return displayMetrics
            display.getMetrics(displayMetrics)
        } else {
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics
    }

    fun getLocale(): String {
        return Locale.getDefault().toString()
    }

    fun getIpAddress2(): String? {
        // Each guard yields an empty string: Wi-Fi permission, MAC collection allowed, a
        // WifiManager present, and a transport code of 0 from NetworkInfoCollector.
        if (!getDeviceInfo().hasWifiPermission()) {
            return ""
        }
        if (!getDeviceInfo().canCollectMac()) {
            return ""
        }
        if (wifiManager == null) {
            return ""
        }
        if (NetworkInfoCollector.getInstance(contextReference.get()).getTransportCode() != 0) {
            return ""
        }
        var ip: Int
        return try {
            ip = wifiManager?.connectionInfo?.ipAddress ?: return ""
            if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
                ip = Integer.reverseBytes(ip)
            }
            val ipByteArray = BigInteger.valueOf(ip.toLong()).toByteArray()
            val ipAddress = InetAddress.getByAddress(ipByteArray)
            val mac = getMacByAddress(ipAddress)
            // Index 1 holds the formatted MAC that follows the interface name; when no interface
            // has the address, the list is empty, and the exception this throws is caught and
            // yields an empty string.
            return mac[1]
        } catch (ex: Exception) {
            ""
        }
    }

    fun getMacAddress(): String {

        var mac = getIpAddress2()
        Logger.log("VponDevice", "mac : $mac")

        // Format mac first
        if (mac != null) {
            // Colons are removed and letters uppercased, so "0a:1b:2c:3d:4e:5f" becomes
            // "0A1B2C3D4E5F"; a null value becomes an empty string.
            mac = mac.replace(":".toRegex(), "").uppercase(Locale.getDefault())
        }
        return mac ?: ""

    }

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT


    fun getSeq(): String {
        return seq.toString()
    }

    fun getAppPackageName(): String? {
        return this.appPackageName
    }

    fun getScreenSize(): Point {
        val adScreenSize = Point()
        val displayMetrics: DisplayMetrics = getDisplayMetrics()
        // Converts pixels to density-independent units: 1080 px at density 2.625 gives 411.43,
        // which rounds to 411.
        adScreenSize.x = Math.round(
            displayMetrics.widthPixels / displayMetrics.density
        )
        adScreenSize.y = Math.round(
            displayMetrics.heightPixels / displayMetrics.density
        )
        return adScreenSize
    }

    fun getAppIdValue(): String? {
        return this.appIdValue
    }

    fun isTrackingLimited(): Boolean {
        // Without an ad ID, tracking is reported as limited; otherwise the ad info's limit flag
        // decides.
        return if (idSource.hasAdId()) {
            idSource.getAdInfo().isLimitTracking


        } else {
            true
        }

    }

    fun refreshIdentifiers() {
        // App scope and app-set ID are refreshed together when either is missing or the source
        // reports that the app-set ID is due.
        if (!idSource.hasAppScope() || !idSource.hasAppSetId() || idSource.needsAppSetIdUpdate()) {
            idSource.updateAppScopeAndSetId()
        }
    }

    fun refreshAdIds() {

        // The ad ID is refreshed when it is missing or due; the returned ID is not used here.
        if (!idSource.hasAdId() || idSource.needsAdIdUpdate()) {
            idSource.updateGoogleAdId()
        }

    }

    /**
     * Returns the package names of installed applications that have a launch intent,
     * leaving out every package whose name contains one of the given fragments.
     *
     * @param excludingPackages name fragments of packages to leave out.
     *                          If this parameter is null, no package is left out.
     * @return the matching package names, or an empty list if there is no context.
     */
    fun getInstalledAppPackages(excludingPackages: List<String>?): List<String> {
        val context = contextReference.get() ?: return ArrayList() // Return an empty list if contextReference is null

        val installedPackages = ArrayList<String>()
        val pm = context.packageManager
        val packageInfos = pm.getInstalledApplications(PackageManager.GET_META_DATA)

        for (packageInfo in packageInfos) {
            // Only packages that have a launch intent are considered.
            val launchIntent: Intent? = pm.getLaunchIntentForPackage(packageInfo.packageName)
            if (launchIntent != null) {
                // containsString is true when no fragment matches, meaning the package is kept.
                val containsString = packageInfo.packageName.let {
                    !isPackageInList(it, excludingPackages)
                }

                if (containsString) {
                    installedPackages.add(packageInfo.packageName)
                }
            }
        }
        return installedPackages
    }

    private fun isPackageInList(packageName: String, packageList: List<String>?): Boolean {
        if (packageList == null) return false
        for (item in packageList) {
            // Matching is by substring, so the fragment "google" excludes
            // "com.google.android.youtube".
            if (packageName.contains(item)) return true
        }

        return false
    }

    private fun getMacByAddress(ipAddress: InetAddress?): ArrayList<String> {
        val result: ArrayList<String> = ArrayList()

        try {
            // Every interface is scanned, and the break leaves only the address loop; if several
            // interfaces carry the address, more name-MAC pairs are appended, and callers reading
            // index 1 get the first pair.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (addr == ipAddress) {
                        val macBytes = intf.hardwareAddress ?: continue

                        val macStr: StringBuilder = StringBuilder()
                        for (i in macBytes.indices) {
                            val bt = (macBytes[i].toInt() and 0xFF)
                            // Bytes below 10 get a leading zero, but 10 to 15 print as one hex
                            // digit: 0x05 gives "05" and 0x0B gives "b". The string is then
                            // shorter than 17 characters, and formatMac pads it.
                            if (bt / 10 == 0) {
                                macStr.append("0").append(Integer.toHexString(bt)).append(":")
                            } else {
                                macStr.append(Integer.toHexString(bt)).append(":")
                            }
                        }

                        if (macStr.isNotEmpty()) {
                            macStr.deleteCharAt(macStr.length - 1)
                        }

                        // add the interface name and the mac in fixed format
                        result.add(intf.displayName)
                        result.add(
                            if (macStr.toString().length == 17) macStr.toString() else formatMac(
                                macStr.toString()
                            )
                        )
                        break
                    }
                }
            }
        } catch (ex: Exception) {
            // Do nothing
        }

        return result
    }

    private fun formatMac(mac: String): String {
        // Splits on colons, drops trailing empty pieces and pads one-character groups, so "b:2c"
        // becomes "0b:2c".
        val bad = mac.split(":".toRegex()).dropLastWhile { it.isEmpty() }
        val good = ArrayList<String>()
        if (bad.isNotEmpty()) {
            for (str in bad) {
                if (str.length == 1) {
                    good.add("0$str")
                } else {
                    good.add(str)
                }
            }
        }
        return TextUtils.join(":", good)
    }

    companion object {
        @Volatile
        private lateinit var singletonInstance: DeviceInfo

        /**
         * Synchronized so that only one instance is created; later calls ignore their Context and
         * return the instance built from the first one.
         */
        fun getInstance(context: Context): DeviceInfo {
            synchronized(this) {
                if (!::singletonInstance.isInitialized) {
                    singletonInstance = DeviceInfo(context)
                }
                return singletonInstance
            }
        }
    }

}
