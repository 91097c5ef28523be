/*
 * Holds the animations of one layer transform (anchor point, position, scale, rotation, skew, skew
 * angle and three opacities) and turns their current values into one Matrix. The constructor
 * builds animations from a TransformModel and leaves null each part the model lacks.
 * applyValueCallback can later fill those gaps or override parts that exist. Callers push time in
 * with setProgress, register the animations with a layer and listeners, then read getMatrix or
 * getMatrixForRepeater. Both of those rebuild and return the same shared matrix field, so each
 * call overwrites the previous result.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import java.util.Collections;

public class AnimatableTransform {
  @Nullable private BaseKeyframeAnimation anchorPoint;
  @Nullable private BaseKeyframeAnimation position;
  @Nullable private BaseKeyframeAnimation scale;
  @Nullable private BaseKeyframeAnimation rotation;
  @Nullable private FloatKeyframeAnimation skew;
  @Nullable private FloatKeyframeAnimation skewAngle;

  @Nullable private BaseKeyframeAnimation opacity;
  @Nullable private BaseKeyframeAnimation startOpacity;
  @Nullable private BaseKeyframeAnimation endOpacity;

  /**
   * Shared by getMatrix and getMatrixForRepeater, so a reference returned by one changes when
   * either is called again.
   */
  private final Matrix matrix = new Matrix();
  /**
   * Taken from the model's auto-orient flag. When true, getMatrix derives rotation from the
   * direction of the position path and ignores the rotation animation.
   */
  private final boolean isDynamic;

  /**
   * Always allocated, so a skew added later through a value callback can use them.
   */
  @Nullable private final Matrix skewMatrix1;
  @Nullable private final Matrix skewMatrix2;
  @Nullable private final Matrix skewMatrix3;
  @Nullable private final float[] skewValues;

  public AnimatableTransform(TransformModel transform) {
    // Each part is created only when the model supplies it. A null field marks an absent part,
    // which addListener, setProgress and the matrix builders skip.
    anchorPoint = transform.getAnchorPoint() == null ? null : transform.getAnchorPoint().createAnimation();
    position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
    scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
    rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
    skew = transform.getSkew() == null ? null : transform.getSkew().createAnimation();
    isDynamic = transform.isAutoOrient();
    if (skew != null) {
      skewMatrix1 = new Matrix();
      skewMatrix2 = new Matrix();
      skewMatrix3 = new Matrix();
      skewValues = new float[9];
    } else {
      skewMatrix1 = new Matrix();
      skewMatrix2 = new Matrix();
      skewMatrix3 = new Matrix();
      skewValues = new float[9];
    }
    skewAngle = transform.getSkewAngle() == null ? null : transform.getSkewAngle().createAnimation();

    if (transform.getOpacity() != null) {
      opacity = transform.getOpacity().createAnimation();
    }
    if (transform.getStartOpacity() != null) {
      startOpacity = transform.getStartOpacity().createAnimation();
    } else {
      startOpacity = null;
    }
    if (transform.getEndOpacity() != null) {
      endOpacity = transform.getEndOpacity().createAnimation();
    } else {
      endOpacity = null;
    }
  }

  /**
   * Zeroes all nine entries so that values written for one skew matrix, such as MSKEW_X, do not
   * leak into the next matrix built from the same array.
   */
  private void resetSkewValues() {
    for(int i = 0; i < 9; i++) {
      skewValues[i] = 0;
    }
  }

  /**
   * Hands every part to the layer, null ones included, in a fixed order: the three opacities
   * first, then the geometric parts.
   */
  public void addAnimationsToLayer(BaseLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
    if (opacity != null) {
      opacity.addUpdateListener(listener);
    }
    if (startOpacity != null) {
      startOpacity.addUpdateListener(listener);
    }
    if (endOpacity != null) {
      endOpacity.addUpdateListener(listener);
    }
    if (anchorPoint != null) {
      anchorPoint.addUpdateListener(listener);
    }
    if (position != null) {
      position.addUpdateListener(listener);
    }
    if (scale != null) {
      scale.addUpdateListener(listener);
    }
    if (rotation != null) {
      rotation.addUpdateListener(listener);
    }
    if (skew != null) {
      skew.addUpdateListener(listener);
    }
    if (skewAngle != null) {
      skewAngle.addUpdateListener(listener);
    }
  }

  /**
   * Returns true when the property is a transform property handled here and false otherwise. A
   * missing part is replaced by a ValueCallbackKeyframeAnimation seeded with a neutral value:
   * (0,0) for points, 0 for rotation and 100 for opacities. A part that exists just takes the
   * callback. A new animation is not registered with a layer or listener here, so
   * addAnimationsToLayer and addListener reach it only if they are called afterwards.
   */
  public boolean applyValueCallback(Object property, @Nullable LottieValueCallback callback) {
    // POSITION_X and POSITION_Y are handled only when position is a SplitPositionAnimation.
    // Otherwise they fall through the remaining checks and the method returns false.
    if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
      if (anchorPoint == null) {
        anchorPoint = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        anchorPoint.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION) {
      if (position == null) {
        position = new ValueCallbackKeyframeAnimation(callback, new PointF());
      } else {
        position.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_POSITION_X && position instanceof SplitPositionAnimation) {
      ((SplitPositionAnimation) position).setXValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_POSITION_Y && position instanceof SplitPositionAnimation) {
      ((SplitPositionAnimation) position).setYValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SCALE) {
      if (scale == null) {
        scale = new ValueCallbackKeyframeAnimation(callback, new FloatSize());
      } else {
        scale.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_ROTATION) {
      if (rotation == null) {
        rotation = new ValueCallbackKeyframeAnimation(callback, 0f);
      } else {
        rotation.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_OPACITY) {
      if (opacity == null) {
        // Seeded with Integer 100, while startOpacity and endOpacity below are seeded with Float
        // 100f.
        opacity = new ValueCallbackKeyframeAnimation(callback, 100);
      } else {
        opacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
      if (startOpacity == null) {
        startOpacity = new ValueCallbackKeyframeAnimation(callback, 100f);
      } else {
        startOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
      if (endOpacity == null) {
        endOpacity = new ValueCallbackKeyframeAnimation(callback, 100f);
      } else {
        endOpacity.setValueCallback(callback);
      }
    } else if (property == LottieProperty.TRANSFORM_SKEW) {
      if (skew == null) {
        // Skew and skew angle are built as a FloatKeyframeAnimation with one keyframe at 0,
        // because the fields have that type and getMatrix reads them through getFloatValue. The
        // callback is set in both the new and the existing case.
        skew = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0f)));
      }
      skew.setValueCallback(callback);
    } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
      if (skewAngle == null) {
        skewAngle = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0f)));
      }
      skewAngle.setValueCallback(callback);
    } else {
      return false;
    }

    return true;
  }

  /**
   * Creates a Matrix based on the current state of the transform
   * This will always return the same Matrix instance. Do not modify it.
   */
  public Matrix getMatrix() {
    // Operations are pre-concatenated, so a point passes through them in the reverse of code
    // order: minus anchor, scale, skew, rotation, then position. Example: with anchor (10,0),
    // scale (2,2) and position (100,50), the anchor (10,0) goes to (0,0), stays (0,0) under scale,
    // and ends at (100,50).
    matrix.reset();

    if (position != null) {
      PointF pos = (PointF) position.getValue();
      // Zero offsets are skipped. The same pattern below skips a unit scale and a zero anchor, so
      // identity parts leave the matrix untouched.
      if (pos != null && (pos.x != 0 || pos.y != 0)) {
        matrix.preTranslate(pos.x, pos.y);
      }
    }

    if (this.isDynamic) {
      if (position != null) {
          // Rotate along the direction of the position path
          float position = this.position.getProgress();
          PointF noRotationPos = (PointF) this.position.getValue();
          float x = noRotationPos.x;
          float y = noRotationPos.y;
          this.position.setProgress(position + 0.0001f);
          PointF rotationPos = (PointF) this.position.getValue();
          this.position.setProgress(position);
          float dx = rotationPos.x - x;
          float dy = rotationPos.y - y;
          double rotationRadians = Math.atan2(dy, dx);
          matrix.preRotate((float) Math.toDegrees(rotationRadians));
      }
    } else if (rotation != null) {
      float rotation;
      // A rotation built for a callback is read through getValue. Any other rotation is cast to
      // FloatKeyframeAnimation and read with getFloatValue.
      if (this.rotation instanceof ValueCallbackKeyframeAnimation) {
        rotation = (Float) this.rotation.getValue();
      } else {
        rotation = ((FloatKeyframeAnimation) this.rotation).getFloatValue();
      }
      if (rotation != 0f) {
        matrix.preRotate(rotation);
      }
    }

    if (skew != null) {
      final float angle;
      if (skewAngle == null) {
        angle = 0;
      } else {
        angle = skewAngle.getFloatValue();
      }

      // Without a skew angle, cos 0 and sin 1 equal the values for angle 0, since cos(90°) = 0 and
      // sin(90°) = 1.
      final float mCos = skewAngle == null ? 0 : (float)Math.cos(Math.toRadians(-angle +90));
      final float mSin = skewAngle == null ? 1 : (float)Math.sin(Math.toRadians(-angle + 90));
      final float aTan = (float)Math.tan(Math.toRadians(skew.getFloatValue()));

      // The three matrices rotate by -(90 - angle) degrees, apply a vertical shear of tan(skew),
      // then rotate back, which shears along the skew-angle direction. Example: skew 45 gives aTan
      // = 1, so the middle matrix maps (1,0) to (1,1).
      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = mCos;
      skewValues[Matrix.MSKEW_X] = mSin;
      skewValues[Matrix.MSKEW_Y] = -mSin;
      skewValues[Matrix.MSCALE_Y] = mCos;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrix1.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = 1;
      skewValues[Matrix.MSKEW_Y] = aTan;
      skewValues[Matrix.MSCALE_Y] = 1;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrix2.setValues(skewValues);

      resetSkewValues();
      skewValues[Matrix.MSCALE_X] = mCos;
      skewValues[Matrix.MSKEW_X] = -mSin;
      skewValues[Matrix.MSKEW_Y] = mSin;
      skewValues[Matrix.MSCALE_Y] = mCos;
      skewValues[Matrix.MPERSP_2] = 1;
      skewMatrix3.setValues(skewValues);

      // Builds skewMatrix3 × skewMatrix2 × skewMatrix1, so points meet skewMatrix1 first. Matrices
      // 2 and 3 are overwritten by these products and rebuilt from skewValues on the next call.
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      matrix.preConcat(skewMatrix3);
    }

    if (scale != null) {
      FloatSize scaleFloat = (FloatSize) scale.getValue();
      if (scaleFloat != null && (scaleFloat.getWidth() != 1 || scaleFloat.getHeight() != 1)) {
        matrix.preScale(scaleFloat.getWidth(), scaleFloat.getHeight());
      }
    }

    if (anchorPoint != null) {
      PointF anchor = (PointF) anchorPoint.getValue();
      if (anchor != null && (anchor.x != 0 || anchor.y != 0)) {
        matrix.preTranslate(-anchor.x, -anchor.y);
      }
    }

    return matrix;
  }

  /**
   * Applies the transform scaled by amount. Position is multiplied by amount, scale is raised to
   * the power amount, and rotation is multiplied by amount around the anchor point. Example: scale
   * 2 with amount 3 gives 8, and position (10,0) gives a shift of 30. Amount 0 yields the
   * identity. Skew, auto-orient and the anchor translation are not used here.
   */
  public Matrix getMatrixForRepeater(float amount) {
    PointF position = this.position == null ? null : (PointF) this.position.getValue();
    FloatSize scale = this.scale == null ? null : (FloatSize) this.scale.getValue();
    matrix.reset();
    if (position != null) {
      matrix.preTranslate(position.x * amount, position.y * amount);
    }
    if (scale != null) {
      matrix.preScale(
          (float)Math.pow(scale.getWidth(), amount),
          (float)Math.pow(scale.getHeight(), amount));
    }
    if (rotation != null) {
      float rotation = (Float) this.rotation.getValue();
      PointF anchorPoint = this.anchorPoint == null ? null : (PointF) this.anchorPoint.getValue();
      matrix.preRotate(
          rotation * amount, anchorPoint == null ? 0 : anchorPoint.x, anchorPoint == null ? 0 : anchorPoint.y);
    }

    return matrix;
  }

  @Nullable public BaseKeyframeAnimation getOpacity() {
    return opacity;
  }

  @Nullable public BaseKeyframeAnimation getStartOpacity() {
    return startOpacity;
  }

  @Nullable public BaseKeyframeAnimation getEndOpacity() {
    return endOpacity;
  }

  /**
   * Reads of the matrix and opacities reflect a new time only after this call.
   */
  public void setProgress(float progress) {
    if (opacity != null) {
      opacity.setProgress(progress);
    }
    if (startOpacity != null) {
      startOpacity.setProgress(progress);
    }
    if (endOpacity != null) {
      endOpacity.setProgress(progress);
    }
    if (anchorPoint != null) {
      anchorPoint.setProgress(progress);
    }
    if (position != null) {
      position.setProgress(progress);
    }
    if (scale != null) {
      scale.setProgress(progress);
    }
    if (rotation != null) {
      rotation.setProgress(progress);
    }
    if (skew != null) {
      skew.setProgress(progress);
    }
    if (skewAngle != null) {
      skewAngle.setProgress(progress);
    }
  }
}
