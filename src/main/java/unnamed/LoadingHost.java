package unnamed;

/**
 * An activity that shows the loading overlay for its fragments (BaseFragment.showLoading/hideLoading).
 */
public interface LoadingHost {

    void show();

    void hide();
}
