/*
 * Supplies an Executor from an ExecutorModule on each get call. The module's executor goes through
 * Checks.checkNotNull and is then cast and returned; the static methods run the same wiring
 * without an instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements Marker {
    private final ExecutorModule module;

    public ExecutorFactory(ExecutorModule module) {
        this.module = module;
    }

    public static ExecutorFactory create(ExecutorModule module) {
        return new ExecutorFactory(module);
    }

    public static Executor provideExecutor(ExecutorModule module) {
        return (Executor) Checks.checkNotNull(module.executor());
    }

    @Override
    public Executor get() {
        return provideExecutor(this.module);
    }
}
