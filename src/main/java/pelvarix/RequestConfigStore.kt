/*
 * Holds one shared, mutable RequestConfiguration for the process, starting as a default-built one;
 * getInstance creates the store lazily under double-checked locking.
 */
package pelvarix

import com.evrerio.ads.RequestConfiguration

class RequestConfigStore private constructor() {
    var requestConfiguration = RequestConfiguration.Builder()
        .build()

    companion object {
        @Volatile
        private var instance: RequestConfigStore? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: RequestConfigStore().also {
                    instance = it
                }
            }
    }
}
