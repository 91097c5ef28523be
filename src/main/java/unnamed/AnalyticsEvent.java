/*
 * Describes an analytics event whose attributes are kept as a string-to-string map and read back
 * through typed getters that fall back to defaults when a key is absent. Both builder() and
 * toBuilder() return an AnalyticsEventImpl.Builder that holds its own HashMap of attributes. The
 * put methods write into that map as decimal or plain strings, and build() turns the builder into
 * an event. Because toBuilder() copies the attributes into a new map, changing the builder leaves
 * the source event's attributes untouched.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsEvent {

    public abstract Integer getSessionId();

    public abstract String getKey();

    public abstract EventType getType();

    public abstract long getTimestamp();

    public abstract long getTimeMillis();

    public abstract String getName();

    public abstract byte[] getPayload();

    public abstract byte[] getExtras();

    public abstract Integer getCode();

    protected abstract Map<String, String> getAttributes();

    public final String getString(String key) {
        final String value = getAttributes().get(key);
        // HashMap returns null for an absent key, so an absent key reads as an empty string, and
        // so does a key stored with a null value.
        return value == null ? "" : value;
    }

    public final int getInt(String key) {
        final String value = getAttributes().get(key);
        // An absent key yields 0. A present value must parse as an int: "12" gives 12, while "abc"
        // or a value beyond int range makes Integer.valueOf throw NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }

    public final long getLong(String key) {
        final String value = getAttributes().get(key);
        // Works the same as getInt but parses as long, so a value such as "3000000000", which
        // getInt would reject, reads correctly here.
        return value == null ? 0 : Long.valueOf(value);
    }

    public final Map<String, String> getUnmodifiableAttributes() {
        // Collections.unmodifiableMap wraps the map as a read-only view rather than a snapshot, so
        // later changes to the underlying map still show through it.
        return Collections.unmodifiableMap(getAttributes());
    }

    public static Builder builder() {
        // Seeds an empty mutable map so that putInt, putLong and putString have a map to write
        // into from the first call.
        return new AnalyticsEventImpl.Builder()
            .setAttributes(new HashMap<String, String>());
    }

    public Builder toBuilder() {
        // Attributes go into a new HashMap, so puts on the returned builder do not alter this
        // event's map.
        return new AnalyticsEventImpl.Builder()
            .setKey(getKey())
            .setSessionId(getSessionId())
            .setCode(getCode())
            .setName(getName())
            .setPayload(getPayload())
            .setExtras(getExtras())
            .setType(getType())
            .setTimestamp(getTimestamp())
            .setTimeMillis(getTimeMillis())
            .setAttributes(new HashMap<>(getAttributes()));
    }

    public static abstract class Builder {

        public abstract AnalyticsEvent build();

        protected abstract Builder setAttributes(Map<String, String> attributes);

        protected abstract Map<String, String> attributes();

        public abstract Builder setSessionId(Integer value);

        public abstract Builder setKey(String value);

        public abstract Builder setTimeMillis(long value);

        public abstract Builder setName(String value);

        public abstract Builder setCode(Integer value);

        public abstract Builder setExtras(byte[] value);

        public abstract Builder setPayload(byte[] value);

        public abstract Builder setTimestamp(long value);

        public abstract Builder setType(EventType value);

        /**
         * The value is stored as its decimal string, e.g. putInt("n", -5) stores "-5", which
         * getInt("n") later parses back to -5.
         */
        public final Builder putInt(String key, int value) {
            attributes().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putLong(String key, long value) {
            attributes().put(key, String.valueOf(value));
            return this;
        }

        public final Builder putString(String key, String value) {
            attributes().put(key, value);
            return this;
        }

    }

}
