/*
 * Returns the lowest four bits of an int, so 0x3A gives 0xA.
 */
package unnamed;

public abstract class  NibbleUtils {
    public static int lowNibble(int value) {
        return value & 0xF;
    }
}
