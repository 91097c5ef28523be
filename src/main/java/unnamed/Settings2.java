/*
 * Declares a builder API for Settings2 whose constructor, build and setters all throw
 * RuntimeException("Stub!"), so only the signatures are usable and any call fails at runtime.
 */
package unnamed;

public abstract class Settings2 {

    /**
     * Builder class for {@link Settings2} objects.
     */
    public static final class Builder {
        public Builder() {
            throw new RuntimeException("Stub!");
        }

        public Settings2 build() {
            throw new RuntimeException("Stub!");
        }

        public Settings2.Builder setLabel(java.lang.String label) {
            throw new RuntimeException("Stub!");
        }

        public Settings2.Builder setEnabled(boolean enabled) {
            throw new RuntimeException("Stub!");
        }
    }
}
