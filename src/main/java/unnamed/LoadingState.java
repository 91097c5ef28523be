package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide "an account is being set up" flag, set by the splash before it creates a guest account.
 */
public class LoadingState extends MutableLiveData<Boolean> {

    private static LoadingState instance;

    public static LoadingState getInstance() {
        if (instance == null) {
            instance = new LoadingState();
        }
        return instance;
    }
}
