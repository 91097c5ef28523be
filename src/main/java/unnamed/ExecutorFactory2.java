/*
 * Supplies SessionHandle objects built from four Provider dependencies. The constructor only
 * stores the providers. Each call to get asks all four for a value, casts them to Executor,
 * ExecutorHolder, ConfigHolder and CallbackRunner, and hands them to newInstance in that order.
 * create wraps the constructor, and newInstance builds a handle from ready values without any
 * provider.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory2 implements ValueProvider {

    private final Provider executorProvider;
    private final Provider executorHolderProvider;

    private final Provider configHolderProvider;

    private final Provider callbackRunnerProvider;

    public ExecutorFactory2(Provider executorProvider, Provider executorHolderProvider, Provider configHolderProvider, Provider callbackRunnerProvider) {
        this.executorProvider = executorProvider;
        this.executorHolderProvider = executorHolderProvider;
        this.configHolderProvider = configHolderProvider;
        this.callbackRunnerProvider = callbackRunnerProvider;
    }

    public static ExecutorFactory2 create(Provider executorProvider, Provider executorHolderProvider, Provider configHolderProvider, Provider callbackRunnerProvider) {
        return new ExecutorFactory2(executorProvider, executorHolderProvider, configHolderProvider, callbackRunnerProvider);
    }

    public static SessionHandle newInstance(Executor executor, ExecutorHolder executorHolder, ConfigHolder configHolder, CallbackRunner callbackRunner) {
        return new SessionHandle(executor, executorHolder, configHolder, callbackRunner);
    }

    @Override
    public SessionHandle get() {
        // A provider that yields the wrong type fails here with ClassCastException, not when the
        // factory is constructed.
        return newInstance((Executor) executorProvider.get(), (ExecutorHolder) executorHolderProvider.get(), (ConfigHolder) configHolderProvider.get(), (CallbackRunner) callbackRunnerProvider.get());
    }
}
