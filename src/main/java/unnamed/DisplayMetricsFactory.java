/*
 * Supplies DisplayMetrics on demand: get() takes the Application from the wrapped Lg0 provider,
 * hands it to the module's f(), and passes the result through
 * NullChecks.checkNotNullProvidesMethod before returning it.
 */
package unnamed;

import android.app.Application;
import android.util.DisplayMetrics;

public final class DisplayMetricsFactory implements Lg0 {
    private final AppModule module;
    private final Lg0 applicationProvider;

    public DisplayMetricsFactory(AppModule module, Lg0 provider) {
        this.module = module;
        this.applicationProvider = provider;
    }

    public static DisplayMetricsFactory create(AppModule appModule, Lg0 provider) {
        return new DisplayMetricsFactory(appModule, provider);
    }

    public static DisplayMetrics provideDisplayMetrics(AppModule appModule, Application application) {
        // The cast keeps the caller's return type; the null check runs before the value leaves
        // this method.
        return (DisplayMetrics) NullChecks.checkNotNullProvidesMethod(appModule.f(application));
    }

    @Override
    public DisplayMetrics get() {
        return provideDisplayMetrics(this.module, (Application) this.applicationProvider.get());
    }
}
