/*
 * Pairs an advertising ID string with its limit-tracking flag; AdIdRepository.getAdInfo builds it.
 */
package pelvarix

data class VponAdInfo(
    val adId: String,
    val isLimitTracking: Boolean
)
