/*
 * Defines a calendar system: its id and type, eras, leap years, field ranges and date creation. It
 * also offers static lookups by accessor or by id, and default methods that build date-times on
 * top of date(TemporalAccessor). Implementations supply the abstract members. localDateTime pairs
 * a date with a LocalTime taken from the same accessor, and zonedDateTime hands the work to
 * ChronoZonedDateTimeImpl.
 */
package j$.time.chrono;

import j$.time.DateTimeException;
import j$.time.Instant;
import j$.time.LocalTime;
import j$.time.ZoneId;
import j$.time.temporal.ChronoField;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalQueries;
import j$.time.temporal.ValueRange;
import j$.util.Objects;

public interface Chronology extends Comparable<Chronology> {
    static Chronology from(TemporalAccessor temporalAccessor) {
        Objects.requireNonNull(temporalAccessor, "temporal");
        // The query may yield null when the accessor carries no chronology, and the ISO singleton
        // is returned in that case.
        return (Chronology) Objects.requireNonNullElse((Chronology) temporalAccessor.query(TemporalQueries.chronology()), IsoChronology.INSTANCE);
    }

    static Chronology of(String str) {
        return AbstractChronology.of(str);
    }

    int compareTo(Chronology chronology);

    ChronoLocalDate date(TemporalAccessor temporalAccessor);

    ChronoLocalDate date(int i, int i2, int i3);

    boolean equals(Object object);

    Era eraOf(int n);

    String getCalendarType();

    String getId();

    int hashCode();

    boolean isLeapYear(long l);

    ValueRange range(ChronoField chronoField);

    String toString();

    default ChronoLocalDateTime localDateTime(TemporalAccessor temporalAccessor) {
        try {
            return this.date(temporalAccessor).atTime(LocalTime.from(temporalAccessor));
        } catch (DateTimeException dateTimeException) {
            // A failure in either the date step or the time step is rethrown with the accessor's
            // class in the message and the original exception as the cause.
            throw new DateTimeException("Unable to obtain ChronoLocalDateTime from TemporalAccessor: " + temporalAccessor.getClass(), dateTimeException);
        }
    }

    default ChronoZonedDateTime zonedDateTime(Instant instant, ZoneId zoneId) {
        return ChronoZonedDateTimeImpl.ofInstant(this, instant, zoneId);
    }
}
