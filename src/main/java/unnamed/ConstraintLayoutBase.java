/*
 * Keeps the padding and measured size of a widget group that measures its own children, and drives
 * that measuring through a Measurer taken from the parent layout (cast to ConstraintLayout2, read
 * through K1()). Both measuring methods fill the one shared measureRequest with behaviors and
 * dimensions, pass it to measurer.measure, then copy the measured width, height and baseline back
 * onto the child. The padding setters write raw values and some resolved left/right values right
 * away, and resolvePadding later rewrites the resolved pair from start/end by layout direction.
 * Subclasses supply the placement step through layoutChildren.
 */
package unnamed;

import java.util.HashSet;

/**
 * Base for widget groups that measure their own children, holding their padding and measured size.
 */
public abstract class ConstraintLayoutBase extends ConstraintWidgetGroup {
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int resolvedPaddingLeft = 0;
    private int resolvedPaddingRight = 0;
    private boolean dirty = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * A single request object is reused for every measurement, so after any call its fields hold
     * only the inputs and results of the latest child measured.
     */
    protected MeasureHelpers.MeasureRequest measureRequest = new MeasureHelpers.MeasureRequest();

    /**
     * Filled lazily by measure() on its first call and kept after that; measureChildren does not
     * read this field and looks up its own measurer each time.
     */
    MeasureHelpers.Measurer measurer = null;

    public int getResolvedPaddingLeft() {
        return resolvedPaddingLeft;
    }

