package unnamed;

/**
 * Records that MainActivity handed its launch on to another activity (splash or tour) and finished,
 * and that the splash failed to convert an older token in this launch, so MainActivity stays.
 */
public class LaunchState {

    private static LaunchState instance;

    private boolean redirected;

    private boolean convertFailed;

    public static LaunchState getInstance() {
        if (instance == null) {
            instance = new LaunchState();
        }
        return instance;
    }

    public void setRedirected(boolean redirected) {
        this.redirected = redirected;
    }

    public boolean isConvertFailed() {
        return convertFailed;
    }

    public void setConvertFailed(boolean convertFailed) {
        this.convertFailed = convertFailed;
    }
}
