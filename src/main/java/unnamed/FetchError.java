/*
 * Protobuf-lite enum of fetch failure kinds, where each constant carries the wire number that
 * getNumber returns. forNumber is the only mapping from numbers to constants, and both the
 * EnumLiteMap and the verifier delegate to it, so a new constant also needs a matching case there.
 */
package unnamed;

import com.google.protobuf.Internal;

public enum FetchError implements Internal.EnumLite {
    /**
     * <code>UNSPECIFIED_FETCH_ERROR = 0;</code>
     */
    UNSPECIFIED_FETCH_ERROR(0),
    /**
     * <code>SERVER_ERROR = 1;</code>
     */
    SERVER_ERROR(1),
    /**
     * <code>CLIENT_ERROR = 2;</code>
     */
    CLIENT_ERROR(2),
    /**
     * <code>NETWORK_ERROR = 3;</code>
     */
    NETWORK_ERROR(3),
    ;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * Numbers outside 0 to 3 give null, and there is no constant for unrecognized values, so
     * forNumber(7) returns null and callers must handle it.
     */
    public static FetchError forNumber(int value) {
        switch (value) {
            case 0:
                return UNSPECIFIED_FETCH_ERROR;
            case 1:
                return SERVER_ERROR;
            case 2:
                return CLIENT_ERROR;
            case 3:
                return NETWORK_ERROR;
            default:
                return null;
        }
    }

    private static final Internal.EnumLiteMap valueFinder =
            new Internal.EnumLiteMap() {
                @Override
                public FetchError findValueByNumber(int number) {
                    return FetchError.forNumber(number);
                }
            };

    /**
     * 內部單例驗證器，用來檢查合法的 FetchError 編號。
     */
    public static Internal.EnumVerifier internalGetVerifier() {
        return FetchErrorVerifier.INSTANCE;
    }

    private static final class FetchErrorVerifier implements Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new FetchErrorVerifier();

        @Override
        public boolean isInRange(int number) {
            // A number counts as valid exactly when forNumber finds a constant, so isInRange(2) is
            // true and isInRange(4) is false.
            return FetchError.forNumber(number) != null;
        }
    }

    private final int value;

    private FetchError(int value) {
        this.value = value;
    }
}
