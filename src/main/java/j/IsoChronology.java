/*
 * Provides the ISO-8601 calendar as one shared instance. Date, date-time and zoned date-time
 * creation go to the LocalDate, LocalDateTime and ZonedDateTime factories, with the return types
 * narrowed to match. Serialization goes through writeReplace in the superclass, and readObject
 * rejects reading the object straight from a stream.
 */
package j$.time.chrono;

import j$.time.Instant;
import j$.time.LocalDate;
import j$.time.LocalDateTime;
import j$.time.ZoneId;
import j$.time.ZonedDateTime;
import j$.time.temporal.ChronoField;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.ValueRange;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class IsoChronology
        extends AbstractChronology
        implements Serializable {
    public static final IsoChronology INSTANCE;
    private static final long serialVersionUID = -1440403870442975015L;

    static {
        // This is the sole instance; the final class and private constructor keep other code from
        // making more.
        INSTANCE = new IsoChronology();
    }

    private IsoChronology() {
    }

    private void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization via serialization delegate");
    }

    @Override
    public LocalDate date(int n, int n2, int n3) {
        return LocalDate.of(n, n2, n3);
    }

    @Override
    public LocalDate date(TemporalAccessor temporalAccessor) {
        return LocalDate.from(temporalAccessor);
    }

    @Override
    public IsoEra eraOf(int n) {
        return IsoEra.of(n);
    }

    @Override
    public String getCalendarType() {
        return "iso8601";
    }

    @Override
    public String getId() {
        return "ISO";
    }

    @Override
    public boolean isLeapYear(long l) {
        // (3L & l) == 0 tests divisibility by 4 through the low two bits, which also holds for
        // negative years. Examples: 2024 gives true; 1900 is divisible by 100 but not by 400, so
        // it gives false; 2000 gives true.
        return (3L & l) == 0L && (l % 100L != 0L || l % 400L == 0L);
    }

    @Override
    public LocalDateTime localDateTime(TemporalAccessor temporalAccessor) {
        return LocalDateTime.from(temporalAccessor);
    }

    @Override
    public ValueRange range(ChronoField chronoField) {
        // ISO uses each field's own default range, with no calendar-specific limits.
        return chronoField.range();
    }

    @Override
    Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public ZonedDateTime zonedDateTime(Instant instant, ZoneId zoneId) {
        return ZonedDateTime.ofInstant(instant, zoneId);
    }
}
