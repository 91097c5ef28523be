/*
 * Holds one string and prints it in angle brackets; for example, "ab" prints as "<ab>".
 */
package unnamed;

public final class BracketedText {
  public final String text;

  public BracketedText(String text) {
    this.text = text;
  }

  @Override public String toString() {
    return "<" + text + ">";
  }
}
