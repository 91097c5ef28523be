package pelvarix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.telephony.gsm.GsmCellLocation
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A single instance is shared through createInstance. The context is held weakly, and the system
 * services are looked up once in init, so they stay null if the context was already gone then.
 */
class NetworkInfoCollector(context: Context) : TargetSdkResolver(contextRef = WeakReference(context)) {

    private var telephonyManager: TelephonyManager? = null
    private var connectivityManager: ConnectivityManager? = null
    private var wifiManager: WifiManager? = null
    private val lastCheckTimeKey = "_vpon_wifi_last_check_time"


    companion object {
        private var receiverRegistered = false

        @Volatile
        private lateinit var singletonInstance: NetworkInfoCollector

        /**
         * Only the first context passed here is used; later calls return the existing instance and
         * ignore their argument.
         */
        fun createInstance(context: Context): NetworkInfoCollector {
            synchronized(this) {
                if (!::singletonInstance.isInitialized) {
                    singletonInstance = NetworkInfoCollector(context)
                }
                return singletonInstance
            }
        }
    }

    init {
        telephonyManager = contextRef.get()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        connectivityManager = contextRef.get()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Taken from the application context so the WifiManager does not keep an Activity context
        // alive.
        wifiManager = contextRef.get()?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    /*********************Wifi start*************************************/
    private val scanReceiver = object : BroadcastReceiver() {
        private val tag = "VponNetwork-ScanWifi"
        override fun onReceive(context: Context, intent: Intent) {
            val wifiScanList = wifiManager!!.scanResults
            val wifiCounts = wifiScanList.size
            SdkLogger.log(tag, "[wireless] scan finish Wifi Count:$wifiCounts")
            // A synchronized list, because it is handed to an IO coroutine below.
            val localWiFis: MutableList<HashMap<String, String>> = Collections.synchronizedList(ArrayList())
            for (i in 0 until wifiCounts) {
                val wifi = HashMap<String, String>()
                // Networks without an SSID are left out, so they never count in the BSSID
                // comparison.
                if (wifiScanList[i].SSID != "") {
                    wifi["wifi_ssid"] = wifiScanList[i].SSID
                    wifi["wifi_bssid"] = wifiScanList[i].BSSID
                    // Buckets the dBm value into 4 levels, 0 to 3.
                    wifi["wifi_level"] = WifiManager.calculateSignalLevel(wifiScanList[i].level, 4).toString()
                    wifi["wifi_raw_level"] = wifiScanList[i].level.toString()
                    localWiFis.add(wifi)
                }
            }

            // Sorts strongest first, for example -40 before -70, so the BSSID comparison looks at
            // the strongest networks. A missing level counts as 0.
            localWiFis.sortWith { m1: HashMap<String, String>, m2: HashMap<String, String> -> -((m1["wifi_raw_level"]?.toInt() ?: 0) - (m2["wifi_raw_level"]?.toInt() ?: 0)) }
            // One scan result is handled per registration. This resets receiverRegistered so
            // startWifiScan can register again.
            unregisterScanReceiver()

            // The timestamp is stored only when the environment changed, so the 30 minute wait
            // starts only after an upload.
            if (compareWithPrevWifis(localWiFis)) {
                val prefs = contextRef.get()?.getSharedPreferences(lastCheckTimeKey, Context.MODE_PRIVATE)
                prefs?.edit()?.putLong(lastCheckTimeKey, System.currentTimeMillis())?.apply()

                // onReceive runs on the main thread, so the upload is moved to the IO dispatcher.
                CoroutineScope(Dispatchers.IO).launch {
                    val uploader = WifiDetectionUploader(contextRef.get(), localWiFis)
                    uploader.uploadWifiDetection()
                }
            } else {
                SdkLogger.log(tag, "[wireless] isNewEnvWiFis(regionalEnvWiFis) return false.")
            }


        }

    }

    private var prevWifiMacBuffer: MutableList<String?> = Collections.synchronizedList(ArrayList())
    private var scanResultsFilter: IntentFilter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)

    /**
     * receiverRegistered lives in the companion object. Any unregister error is swallowed, and the
     * flag is cleared only while the context is still reachable.
     */
    fun unregisterScanReceiver() {
        if (receiverRegistered && contextRef.get() != null) {
            try {
                contextRef.get()!!.unregisterReceiver(scanReceiver)
            } catch (e: Exception) {
            }
            receiverRegistered = false
        }
    }

