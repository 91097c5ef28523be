package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Looks up Provider objects by key in a concurrent map that is filled only in the constructor. The
 * shared instance registers one Basic and one Shared provider.
 */
public final class ProviderRegistry {
    private static final ProviderRegistry INSTANCE =
        new ProviderRegistry(new Providers.Basic(), Providers.Shared.INSTANCE);

    private final ConcurrentMap<String, Provider> providers =
        new ConcurrentHashMap<String, Provider>();

    ProviderRegistry(Provider... providers) {
        for (Provider provider : providers) {
            // A provider whose key repeats an earlier one replaces it in the map.
            this.providers.put(provider.getKey(), provider);
        }
    }

    public static ProviderRegistry getInstance() {
        return INSTANCE;
    }

    public Provider getProvider(String key) {
        // An unknown key gives null, as ConcurrentHashMap.get does.
        return providers.get(key);
    }
}
