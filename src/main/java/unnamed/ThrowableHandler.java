/*
 * Kotlin Function1 base whose subclasses must also supply handleError for throwables.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class ThrowableHandler implements Function1 {

    public abstract void handleError(Throwable throwable);

}
