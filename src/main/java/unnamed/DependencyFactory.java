/*
 * Assembles an UploadRunner from nine injected providers. The constructor only stores them. Each
 * get() call asks every provider for a value, casts it to the matching parameter type and passes
 * all nine, in the same order, to newInstance, which always builds a new UploadRunner. Nothing is
 * resolved until get() runs.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DependencyFactory implements ValueProvider {
    private final Provider contextProvider;
    private final Provider backendProvider;
    private final Provider eventStoreProvider;
    private final Provider schedulerProvider;
    private final Provider executorProvider;
    private final Provider guardProvider;
    private final Provider timeSourceProvider;
    private final Provider secondTimeSourceProvider;
    private final Provider metricsProvider;

    /**
     * Arguments are taken by position. The seventh and eighth both feed TimeSource parameters, so
     * swapping them still compiles but exchanges the two time sources.
     */
    public DependencyFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        this.contextProvider = provider;
        this.backendProvider = provider2;
        this.eventStoreProvider = provider3;
        this.schedulerProvider = provider4;
        this.executorProvider = provider5;
        this.guardProvider = provider6;
        this.timeSourceProvider = provider7;
        this.secondTimeSourceProvider = provider8;
        this.metricsProvider = provider9;
    }

    public static DependencyFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        return new DependencyFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    /**
     * Usable without providers when the nine dependencies are already at hand.
     */
    public static UploadRunner newInstance(Context context, BackendLookup backend, EventQueueStore eventStore, TaskScheduler scheduler, Executor executor, LockGuard guard, TimeSource timeSource, TimeSource secondTimeSource, MetricsRecorder metrics) {
        return new UploadRunner(context, backend, eventStore, scheduler, executor, guard, timeSource, secondTimeSource, metrics);
    }

    @Override
    public UploadRunner get() {
        // Providers are untyped, so a provider that yields the wrong type fails here with a
        // ClassCastException rather than when the factory is created.
        return newInstance((Context) this.contextProvider.get(), (BackendLookup) this.backendProvider.get(), (EventQueueStore) this.eventStoreProvider.get(), (TaskScheduler) this.schedulerProvider.get(), (Executor) this.executorProvider.get(), (LockGuard) this.guardProvider.get(), (TimeSource) this.timeSourceProvider.get(), (TimeSource) this.secondTimeSourceProvider.get(), (MetricsRecorder) this.metricsProvider.get());
    }
}
