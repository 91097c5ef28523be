/*
 * Glide disk LRU cache factory whose cache directory is a named subfolder of the app's cache
 * directory.
 */
package unnamed;

import android.content.Context;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;

import java.io.File;

@SuppressWarnings("WeakerAccess")
public final class ImageDiskCacheFactory extends DiskLruCacheFactory {

    public ImageDiskCacheFactory(Context context) {
        // Defaults to the folder "image_manager_disk_cache" and 250 * 1024 * 1024 = 262,144,000
        // bytes.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }

    public ImageDiskCacheFactory(final Context context, final String diskCacheName, long diskCacheSize) {
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