    public int getResolvedPaddingRight() {
        return resolvedPaddingRight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    /**
     * Measure the given child with the given behaviors.
     * This calls the parent's Measurer and applies the measured size and baseline to the child.
     */
    protected void measure(
            Aj child,
            Aj.b horizontalBehavior,
            int horizontalDimension,
            Aj.b verticalBehavior,
            int verticalDimension
    ) {
        // The measurer is fetched only while the cached field is still null, so later calls reuse
        // the first one found even if K() changes.
        if (measurer == null && K() != null) {
            measurer = ((ConstraintLayout2)K()).K1();
        }
        MeasureHelpers.MeasureRequest request = measureRequest;
        request.horizontalBehavior = horizontalBehavior;
        request.verticalBehavior = verticalBehavior;
        request.horizontalDimension = horizontalDimension;
        request.verticalDimension = verticalDimension;
        measurer.measure(child, request);

        // Results are copied only after measurer.measure has written them into the request;
        // reading them earlier would give the previous child's values.
        child.l1(request.measuredWidth);
        child.M0(request.measuredHeight);
        child.L0(request.measuredHasBaseline);
        child.B0(request.measuredBaseline);

    }

    /**
     * Measures the children with the parent's measurer.
     * @return false when the parent has no measurer, true otherwise.
     */
    protected boolean measureChildren() {
        // This local measurer hides the cached field and is taken from a0 on every call, so a
        // missing measurer is reported through the false return instead of being cached.
        MeasureHelpers.Measurer measurer = null;
        if (a0 != null) {
            measurer = ((ConstraintLayout2) a0).K1();
        }
        if (measurer == null) {
            return false;
        }
        // Walks L0 at indices below M0, skipping null slots and pH instances.
        for (int i = 0; i < M0; i++) {
            Aj child = L0[i];
            if (child == null) {
                continue;
            }
            if (child instanceof pH) {
                continue;
            }
            Aj.b horizontalBehaviour = child.u(0);
            Aj.b verticalBehaviour = child.u(1);
            // A child whose axes are both MATCH_CONSTRAINT is skipped unless w or x equals 1; for
            // example, MATCH_CONSTRAINT on both axes with w == 1 is still measured.
            if (horizontalBehaviour == Aj.b.MATCH_CONSTRAINT
                    && child.w != 1
                    && verticalBehaviour == Aj.b.MATCH_CONSTRAINT
                    && child.x != 1) {
                continue;
            }
            // Any MATCH_CONSTRAINT axis that gets this far is measured as WRAP_CONTENT, so the
            // child reports its content size on that axis.
            if (horizontalBehaviour == Aj.b.MATCH_CONSTRAINT) {
                horizontalBehaviour = Aj.b.WRAP_CONTENT;
            }
            if (verticalBehaviour == Aj.b.MATCH_CONSTRAINT) {
                verticalBehaviour = Aj.b.WRAP_CONTENT;
            }
            MeasureHelpers.MeasureRequest measureRequest = this.measureRequest;
            measureRequest.horizontalBehavior = horizontalBehaviour;
            measureRequest.verticalBehavior = verticalBehaviour;
            // The current sizes from child.W() and child.x() go in as the dimensions for both
            // axes.
            measureRequest.horizontalDimension = child.W();
            this.measureRequest.verticalDimension = child.x();
            measurer.measure(child, this.measureRequest);
            // Width, height and baseline are applied here; the has-baseline flag that measure()
            // sets through L0 is not written on this path.
            child.l1(this.measureRequest.measuredWidth);
            child.M0(this.measureRequest.measuredHeight);
            child.B0(this.measureRequest.measuredBaseline);
        }
        // Returns true once a measurer exists, even when every child was skipped.
        return true;
    }

    public boolean isDirty() {
        return dirty;
    }

    protected void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setMeasuredSize(int width, int height) {
        measuredWidth = width;
        measuredHeight = height;
    }

    public void setPadding(int padding) {
        paddingRight = padding;
        paddingLeft = padding;
        paddingBottom = padding;
        paddingTop = padding;
        paddingStart = padding;
        paddingEnd = padding;
    }

    public void setPaddingTop(int i) {
        paddingTop = i;
    }

    public void setPaddingEnd(int i) {
        paddingEnd = i;
    }

    /**
     * Also sets the resolved right value at once, which resolvePadding then keeps unless start or
     * end padding is positive.
     */
    public void setPaddingRight(int i) {
        paddingRight = i;
        resolvedPaddingRight = i;
    }

    public void setPaddingBottom(int i) {
        paddingBottom = i;
    }

    public void setPaddingStart(int i) {
        paddingStart=i;
        resolvedPaddingLeft = i;
        resolvedPaddingRight = i;
    }

    public void setPaddingLeft(int i) {
        paddingLeft = i;
        resolvedPaddingLeft = i;
    }

    @Override
    public void onMeasureUpdate(ConstraintLayout2 constraintLayout) {
        markChildrenDirty();
    }

    /**
     * Computes the padding values based on the rtl parameter
     */
    public void resolvePadding(boolean isRtl) {
        // When neither start nor end is positive, the resolved values set by setPaddingLeft/Right
        // stay as they are. Example: start 8, end 0 with isRtl true gives resolved left 0 and
        // right 8; with isRtl false, left 8 and right 0.
        if (paddingStart <= 0 && paddingEnd <= 0) {
            return;
        }
        if (isRtl) {
            resolvedPaddingLeft = paddingEnd;
            resolvedPaddingRight = paddingStart;
        } else {
            resolvedPaddingLeft = paddingStart;
            resolvedPaddingRight = paddingEnd;
        }
    }

    /**
     * Marks all children as dirty
     */
    public void markChildrenDirty() {
        // Calls V0(true) on each non-null child among the first M0 slots of L0.
        for (int i = 0; i < M0; i++) {
            Aj child = L0[i];
            if (child == null) {
                continue;
            }
            child.V0(true);
        }
    }

    /**
     * Convenience function: does this group of widgets contain one of the given widgets?
     */
    public boolean containsWidget(HashSet<Aj> widgets) {
        // Stops at the first child found in the set; null slots match only if the set itself holds
        // null.
        for (int i = 0; i < M0; i++) {
            Aj child = L0[i];
            if (widgets.contains(child)) {
                return true;
            }
        }
        return false;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public abstract void layoutChildren(int left, int top, int right, int bottom);

}
