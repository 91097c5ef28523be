/*
 * The callback contract for a Glide load: a lock object, a ready notice with its data source and
 * cache-key flag, and a failure notice.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceCallback {
    Object getLock();

    void onResourceReady(Resource resource, DataSource dataSource, boolean isLoadedFromAlternateCacheKey);

    void onLoadFailed(GlideException e);
}
