/*
 * Animates a view and its direct children for a slide transition driven by SlideState progress.
 * updateFromState and applyProgress scale the view toward or away from the expanded edge,
 * counter-scaling the children to keep their proportions. animateIn slides the view off that edge
 * and then reapplies progress 0, and resetScale animates all those scales back to 1. The view, the
 * durations and the progress curve come from TransitionBase; updateFromState and resetScale do
 * nothing when its updateState or finishState returns null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class SlideAnimation extends TransitionBase {
    /**
     * Pixel dimensions read once from resources; applyProgress divides them by the current width
     * or height to get scale fractions.
     */
    private final float scaleDistanceX;
    private final float scaleDistanceStart;
    private final float scaleDistanceY;

    public SlideAnimation(View view) {
        super(view);
        final Resources resources = view.getResources();
        scaleDistanceX = resources.getDimension(DimenRes.scaleDistanceX);
        scaleDistanceStart = resources.getDimension(DimenRes.scaleDistanceStart);
        scaleDistanceY = resources.getDimension(DimenRes.scaleDistanceY);
    }

    /**
     * True only if every bit of flag is set after the gravity is resolved against the view's
     * layout direction.
     */
    private boolean hasGravityFlag(int gravity, int flag) {
        return (GravityUtils.getAbsoluteGravity(gravity, ViewDirection.getLayoutDirection(view)) & flag) == flag;
    }

    /**
     * Margin on the expanded edge, or 0 when the layout params carry no margins.
     */
    private int getMarginForEdge(boolean isLeftEdge) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            return isLeftEdge ? m.leftMargin : m.rightMargin;
        } else return 0;
    }

    /**
     * Children are reset too, because applyProgress scales them. Each playTogether call adds to
     * the same set, so everything runs in parallel over resetDuration.
     */
    public void resetScale() {
        if (super.finishState() == null)
            return;

        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));

        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                set.playTogether(ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_X, 1),
                        ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_Y, 1));
            }
        }
        set.setDuration(resetDuration);
        set.start();
    }

    public void animateIn(SlideState state, final int expandedGravity,
                          Animator.AnimatorListener endListener, ValueAnimator.AnimatorUpdateListener updateListener) {
        // Edge 0 marks the reverse direction, which is kept for the progress reset at the end.
        final boolean reverse = state.getEdge() == 0;
        final boolean isLeft = hasGravityFlag(expandedGravity, Gravity.LEFT);
        // The distance is the view's scaled width plus its margin on that side, so the view ends
        // fully past the edge. For example, width 300 at scale 0.9 with margin 16 moves 286 px, to
        // the left when the edge is left.
        final float distance = (view.getWidth() * view.getScaleX()) +
                getMarginForEdge(isLeft);

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{isLeft ? -distance : distance});
        if (updateListener != null)
            animator.addUpdateListener(updateListener);

        animator.setInterpolator(new SlideInterpolator());
        // The duration is interpolated between the start and end durations by the state's
        // progress.
        animator.setDuration(InterpolationUtils.lerpDuration(this.startDuration, endDuration,
                state.getProgress()));

        // Added before endListener, so the translation and scale are restored before the caller's
        // end callback runs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0);
                applyProgress(0, reverse, expandedGravity);
            }
        });

        if (endListener != null)
            animator.addListener(endListener);
        animator.start();
    }

    public void onTransitionStart(SlideState s) {
        super.beginState(s);
    }

    /**
     * savedProgress is first reshaped by interpolateProgress. isScalingOut is true when reverse
     * and isLeft agree: then the width grows by startScale; otherwise it shrinks by endScale. The
     * height always shrinks by scaleYDistance.
     */
    public void applyProgress(float savedProgress, final boolean reverse,
                              final int expandedGravity) {
        final float progress = interpolateProgress(savedProgress);
        final boolean isLeft = hasGravityFlag(expandedGravity, Gravity.LEFT);
        final boolean isScalingOut = reverse == isLeft;

        final int w = view.getWidth();
        final int h = view.getHeight();

        if (w <= 0 || h <= 0) {
            // View hasn't be laid out yet, nothing to do here
            return;
        }

        // Pixel distances become fractions of the current size; for example, a 20 px start
        // distance on a 200 px wide view gives a startScale of 0.1.
        final float startScale = scaleDistanceStart / w;
        final float endScale = scaleDistanceX / w;
        final float scaleYDistance = scaleDistanceY / h;

        // The view scales about its expanded edge, so that edge stays in place.
        view.setPivotX(isLeft ? 0 : w);

        final float scaleXDiff = InterpolationUtils.lerp(0, isScalingOut ? startScale : -endScale, progress);
        view.setScaleX(1 + scaleXDiff);

        final float scaleYDiff = InterpolationUtils.lerp(0, scaleYDistance, progress);
        view.setScaleY(1 - scaleYDiff);

        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final View child = group.getChildAt(i);

                // In child coordinates, w - getRight() + getWidth() equals w - getLeft(), which is
                // the parent's right edge, and -getLeft() is the parent's left edge. The Y pivot
                // is the parent's top edge.
                final float pivotX = isLeft ? w - child.getRight() + child.getWidth() :
                        -child.getLeft();
                child.setPivotX(pivotX);
                child.setPivotY(-child.getTop());

                // children are counter-scaled so their content keeps its proportions
                final float scaleX = isScalingOut ? 1 - scaleXDiff : 1;
                // With scaleXDiff 0.05 and scaleYDiff 0.1 while scaling out, the child gets 0.95
                // and 1.05 / 0.9 * 0.95 ≈ 1.108, so its combined scale is about 0.9975 on both
                // axes. The zero check avoids dividing when the height collapses.
                final float scaleY = (1 - scaleYDiff) != 0 ? (1 + scaleXDiff) / (1 - scaleYDiff) * scaleX : 1;

                child.setScaleX(scaleX);
                child.setScaleY(scaleY);
            }
        }
    }

    /**
     * Skips the update when updateState returns null; otherwise redraws at the state's progress.
     */
    public void updateFromState(SlideState state, int expandedGravity) {
        if (super.updateState(state) == null)
            return;

        final boolean reverse = state.getEdge() == 0;
        applyProgress(state.getProgress(), reverse, expandedGravity);
    }

}
