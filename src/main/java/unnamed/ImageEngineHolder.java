/*
 * Creates one ImageEngine lazily under the class lock, using the context of the first caller;
 * later calls return that engine and ignore their context.
 */
package unnamed;

import android.content.Context;

public abstract class ImageEngineHolder {
    private static ImageEngine instance;
    static synchronized ImageEngine getInstance(final Context context) {
        if (instance == null) {
            final ImageEngineBuilder builder = new ImageEngineBuilder(null);
            builder.setContextHolder(new ContextHolder(ContextSource.from(context)));
            instance = builder.build();
        }
        return instance;
    }
}
