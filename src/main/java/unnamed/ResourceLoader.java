package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Contract for loaders: canHandle tests whether a request applies, and load turns a request,
 * target size and options into a LoadResult holding a key, extra entries and an encoder.
 */
public interface ResourceLoader {

    LoadResult load(Object request, int width, int height, DecodeOptions options);

    boolean canHandle(Object request);

    public static class LoadResult {
        public final Digestible key;
        public final List extras;
        public final Encoder encoder;

        public LoadResult(Digestible key, Encoder encoder) {
            // Without extras it uses the shared immutable empty list.
            this(key, Collections.EMPTY_LIST, encoder);
        }

        public LoadResult(Digestible key, List extras, Encoder encoder) {
            this.key = Preconditions.checkNotNull(key);
            this.extras = Preconditions.checkNotNull(extras);
            this.encoder = Preconditions.checkNotNull(encoder);
        }
    }
}
