/*
 * Every Primary or Secondary instance adds itself to one shared static HashSet during
 * construction. Since equals is not overridden here, identical key and value pairs still form
 * separate entries.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public abstract class Registered {
    private static final Set registry = new HashSet();
    private final String key;
    private final String value;

    Registered(String key, String value) {
        this.key = key;
        this.value = value;
        registry.add(this);
    }

    public static class Primary extends Registered {
        Primary(String key, String value) {
            super(key, value);
        }
    }

    public static class Secondary extends Registered {
        Secondary(String key, String value) {
            super(key, value);
        }
    }
}
