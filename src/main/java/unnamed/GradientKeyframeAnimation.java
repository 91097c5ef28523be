/*
 * Animates a gradient over keyframes by blending each keyframe's start and end colors into one
 * reused GradientColor.
 */
package unnamed;

import java.util.List;

public class GradientKeyframeAnimation extends ListAdapterBase<GradientColor> {
    // Cached to avoid allocations.
    private final GradientColor valueCache;

    public GradientKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        // Sizes the cache to the largest start-color count, skipping null start values; keyframes
        // with 3 and 5 colors give arrays of length 5.
        int numColors = 0;
        for (int i = 0; i < keyframes.size(); i++) {
            GradientColor color = keyframes.get(i).startValue;
            if (color != null) {
                numColors = Math.max(numColors, color.getSize());
            }
        }

        valueCache = new GradientColor(new float[numColors], new int[numColors]);
    }

    /**
     * Interpolates between the keyframe's start and end colors into the cached value.
     */
    @Override
    GradientColor interpolate(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        // Every call overwrites and returns the same object.
        valueCache.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return valueCache;
    }
}
