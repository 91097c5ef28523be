/*
 * Pairs a check interval with how many checks to run; holds no logic.
 */
package pelvarix

data class ViewabilityDetection(val interval: Long,
                           val checkCounts: Int)