    fun startWifiScan() {

        val sp = contextRef.get()?.getSharedPreferences(lastCheckTimeKey, Context.MODE_PRIVATE)
        val lastTimeMark = (sp?.getLong(lastCheckTimeKey, 0L) ?: 0L)
        SdkLogger.log("VponNetwork", "lastTimeMark : $lastTimeMark")

        // Scanning needs both Wi-Fi permissions.
        if (!deviceInfo.canChangeWifiState() || !deviceInfo.canAccessWifiState()) {
            SdkLogger.log("VponNetwork", "no permissions-CHANGE_WIFI_STATE")
            return
        }
        val permissionCheckResult = deviceInfo.getLocationPermissionLevel()
        // Below level 1 nothing is scanned. Apps targeting Q or later need a level above 2.
        if (permissionCheckResult < 1) {
            SdkLogger.log("VponNetwork", "startScanNearbyWifi.no perPermissionHelpermission-ACCESS_COARSE_LOCATION")
        } else if (targetSdkVersion >= Build.VERSION_CODES.Q && permissionCheckResult <= 2) {
            SdkLogger.log("VponNetwork", "startScanNearbyWifi.no permission-ACCESS_FINE_LOCATION")
        } else {

            // if less than 30 minutes (1000 * 60 * 30) then return
            if (System.currentTimeMillis() - lastTimeMark >= 1000 * 60 * 30 && !receiverRegistered) {

                // API 33+ requires an explicit export flag when registering a receiver at runtime
                if (Build.VERSION.SDK_INT >= 33) {
                    contextRef.get()?.registerReceiver(scanReceiver, scanResultsFilter, Context.RECEIVER_NOT_EXPORTED)
                    receiverRegistered = true
                    wifiManager!!.startScan()
                } else {
                    contextRef.get()?.registerReceiver(scanReceiver, scanResultsFilter)
                    receiverRegistered = true
                    wifiManager!!.startScan()
                }
            }

        }

    }

    /**
     * @param wifiList Immutable. The latest nearby wifi list
     */
    private fun updatePrevWifiMacs(wifiList: List<HashMap<String, String>>) {
        prevWifiMacBuffer.clear()
        // Keeps at most the first 10 BSSIDs, which are the strongest after the sort.
        val minOf = minOf(10, wifiList.size)
        for (i in 0 until minOf) {
            prevWifiMacBuffer.add(wifiList[i]["wifi_bssid"])
        }
    }

    /**
     * @param wifiList 檢查其前 10 筆 BSSID 與上次相同的數量, 若 < 5 則達到新環境變化
     * @return true if 達到新環境變化
     */
    private fun compareWithPrevWifis(wifiList: List<HashMap<String, String>>): Boolean {
        // first time run.
        if (prevWifiMacBuffer.size == 0) {
            // The first result after creation always counts as a new environment.
            updatePrevWifiMacs(wifiList)
            return true
        }
        // compare
        var qqq = 0
        val minOf = minOf(10, wifiList.size)
        for (i in 0 until minOf) {
            if (prevWifiMacBuffer.contains(wifiList[i]["wifi_bssid"])) {
                qqq++
            }
        }
        // update
        updatePrevWifiMacs(wifiList)
        SdkLogger.log("VponNetwork", "[wireless] mPrevWifiMacBuffer:$prevWifiMacBuffer")
        // Fewer than 5 of the top 10 BSSIDs seen before means a new environment. For example, 3
        // matches gives true and 6 gives false. A list of fewer than 5 networks is always new.
        return qqq < 5
    }
    /*********************Wifi end*************************************/


    /**
     * Returns the operator code of the SIM or of the registered network.
     *
     * @param operatorType "_vpon_operator_sim" for the SIM, otherwise the network operator is used.
     * @return the operator code
     */
    fun getOperatorCode(operatorType: String): String {
        // Any unrecognised type falls back to the network operator.
        return when (operatorType) {
            "_vpon_operator_sim" -> telephonyManager!!.simOperator
            "_vpon_operator_network" -> telephonyManager!!.networkOperator
            else -> telephonyManager!!.networkOperator
        }
    }

