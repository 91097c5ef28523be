/*
 * Builds a drawing path for an animated ellipse from its size and position animations, and caches
 * that path until either animation changes. The constructor registers both animations with the
 * layer and listens to them. Each update clears the cache and asks the drawable to redraw, and
 * getPath rebuilds lazily on its next call. Trim-path contents that come before this one are
 * gathered in setContents and applied to every rebuilt path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class EllipseContent implements Content, BaseKeyframeAnimation.AnimationListener, KeyPathElement {
  /**
   * Bezier handle length as a fraction of the radius; four cubic curves with handles this long
   * each closely match a quarter of a circle.
   */
  private static final float ELLIPSE_CONTROL_POINT_PERCENTAGE = 0.55228f;

  private final Path path = new Path();
  private final LottieDrawable lottieDrawable;
  private final BaseKeyframeAnimation positionAnimation;
  private final BaseKeyframeAnimation sizeAnimation;
  private final EllipseShapeData shapeData;

  /**
   * False after any animation update, so the next getPath call rebuilds; true after a rebuild
   * until the next update.
   */
  private boolean pathValid;
  private final String name;
  private final TrimPathsCollector trimPathsCollector = new TrimPathsCollector();

  public EllipseContent(LottieDrawable lottieDrawable, BaseLayer layer, EllipseShapeData ellipseShapeData) {
    this.name = ellipseShapeData.getName();
    this.lottieDrawable = lottieDrawable;
    this.sizeAnimation = ellipseShapeData.getSize().createAnimation();
    this.positionAnimation = ellipseShapeData.getPosition().createAnimation();
    this.shapeData = ellipseShapeData;

    layer.addAnimation(this.sizeAnimation);
    layer.addAnimation(this.positionAnimation);

    this.sizeAnimation.addUpdateListener(this);
    this.positionAnimation.addUpdateListener(this);
  }

  @Override public String getName() {
    return name;
  }

  private void invalidatePath() {
    pathValid = false;
    lottieDrawable.invalidateSelf();
  }

  @Override public void onValuesChanged() {
    invalidatePath();
  }

  /**
   * Only contents before this one are considered, and only those whose type is SIMULTANEOUSLY.
   * Each is added to the collector, and this listens to it so that its changes also invalidate the
   * path.
   */
  @Override public void setContents(List contentsBefore, List contentsAfter) {
    for (int i = 0; i < contentsBefore.size(); i++) {
      ListUpdater content = (ListUpdater) contentsBefore.get(i);
      if (content instanceof MergeableContent &&
          ((MergeableContent) content).getType() == MergePathsMode.MergeMode.SIMULTANEOUSLY) {
        MergeableContent mergeableContent = (MergeableContent) content;
        trimPathsCollector.addTrimPath(mergeableContent);
        mergeableContent.addListener(this);
      }
    }
  }

  @Override public Path getPath() {
    if (pathValid) {
      return path;
    }

    path.reset();

    // A hidden shape yields an empty path, which is cached like any other result.
    if (shapeData.isHidden()) {
      pathValid = true;
      return path;
    }

    PointF size = (PointF) sizeAnimation.getValue();

    float halfWidth = size.x / 2f;
    float halfHeight = size.y / 2f;

    // Example: a size of 100 by 60 gives half sizes 50 and 30, and handle lengths of about 27.61
    // and 16.57.
    float controlPointDistanceWidth = halfWidth * ELLIPSE_CONTROL_POINT_PERCENTAGE;
    float controlPointDistanceHeight = ELLIPSE_CONTROL_POINT_PERCENTAGE * halfHeight;

    path.reset();
    // Both branches start at the top point (0, -halfHeight). The reversed branch traces left,
    // bottom, right, while the normal branch traces right, bottom, left, giving the opposite
    // winding direction.
    if (shapeData.isReversed()) {
      path.moveTo(0f, -halfHeight);
      path.cubicTo(0f - controlPointDistanceWidth, -halfHeight, -halfWidth,
          0f - controlPointDistanceHeight, -halfWidth, 0f);
      path.cubicTo(-halfWidth, 0f + controlPointDistanceHeight, 0f - controlPointDistanceWidth,
          halfHeight, 0f, halfHeight);
      path.cubicTo(0f + controlPointDistanceWidth, halfHeight, halfWidth,
          0f + controlPointDistanceHeight, halfWidth, 0f);
      path.cubicTo(halfWidth, 0f - controlPointDistanceHeight, 0f + controlPointDistanceWidth,
          -halfHeight, 0f, -halfHeight);
    } else {
      path.moveTo(0f, -halfHeight);
      path.cubicTo(0f + controlPointDistanceWidth, -halfHeight, halfWidth,
          0f - controlPointDistanceHeight, halfWidth, 0f);
      path.cubicTo(halfWidth, 0f + controlPointDistanceHeight, 0f + controlPointDistanceWidth,
          halfHeight, 0f, halfHeight);
      path.cubicTo(0f - controlPointDistanceWidth, halfHeight, -halfWidth,
          0f + controlPointDistanceHeight, -halfWidth, 0f);
      path.cubicTo(-halfWidth, 0f - controlPointDistanceHeight, 0f - controlPointDistanceWidth, -halfHeight,
          0f, -halfHeight);
    }

    // The ellipse is built around the origin and then moved to the animated position, so position
    // changes never alter the curve's shape.
    PointF position = (PointF) positionAnimation.getValue();
    path.offset(position.x, position.y);

    path.close();

    trimPathsCollector.apply(path);

    pathValid = true;
    return path;
  }

  /**
   * Only ellipse size and position accept callbacks; any other property is ignored.
   */
  @Override public void addValueCallback(Object property, LottieValueCallback callback) {
    if (property == LottieProperty.ELLIPSE_SIZE) {
      sizeAnimation.setValueCallback(callback);
    } else if (property == LottieProperty.POSITION) {
      positionAnimation.setValueCallback(callback);
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath, int depth, List accumulator, KeyPath currentPartialKeyPath) {
    MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }
}
