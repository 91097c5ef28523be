/*
 * Declares a continuation-based load call and access to its data flow.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface DataLoader {

    Object load(Function2 loader, Continuation cont);

    DataFlow getData();
}
