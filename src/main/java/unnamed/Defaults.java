/*
 * Holds one shared instance and no state; the private constructor keeps INSTANCE unique.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Defaults {

    @NotNull
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
    }
}
