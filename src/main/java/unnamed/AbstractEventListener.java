/*
 * Base EventHub listener whose measurement-event callback does nothing; subclasses override it as
 * needed.
 */
package unnamed;

public abstract class AbstractEventListener implements EventHub.EventListener {
    @Override
    public void onMeasurementEvent(EventType eventType, int notificationPriority) {

    }
}
