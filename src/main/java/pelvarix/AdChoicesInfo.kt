/*
 * Holds ad-choices data: a nullable bid plus position and link strings.
 */
package pelvarix

data class AdChoicesInfo(
    val bid: String?,
    val position: String,
    val link: String
)
