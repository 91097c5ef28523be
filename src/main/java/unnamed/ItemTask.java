/*
 * A final subclass that adds no fields or methods to its superclass.
 */
package unnamed;

import io.grpc.u;

public final class ItemTask extends u {}
