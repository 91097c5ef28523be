/*
 * Receives a finish signal, long update values and events from whatever drives it.
 */
package unnamed;

public interface Callback {
	void onFinished();
	void onUpdate(final long value);
	void onEvent(final CallbackEvent event);
}
