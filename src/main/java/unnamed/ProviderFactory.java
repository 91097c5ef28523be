/*
 * Builds a CoroutineService from five injected providers. Each get() call reads the first four
 * providers and hands the fifth provider to LazyValues.of instead of calling its get(). The static
 * create method builds a service directly from values that are already resolved. The static of
 * method is an alternative to the constructor.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ProviderFactory implements BindingFactory<CoroutineService> {
    private final Provider<CoroutineContext> contextProvider;
    private final Provider<ServiceClient> clientProvider;
    private final Provider<ServiceConfig> configProvider;
    private final Provider<ServiceStore> storeProvider;
    /**
     * Declared as a raw Provider and never read here with get(); it is only wrapped by
     * LazyValues.of in get().
     */
    private final Provider lazyValueProvider;

    public ProviderFactory(Provider<CoroutineContext> contextProvider, Provider<ServiceClient> clientProvider,
                           Provider<ServiceConfig> configProvider, Provider<ServiceStore> storeProvider,
                           Provider lazyValueProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.storeProvider = storeProvider;
        this.lazyValueProvider = lazyValueProvider;
    }

    // Static factory method that takes provider arguments
    public static ProviderFactory of(Provider<CoroutineContext> contextProvider,
                                     Provider<ServiceClient> clientProvider,
                                     Provider<ServiceConfig> configProvider,
                                     Provider<ServiceStore> storeProvider,
                                     Provider lazyValueProvider) {
        return new ProviderFactory(contextProvider, clientProvider, configProvider, storeProvider, lazyValueProvider);
    }

    public static CoroutineService create(CoroutineContext coroutineContext,
                                          ServiceClient client,
                                          ServiceConfig config,
                                          ServiceStore store,
                                          LazyValue lazyValue) {
        // Each call constructs a new service, so nothing is cached here.
        return new CoroutineService(coroutineContext, client, config, store, lazyValue);
    }

    @Override
    public CoroutineService get() {
        // Every get() queries the providers again and returns a distinct CoroutineService
        // instance.
        return create(contextProvider.get(), clientProvider.get(), configProvider.get(), storeProvider.get(),
                LazyValues.of(lazyValueProvider));
    }
}
