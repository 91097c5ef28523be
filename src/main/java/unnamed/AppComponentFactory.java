/*
 * Builds Loader, Presenter, Repository and DeviceBinder objects, giving each the AppContainer
 * received at construction, so they all share that one container. The analytics tracker goes only
 * into Loader, and the settings object is only handed out through getSettings.
 */
package unnamed;

import android.app.Application;

public class AppComponentFactory {

    private final AppContainer appContainer;

    private final AppSettings settings;

    private final AnalyticsTracker analytics;

    public AppComponentFactory(AppContainer appContainer, AppSettings settings, AnalyticsTracker analytics) {
        this.appContainer = appContainer;
        this.settings = settings;
        this.analytics = analytics;
    }

    Loader createLoader(Provider helpFirestore, Application app, AbTestRegistry abTests) {
        return new Loader(helpFirestore, appContainer, app, analytics, abTests);
    }

    Presenter createPresenter(Repository repository, EventBinder binder) {
        return new Presenter(appContainer, repository, binder);
    }

    AppContainer getCore() {
        return appContainer;
    }

    AppSettings getSettings() {
        return settings;
    }

    Repository createRepository() {
        return new Repository(appContainer);
    }

    DeviceBinder createBinder(Repository repository) {
        return new DeviceBinder(repository);
    }
}
