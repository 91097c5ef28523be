/*
 * Formats an epoch value by passing it to VideoPlayerView.formatNumber with a second argument of
 * 10.
 */
package unnamed;

public abstract class EpochFormatter {
	public static String formatEpoch(long epoch) {
		return VideoPlayerView.formatNumber(epoch, 10);
	}
}
