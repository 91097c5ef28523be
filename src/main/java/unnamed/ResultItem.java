/*
 * Immutable value holding a source, items, count, title, price and start and end times. AutoValue
 * generates its implementation as AutoValue_ResultItem, and instances come only from builder().
 */
package unnamed;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ResultItem {
    public abstract Source getSource();
    public abstract List getItems();
    public abstract Integer getCount();
    public abstract String getTitle();
    public abstract Price getPrice();
    public abstract long getStartTime();
    public abstract long getEndTime();

    public static Builder builder() {
        return new AutoValue_ResultItem.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        abstract Builder setCountValue(Integer value);

        abstract Builder setTitleValue(String value);

        public abstract Builder setSource(Source value);

        public abstract Builder setItems(List value);

        public abstract Builder setPrice(Price value);

        /**
         * Boxes the int into the Integer property through the package-private setter, so callers
         * outside the package can set the count only this way.
         */
        public Builder setCount(int value) {
            return setCountValue(value);
        }

        public Builder setTitle(String value) {
            return setTitleValue(value);
        }

        public abstract Builder setStartTime(long value);

        public abstract Builder setEndTime(long value);

        public abstract ResultItem build();
    }
}
