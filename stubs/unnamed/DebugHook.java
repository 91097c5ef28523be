/*
 * Stands in for the debug build's network hook (its source is not in the first commit; ApiClient
 * adds it only when FeatureFlags.isEnabled(), which is false in this build): it passes every
 * request on unchanged.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class DebugHook implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
