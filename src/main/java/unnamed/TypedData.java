/*
 * Wraps either a string or a byte array together with an array of MessagePort values, tagged by
 * which constructor built it. getString checks the tag first and throws IllegalStateException when
 * the payload is bytes.
 */
package unnamed;

import java.util.Objects;

public class TypedData {
    private static final int STRING = 0;
    private static final int ARRAY_BUFFER = 1;
    private final String stringData;
    private final byte[] byteData;
    private final MessagePort[] accessors;
    private final int type;

    public TypedData(String data, MessagePort[] ports) {
        stringData = data;
        byteData = null;
        accessors = ports;
        type = STRING;
    }

    public TypedData(byte[] data, MessagePort[] ports) {
        // Byte data must be non-null, while the string constructor accepts null.
        byteData = Objects.requireNonNull(data);
        stringData = null;
        accessors = ports;
        type = ARRAY_BUFFER;
    }

    private void checkType(int t) {
        if (t != type) {
            // The message names the stored kind first: calling getString on byte data gives
            // "ArrayBuffer expected, but got String".
            throw new IllegalStateException("Wrong data accessor type detected. " + typeName(type)
                    + " expected, but got " + typeName(t));
        }
    }

    private String typeName(int t) {
        switch (t) {
            case STRING:
                return "String";
            case ARRAY_BUFFER:
                return "ArrayBuffer";
            default:
                return "Unknown";
        }
    }

    public String getString() {
        checkType(STRING);
        return stringData;
    }
}
