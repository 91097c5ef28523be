/*
 * Returns java.util.Collections.singletonList(obj), an immutable list holding exactly obj.
 */
package unnamed;

import java.util.List;

public abstract class ListHelper {
    public static List singletonList(Object obj) {
        List list = java.util.Collections.singletonList(obj);
        return list;
    }
}
