/*
 * Text piece with a measured width and height that can be matched against a line, ignoring case.
 */
package unnamed;

public class TextToken {
    private final String text;
    public final float height;
    public final float width;

    public TextToken(String text, float width, float height) {
        this.text = text;
        this.height = height;
        this.width = width;
    }

    public boolean matchesLine(String line) {
        if (text.equalsIgnoreCase(line)) return true;
        // Also accepts a token that ends in a carriage return, so "Total\r" matches "total".
        if (text.endsWith("\r") && text.substring(0, text.length() - 1).equalsIgnoreCase(line)) return true;
        return false;
    }
}
