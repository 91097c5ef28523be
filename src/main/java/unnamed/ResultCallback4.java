/*
 * Single-method callback that is handed a WidgetRef together with an int.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(WidgetRef widgetRef, int i);
}
