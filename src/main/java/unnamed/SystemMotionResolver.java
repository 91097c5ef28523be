package unnamed;

import android.content.Context;

/** A {@link MotionResolver} that reduces motion when the animation scale is zero. */
public class SystemMotionResolver implements MotionResolver {

  @Override
  public MotionMode resolveMotion(Context context) {
    // A null context cannot be queried, so it falls back to standard motion.
    if (context != null && AnimationSettings.getAnimationScale(context) == 0) {
      return MotionMode.REDUCED_MOTION;
    }
    return MotionMode.STANDARD_MOTION;
  }
}
