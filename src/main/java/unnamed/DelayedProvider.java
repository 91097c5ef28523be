/*
 * A Supplier whose real supplier can arrive after construction, notifying handlers registered
 * before or after that moment. Until provide2 runs, provider holds the internal null supplier, so
 * get returns null, and addListener chains each new handler onto handler under the lock. provide2
 * swaps in the value and detaches the chain under the same lock, then runs the chain outside the
 * lock. Handlers added afterwards are called at once.
 */
package unnamed;

class DelayedProvider implements Supplier, ProviderRegistry2 {
    private static final ProviderRegistry2.AvailabilityHandler NO_OP_LISTENER = ignored -> {
    };
    private static final Supplier NULL_PROVIDER = () -> null;
    private ProviderRegistry2.AvailabilityHandler handler;
    private volatile Supplier provider;

    private DelayedProvider(ProviderRegistry2.AvailabilityHandler listener,
                            Supplier provider) {
        this.handler = listener;
        this.provider = provider;
    }

    static DelayedProvider createEmpty() {
        return new DelayedProvider(NO_OP_LISTENER, NULL_PROVIDER);
    }

    /**
     * The instance starts with a supplier and no handler chain, so addListener calls each handler
     * immediately.
     */
    static DelayedProvider createWithProvider(
            Supplier value) {
        return new DelayedProvider(null, value);
    }

    @Override
    public void addListener(ProviderRegistry2.AvailabilityHandler newHandler) {
        // Fast path: once a supplier is present, a single volatile read avoids taking the lock.
        Supplier current = provider;
        if (current != NULL_PROVIDER) {
            newHandler.onAvailable(current);
            return;
        }

        Supplier v;

        // The supplier is checked again under the lock because provide2 may have set it since the
        // first read. Otherwise the new handler is appended after the existing chain, which keeps
        // registration order.
        synchronized (this) {
            Supplier latest = provider;
            if (latest != NULL_PROVIDER) {
                v = latest;
            } else {
                final ProviderRegistry2.AvailabilityHandler oldImpl = handler;
                handler = value -> {
                    oldImpl.onAvailable(value);
                    newHandler.onAvailable(value);
                };
                v = null;
            }
        }

        // the provider arrived while waiting for the lock
        if (v != null) {
            newHandler.onAvailable(v);
        }
    }

    /**
     * Sets the supplier once; a second call throws. Handlers run on the calling thread after the
     * lock is released, in registration order, starting with the no-op root.
     */
    void provide2(Supplier value) {
        if (provider != NULL_PROVIDER) {
            throw new IllegalStateException("provide() can be called only once.");
        }

        ProviderRegistry2.AvailabilityHandler existingListener;
        synchronized (this) {
            existingListener = handler;
            handler = null;
            provider = value;
        }

        existingListener.onAvailable(value);
    }

    @Override
    public Object get() {
        return provider.get();
    }
}
