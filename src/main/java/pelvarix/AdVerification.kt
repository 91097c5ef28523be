package pelvarix

/**
 * AdVerification groups the verification entries for one ad type.
 *
 * @property adType The type of ad.
 * @property verifications A list of [OmEntry] objects, each representing a verification script.
 */
class AdVerification(
    var adType: String,
    val verifications: List<OmEntry>
) {
    /**
     * The getters return the same values as the constants below for callers that use method
     * access.
     */
    companion object {
        fun getTYPE(): String = TYPE
        fun getKEY(): String = KEY
        fun getPROVIDER(): String = PROVIDER
        fun getURL(): String = URL
        fun getVERSION(): String = VERSION
        fun getDURATION(): String = DURATION
        fun getDURATIONVALUE(): String = DURATION_VALUE
        fun getNAME(): String = NAME
        fun getNAMEVALUE(): String = NAME_VALUE
        fun getVALUE(): String = VALUE
        /**
         * Short keys for the fields of a verification entry.
         */
        const val TYPE = "t"
        const val KEY = "k"
        const val PROVIDER = "p"
        const val URL = "u"
        const val VERSION = "v"
        const val DURATION = "d"
        const val DURATION_VALUE = "dv"
        const val NAME = "n"
        const val NAME_VALUE = "nv"
        const val VALUE = "v"
        /**
         * These names are spelled as in the VAST Verification element and its attributes.
         */
        const val VENDOR = "vendor"
        const val API_FRAMEWORK = "apiFramework"
        const val OMID = "omid"
        const val JAVASCRIPT_RESOURCE = "JavaScriptResource"
        const val VERIFICATION_PARAMETERS = "VerificationParameters"
    }
}
