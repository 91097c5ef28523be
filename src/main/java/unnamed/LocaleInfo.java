/*
 * Supplies a language and a time zone id, both declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface LocaleInfo {
    @NotNull
    String getLanguage();
    @NotNull
    String getTimeZoneId();
}
