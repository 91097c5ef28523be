/*
 * Builds an ApiService on each get call. It takes an AuthorizationInterceptor from the given
 * provider, hands it to the module's provideService, and passes the result through
 * Checks.checkNotNull before the cast. The static create and provideInstance methods let the same
 * wiring run without an existing factory.
 */
package unnamed;

public final class ServiceFactory implements Marker {
    private final ServiceModule module;
    private final InstanceProvider providerProvider;

    public ServiceFactory(ServiceModule module, InstanceProvider provider) {
        this.module = module;
        this.providerProvider = provider;
    }

    public static ServiceFactory create(ServiceModule module, InstanceProvider provider) {
        return new ServiceFactory(module, provider);
    }

    public static ApiService provideInstance(ServiceModule module, AuthorizationInterceptor authorizationInterceptor) {
        return (ApiService) Checks.checkNotNull(module.provideService(authorizationInterceptor));
    }

    @Override
    public ApiService get() {
        return provideInstance(this.module, (AuthorizationInterceptor) this.providerProvider.get());
    }
}
