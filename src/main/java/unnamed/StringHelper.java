/*
 * Forwards two nullable path strings unchanged to StringCombiner.combine and returns its result.
 */
package unnamed;

import androidx.annotation.Nullable;

public abstract class StringHelper {

    public static String combine(@Nullable String path1, @Nullable String path2) {
        return StringCombiner.combine(path1, path2);
    }
}
