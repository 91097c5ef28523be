/*
 * Declares indexed character access plus a per-index delimiter check.
 */
package unnamed;

public interface IndexedCharSequence {

    boolean isDelimiter(int i);

    int codePointAt(int i);

    char charAt(int i);

    int length();

    CharSequence subSequence(int i, int i2);
}
