/*
 * Exposes a list of items, a completion flag and a resulting keyframe animation.
 */
package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

public interface ResultSource {
  List getItems();

  boolean isComplete();

  BaseKeyframeAnimation getResult();
}