    fun extractMcc(operator: String): String {
        // The first 3 digits are the MCC and the rest are the MNC. For example, "310260" gives
        // "310" and "260". A string of 3 characters or fewer gives "" for both.
        return if (operator.length > 3) {
            operator.substring(0, 3)
        } else {
            ""
        }
    }

    fun extractMnc(operator: String): String {
        return if (operator.length > 3) {
            operator.substring(3)
        } else {
            ""
        }
    }

    fun getCellLac(): Int {
        // Needs location level 2 or more; otherwise the result is -1.
        if (2 <= deviceInfo.getLocationPermissionLevel()) {
            telephonyManager?.let { tm ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The first registered cell wins. For CDMA the base station ID is returned in
                    // place of an area code.
                    tm.allCellInfo?.forEach {
                        if (it.isRegistered) {
                            when (it) {
                                is CellInfoWcdma -> {
                                    SdkLogger.log("VponNetwork", "cellInfo instanceof CellInfoWcdma")
                                    return it.cellIdentity.lac
                                }

                                is CellInfoCdma -> {
                                    SdkLogger.log("VponNetwork", "cellInfo instanceof CellInfoCdma")
                                    return it.cellIdentity.basestationId
                                }

                                is CellInfoGsm -> {
                                    SdkLogger.log("VponNetwork", "cellInfo instanceof CellInfoGsm")
                                    return it.cellIdentity.lac
                                }

                                is CellInfoLte -> {
                                    SdkLogger.log("VponNetwork", "cellInfo instanceof CellInfoLte")
                                    return it.cellIdentity.tac
                                }

                                // TD-SCDMA
                                else -> {
                                    // CellInfoTdscdma exists only from API 29, hence the version
                                    // check.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && it is CellInfoTdscdma) {
                                        SdkLogger.log("VponNetwork", "cellInfo instanceof CellInfoTdscdma")
                                        return it.cellIdentity.lac
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Before O, only a GSM cell location yields a value.
                    val cellLocation = tm.cellLocation as? GsmCellLocation
                    cellLocation?.let { return it.lac }
                }
            }

        }
        return -1
    }

    fun getMcc(operatorType: String): String {
        return extractMcc(getOperatorCode(operatorType))
    }

    fun getMnc(operatorType: String): String {
        return extractMnc(getOperatorCode(operatorType))
    }

    fun getCellId(): Int {

        if (2 <= deviceInfo.getLocationPermissionLevel()) {
            telephonyManager?.let { tm ->
                tm.allCellInfo?.forEach {
                    if (it.isRegistered) {
                        when (it) {
                            is CellInfoGsm -> return it.cellIdentity.cid
                            is CellInfoWcdma -> return it.cellIdentity.cid
                            is CellInfoCdma -> return it.cellIdentity.basestationId
                            is CellInfoLte -> return it.cellIdentity.ci
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * Returns the network type.
     *
     * @return the networkType
     */
    fun getNetworkType(): Int {

        // From API 33, basic phone state is enough to read the data network type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && deviceInfo.canReadBasicPhoneState()) {
            return telephonyManager!!.dataNetworkType
        }
        if (deviceInfo.canReadPhoneState()) {
            telephonyManager?.let {
                // networkType is used up to Q and dataNetworkType afterwards.
                return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    it.networkType
                } else {
                    it.dataNetworkType
                }
            }
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN
    }

    /**
     * Returns the WifiInfo.
     *
     * @return the WifiInfo or null
     */
    fun getConnectionInfo(): WifiInfo? {
        // Connection info is returned only while the active network has Wi-Fi transport.
        return if (deviceInfo.canAccessWifiState() && wifiManager != null && getTransportCode() == 0) {
            wifiManager!!.connectionInfo
        } else null
    }

    /**
     * Returns the current transport.
     *
     * @return for wifi = 0, for any other transport = 1, without an active network = -1
     */
    fun getTransportCode(): Int {
        if (connectivityManager != null) {
            val network = connectivityManager!!.activeNetwork
            if (network != null) {
                val capabilities = connectivityManager!!.getNetworkCapabilities(network)
                if (capabilities != null) {
                    // A network with Wi-Fi among several transports still counts as Wi-Fi.
                    return if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) 0 else 1
                }
            }
        }
        return -1
    }

    fun isSimReady(): Boolean {
        telephonyManager?.let { tm ->
            if (tm.simState == TelephonyManager.SIM_STATE_READY) {
                return true
            }
        }
        return false
    }

}
