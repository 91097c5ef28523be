package unnamed;

/**
 * Records that MainActivity handed its launch on to another activity (splash or tour) and finished.
 */
public class LaunchState {

    private static LaunchState instance;

    private boolean redirected;

    public static LaunchState getInstance() {
        if (instance == null) {
            instance = new LaunchState();
        }
        return instance;
    }

    public void setRedirected(boolean redirected) {
        this.redirected = redirected;
    }
}
