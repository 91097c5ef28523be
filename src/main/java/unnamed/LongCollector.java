/*
 * Receives long values one at a time through a single add callback.
 */
package unnamed;

public interface LongCollector {
  void add(long value);
}
