/*
 * Turns Unix timestamps in seconds, or the current moment, into display strings. Every method
 * reads the zone from systemZone, so the output follows the device's default time zone.
 * relativeTime measures its age against nowEpochSeconds.
 */
package unnamed;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class TimeFormatUtil {
	private static final String TAG = Logger.tagOf(TimeFormatUtil.class);

	/**
	 * For a timestamp 7200 seconds old, toHours gives 2, so the hours label is returned. A
	 * timestamp from the future gives a negative delta and falls into the first branch.
	 */
	public static String relativeTime(long unixTime) {
		long deltaSec = nowEpochSeconds() - unixTime;
		if (deltaSec < 60) {
			return "1 分鐘前";
		} else if (deltaSec < 60 * 60) {
			return String.format("%s 分鐘前", TimeUnit.SECONDS.toMinutes(deltaSec));
		} else if (deltaSec < 24 * 60 * 60) {
			return String.format("%s 小時前", TimeUnit.SECONDS.toHours(deltaSec));
		} else if (deltaSec < 7 * 24 * 60 * 60) {
			return String.format("%s 天前", TimeUnit.SECONDS.toDays(deltaSec));
		} else {
			// Ages of seven days or more show an absolute date instead of a relative count.
			DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

			return dtf.withZone(systemZone()).format(Instant.ofEpochSecond(unixTime));
		}
	}

	public static String formatDateSlash(long unixTime) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy / MM / dd", Locale.US);

		return dtf.withZone(systemZone()).format(Instant.ofEpochSecond(unixTime));
	}

	public static String formatDateMinute(long unixTime) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm", Locale.US);

		return dtf.withZone(systemZone()).format(Instant.ofEpochSecond(unixTime));
	}

	public static String formatMonthDayTime(long unixTime) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("M月dd日 HH:mm", Locale.US);

		return dtf.withZone(systemZone()).format(Instant.ofEpochSecond(unixTime));
	}

	public static String formatMonthDay(long unixTime) {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("M月dd日", Locale.US);

		return dtf.withZone(systemZone()).format(Instant.ofEpochSecond(unixTime));
	}
	/**
	 * Adds offset days to the current zoned time, so a negative offset gives a past date; the
	 * result is formatted as an RFC 1123 date-time.
	 */
	public static String formatRfc1123Offset(int offset) {
		ZonedDateTime zonedDateTime = ZonedDateTime.now(systemZone());

		return zonedDateTime.plus(Duration.ofDays(offset))
				.format(DateTimeFormatter.RFC_1123_DATE_TIME);
	}

	public static String nowDateTimeString() {
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
		ZonedDateTime zonedDateTime = ZonedDateTime.now(systemZone());

		return zonedDateTime.format(dtf);
	}

	/**
	 * The epoch second does not depend on the zone used to get the current time.
	 */
	public static long nowEpochSeconds() {
		ZonedDateTime zonedDateTime = ZonedDateTime.now(systemZone());

		return zonedDateTime.toEpochSecond();
	}

	public static ZoneId systemZone() {
		return ZoneId.systemDefault();
	}
}
