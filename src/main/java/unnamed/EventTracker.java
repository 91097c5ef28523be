package unnamed;

/**
 * The app's analytics under another name: see Analytics.
 */
public class EventTracker extends Analytics {
}
