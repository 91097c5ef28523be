/*
 * Static equality checks for byte, int, long and short arrays, each handing off to
 * java.util.Arrays.equals.
 */
package unnamed;

import java.util.Arrays;

class ArrayEqualityUtils extends BaseUtils {
    public ArrayEqualityUtils() {
    }

    public static boolean equalsBytes(byte[] a1, byte[] a2) {
        // Arrays.equals treats two null arrays as equal and a null against a non-null array as
        // unequal.
        return Arrays.equals(a1 == null ? null : a1, a2 == null ? null : a2);
    }

    public static boolean equalsInts(int[] a1, int[] a2) {
        return Arrays.equals(a1 == null ? null : a1, a2 == null ? null : a2);
    }

    public static boolean equalsLongs(long[] a1, long[] a2) {
        return Arrays.equals(a1 == null ? null : a1, a2 == null ? null : a2);
    }

    public static boolean equalsShorts(short[] a1, short[] a2) {
        return Arrays.equals(a1 == null ? null : a1, a2 == null ? null : a2);
    }
}
