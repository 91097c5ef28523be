/*
 * Package-private abstract layer that passes its list straight to ListBackedBase.
 */
package unnamed;

import java.util.List;

abstract class ListAdapterBase extends ListBackedBase {

    ListAdapterBase(List keyframes) {
        super(keyframes);
    }
}
