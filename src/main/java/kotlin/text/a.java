/*
 * Character helpers: c turns a decimal digit char into its value and throws
 * IllegalArgumentException when digitOf reports a negative result, and d compares two chars,
 * optionally ignoring case by matching their upper-case forms and then their lower-case forms.
 */
package kotlin.text;

class a extends CharsKt__CharJVMKt {
    public static int c(char c) {
        int charToDigit = CharsKt__CharJVMKt.digitOf(c, 10);
        if (charToDigit < 0) {
            throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
        }
        return charToDigit;
    }

    public static final boolean d(char c, char c2, boolean ignoreCase) {
        if (c == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        if (upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2)) {
            return true;
        }
        return false;
    }

    public a() {
    }
}
