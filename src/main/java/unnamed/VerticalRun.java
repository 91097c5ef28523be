/*
 * Resolves one widget's vertical placement in a dependency-graph layout solver. Top, bottom and
 * baseline are DependencyNode objects, and the height is resolvedDimension. resolveDimension
 * settles the height when the widget's size or parent already fixes it, and wires each node to the
 * nodes it depends on, either with fixed offsets or with placeholders that wait for the height.
 * apply relies on that wiring: it derives a missing height from a percent, a ratio or the span
 * between targets, then places top and bottom. applyToWidget copies the resolved top into the
 * widget's Y, and the reset methods clear results.
 */
package unnamed;

import unnamed.ConstraintWidget.DimensionBehaviour;

public class VerticalRun extends WidgetRun {
    /**
     * Third node beside the inherited start and end, placed at a baseline-distance offset from
     * start when the widget has a baseline.
     */
    public DependencyNode baseline = new DependencyNode(this);
    /**
     * Stays null unless resolveDimension finds that the widget has a baseline; it is then the
     * length passed in the placeholders tied to the baseline.
     */
    DimensionNode dimension = null;

    public VerticalRun(ConstraintWidget widget) {
        super(widget);
        // Tags the nodes so start is TOP and end is BOTTOM; orientation 1 matches the value this
        // run passes to applyCenter.
        start.type = DependencyNode.Type.TOP;
        end.type = DependencyNode.Type.BOTTOM;
        baseline.type = DependencyNode.Type.BASELINE;
        this.orientation = 1;
    }

    @Override
    public void apply(ResolutionPass pass) {
        // START and END delegate to the inherited helpers and then continue to the checks below.
        // CENTER, set by resolveDimension when both vertical anchors are constrained outside a
        // chain, is handled entirely by applyCenter.
        switch (this.resolutionType) {
            case START:
                applyStart(pass);
                break;
            case END:
                applyEnd(pass);
                break;
            case CENTER:
                applyCenter(pass, this.widget.top, this.widget.bottom, 1);
                return;
            default:
                break;
        }
        // Only a match-constraint height that is ready but not yet resolved is derived here; a
        // fixed or already resolved height skips this step.
        if (this.resolvedDimension.readyToSolve && !this.resolvedDimension.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
            ConstraintWidget parent;
            switch (this.widget.matchConstraintMode) {
                // Mode 2 makes the height a fraction of the parent's resolved height, scaled by
                // the widget's percent height and rounded. Example: parent 400, percent 0.25 gives
                // 100.
                case 2:
                    parent = this.widget.getParent();
                    if (parent != null && parent.verticalRun.resolvedDimension.resolved) {
                        this.resolvedDimension.resolve((int) ((parent.verticalRun.resolvedDimension.value * this.widget.matchConstraintPercentHeight) + 0.5f));
                    }
                    break;
                // Mode 3 derives the height from the resolved width and the widget's ratio, and
                // waits while the width is unresolved. Example: width 300 and ratio 1.5 give 450
                // on side 0 and 200 on side -1 or 1; any other side resolves to 0.
                case 3:
                    if (this.widget.horizontalRun.resolvedDimension.resolved) {
                        int i;
                        switch (this.widget.getDimensionRatioSide()) {
                            case 0:
                                i = (int) ((this.widget.horizontalRun.resolvedDimension.value * this.widget.getDimensionRatio()) + 0.5f);
                                break;
                            case -1:
                            case 1:
                                i = (int) ((this.widget.horizontalRun.resolvedDimension.value / this.widget.getDimensionRatio()) + 0.5f);
                                break;
                            default:
                                i = 0;
                                break;
                        }
                        this.resolvedDimension.resolve(i);
                        break;
                    }
                    break;
            }
        }
        // Runs only when both ends are ready and at least one of start, end and height is still
        // open; once all three are resolved, nothing here changes.
        if (this.start.readyToSolve && this.end.readyToSolve) {
            if (!this.start.resolved || !this.end.resolved || !this.resolvedDimension.resolved) {
                // Handles every case except an unresolved, non-chain match-constraint height with
                // matchConstraintType 0; that one case stretches to fill the span below.
                if (this.resolvedDimension.resolved || this.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT || this.widget.matchConstraintType != 0 || this.widget.isChainPart()) {
                    // With a single source, the open match-constraint height takes the span
                    // between the targets, capped at maxValue. Example: start target 0 with margin
                    // 10 and end target 500 with margin -20 give 470; a maxValue of 400 resolves
                    // it to 400.
                    if (!this.resolvedDimension.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT && this.sourceCount == 1 && this.start.dependencies.size() > 0 && this.end.dependencies.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) this.start.dependencies.get(0);
                        DependencyNode endTarget = (DependencyNode) this.end.dependencies.get(0);
                        int startPos = startTarget.value + this.start.margin;
                        int endPos = endTarget.value + this.end.margin;
                        int value = endPos - startPos;
                        if (value < this.resolvedDimension.maxValue) {
                            this.resolvedDimension.resolve(value);
                        } else {
                            this.resolvedDimension.resolve(this.resolvedDimension.maxValue);
                        }
                    }
                    if (this.resolvedDimension.resolved && this.start.dependencies.size() > 0 && this.end.dependencies.size() > 0) {
                        DependencyNode startTarget = (DependencyNode) this.start.dependencies.get(0);
                        DependencyNode endTarget = (DependencyNode) this.end.dependencies.get(0);
                        int startPos = startTarget.value + this.start.margin;
                        int endPos = endTarget.value + this.end.margin;
                        float bias = this.widget.getVerticalBiasPercent();
                        // When both ends hang off the same node, the margins are dropped and the
                        // widget is centred with bias 0.5.
                        if (startTarget == endTarget) {
                            startPos = startTarget.value;
                            endPos = endTarget.value;
                            bias = 0.5f;
                        }
                        // The leftover space (span minus height) is split by bias, and the added
                        // 0.5 rounds before truncation. Example: startPos 10, endPos 480, height
                        // 200 and bias 0.5 give 10.5 + 135 = 145.5, so top 145 and bottom 345.
                        this.start.resolve((int) ((((float) startPos) + 0.5f + (((float) ((endPos - startPos) - this.resolvedDimension.value)) * bias))));
                        this.end.resolve(this.start.value + this.resolvedDimension.value);
                        return;
                    }
                    // Without targets at both ends, this method leaves the ends unresolved.
                    return;
                }
                // Stretch case: the ends sit exactly at their targets plus margins, and the height
                // is their difference. Example: 10 and 480 give a height of 470.
                DependencyNode startTarget = (DependencyNode) this.start.dependencies.get(0);
                DependencyNode endTarget = (DependencyNode) this.end.dependencies.get(0);
                int startPos = startTarget.value + this.start.margin;
                int endPos = endTarget.value + this.end.margin;
                this.start.resolve(startPos);
                this.end.resolve(endPos);
                this.resolvedDimension.resolve(endPos - startPos);
            }
        }
    }

    /**
     * Builds the dependency edges and resolutionType that apply reads, and resolves the height
     * here when it is already known.
     */
    @Override
    void resolveDimension() {
        // A fixed-size widget resolves its height to its current height before anything else.
        if (this.widget.hasFixedSize) {
            this.resolvedDimension.resolve(this.widget.getHeight());
        }
        if (!this.resolvedDimension.resolved) {
            // The behaviour is read from the widget only on this path; when the height was already
            // resolved, the stored value is used as is.
            this.dimensionBehaviour = this.widget.getDimensionBehaviour();
            if (this.widget.hasBaseline()) {
                this.dimension = new DimensionDependency(this);
            }
            if (this.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT) {
                if (this.dimensionBehaviour == DimensionBehaviour.MATCH_PARENT) {
                    ConstraintWidget parent = this.widget.getParent();
                    // A match-parent height only resolves against a fixed-size parent. The height
                    // is the parent's height minus the top and bottom margins (e.g. 800 - 16 - 24
                    // = 760), and the ends are tied to the parent's ends by those margins.
                    if (!(parent == null || parent.getDimensionBehaviour() != DimensionBehaviour.FIXED)) {
                        int target = (parent.getHeight() - this.widget.top.getMargin()) - this.widget.bottom.getMargin();
                        addTarget(this.start, parent.verticalRun.start, this.widget.top.getMargin());
                        addTarget(this.end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                        this.resolvedDimension.resolve(target);
                        return;
                    }
                }
                if (this.dimensionBehaviour == DimensionBehaviour.FIXED) {
                    this.resolvedDimension.resolve(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehaviour == DimensionBehaviour.MATCH_PARENT) {
            // An already resolved match-parent height under a fixed parent still needs its ends
            // tied to the parent's ends.
            ConstraintWidget parent = this.widget.getParent();
            if (!(parent == null || parent.getDimensionBehaviour() != DimensionBehaviour.FIXED)) {
                addTarget(this.start, parent.verticalRun.start, this.widget.top.getMargin());
                addTarget(this.end, parent.verticalRun.end, -this.widget.bottom.getMargin());
                return;
            }
        }
        // Known height on a fixed-size widget: the ends get direct offsets instead of
        // placeholders, and every branch returns, so the placeholder wiring below is skipped.
        if (this.resolvedDimension.resolved && this.widget.hasFixedSize) {
            if (this.widget.anchors[2].target != null && this.widget.anchors[3].target != null) {
                // In a chain only the margins are recorded, the bottom one negated, and no target
                // edges are added here.
                if (this.widget.isChainPart()) {
                    this.start.margin = this.widget.anchors[2].getMargin();
                    this.end.margin = -this.widget.anchors[3].getMargin();
                } else {
                    DependencyNode startTarget = findTarget(this.widget.anchors[2]);
                    if (startTarget != null) {
                        addTarget(this.start, startTarget, this.widget.anchors[2].getMargin());
                    }
                    DependencyNode endTarget = findTarget(this.widget.anchors[3]);
                    if (endTarget != null) {
                        addTarget(this.end, endTarget, -this.widget.anchors[3].getMargin());
                    }
                    this.start.used = true;
                    this.end.used = true;
                }
                if (this.widget.hasBaseline()) {
                    addTarget(this.baseline, this.start, this.widget.getBaselineDistance());
                    return;
                }
                return;
            } else if (this.widget.anchors[2].target != null) {
                DependencyNode target2 = findTarget(this.widget.anchors[2]);
                if (target2 != null) {
                    addTarget(this.start, target2, this.widget.anchors[2].getMargin());
                    // With only anchors[2] constrained, the end follows at start plus the known
                    // height.
                    addTarget(this.end, this.start, this.resolvedDimension.value);
                    if (this.widget.hasBaseline()) {
                        addTarget(this.baseline, this.start, this.widget.getBaselineDistance());
                        return;
                    }
                    return;
                }
                return;
            } else if (this.widget.anchors[3].target != null) {
                DependencyNode target3 = findTarget(this.widget.anchors[3]);
                if (target3 != null) {
                    addTarget(this.end, target3, -this.widget.anchors[3].getMargin());
                    // With only anchors[3] constrained, the start sits one height above the end,
                    // through a negated offset.
                    addTarget(this.start, this.end, -this.resolvedDimension.value);
                }
                if (this.widget.hasBaseline()) {
                    addTarget(this.baseline, this.start, this.widget.getBaselineDistance());
                    return;
                }
                return;
            } else if (this.widget.anchors[4].target != null) {
                DependencyNode target4 = findTarget(this.widget.anchors[4]);
                if (target4 != null) {
                    addTarget(this.baseline, target4, 0);
                    // Anchored by anchors[4] alone: start sits the baseline distance above the
                    // baseline, and end sits the height below start.
                    addTarget(this.start, this.baseline, -this.widget.getBaselineDistance());
                    addTarget(this.end, this.start, this.resolvedDimension.value);
                    return;
                }
                return;
            } else if (!(this.widget instanceof Guideline) && this.widget.getParent() != null && this.widget.getAnchor(ConstraintAnchor.Type.CENTER).target == null) {
                addTarget(this.start, this.widget.getParent().verticalRun.start, this.widget.getOffset());
                addTarget(this.end, this.start, this.resolvedDimension.value);
                if (this.widget.hasBaseline()) {
                    addTarget(this.baseline, this.start, this.widget.getBaselineDistance());
                    return;
                }
                return;
            } else {
                return;
            }
        } else if (!this.resolvedDimension.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
            // An open match-constraint height gets an edge to whatever it is derived from, and
            // start and end are added as its dependents. Mode 2 depends on the parent's vertical
            // height. Mode 3 depends on this widget's horizontal height, unless the widget is in a
            // chain or its matchConstraintType is 3.
            switch (this.widget.matchConstraintMode) {
                case 2:
                    ConstraintWidget parent = this.widget.getParent();
                    if (parent != null) {
                        this.resolvedDimension.dependencies.add(parent.verticalRun.resolvedDimension);
                        parent.verticalRun.resolvedDimension.dependents.add(this.resolvedDimension);
                        this.resolvedDimension.used = true;
                        this.resolvedDimension.dependents.add(this.start);
                        this.resolvedDimension.dependents.add(this.end);
                    }
                    break;
                case 3:
                    if (!this.widget.isChainPart() && this.widget.matchConstraintType != 3) {
                        this.resolvedDimension.dependencies.add(this.widget.horizontalRun.resolvedDimension);
                        this.widget.horizontalRun.resolvedDimension.dependents.add(this.resolvedDimension);
                        this.resolvedDimension.used = true;
                        this.resolvedDimension.dependents.add(this.start);
                        this.resolvedDimension.dependents.add(this.end);
                        break;
                    }
            }
        } else {
            // Reached when the height is resolved without a fixed size, or isn't match-constraint;
            // this run is added through addDependency.
            this.resolvedDimension.addDependency(this);
        }
        // Same anchor cases as the fixed branch above, but any offset that needs the height is
        // passed to addDependencyChainPlaceholder as resolvedDimension or dimension with a sign of
        // 1 or -1, instead of as a number.
        if (this.widget.anchors[2].target != null && this.widget.anchors[3].target != null) {
            if (this.widget.isChainPart()) {
                this.start.margin = this.widget.anchors[2].getMargin();
                this.end.margin = -this.widget.anchors[3].getMargin();
            } else {
                DependencyNode startTarget2 = findTarget(this.widget.anchors[2]);
                DependencyNode endTarget2 = findTarget(this.widget.anchors[3]);
                if (startTarget2 != null) {
                    startTarget2.addDependency(this);
                }
                if (endTarget2 != null) {
                    endTarget2.addDependency(this);
                }
                // Both ends constrained outside a chain: this run is added to both targets and
                // marked CENTER, so apply hands the whole case to applyCenter.
                this.resolutionType = Type.CENTER;
            }
            if (this.widget.hasBaseline()) {
                addDependencyChainPlaceholder(this.baseline, this.start, 1, this.dimension);
            }
        } else if (this.widget.anchors[2].target != null) {
            DependencyNode target5 = findTarget(this.widget.anchors[2]);
            if (target5 != null) {
                addTarget(this.start, target5, this.widget.anchors[2].getMargin());
                addDependencyChainPlaceholder(this.end, this.start, 1, this.resolvedDimension);
                if (this.widget.hasBaseline()) {
                    addDependencyChainPlaceholder(this.baseline, this.start, 1, this.dimension);
                }
                // A ratio on two match-constraint axes makes the height depend on the horizontal
                // height and records this run as its source.
                if (this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.getDimensionRatio() > 0.0f && this.widget.horizontalRun.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                    this.widget.horizontalRun.resolvedDimension.dependents.add(this.resolvedDimension);
                    this.resolvedDimension.dependencies.add(this.widget.horizontalRun.resolvedDimension);
                    this.resolvedDimension.sourceRun = this;
                }
            }
        } else if (this.widget.anchors[3].target != null) {
            DependencyNode target6 = findTarget(this.widget.anchors[3]);
            if (target6 != null) {
                addTarget(this.end, target6, -this.widget.anchors[3].getMargin());
                // The -1 sign puts the start one height above the end.
                addDependencyChainPlaceholder(this.start, this.end, -1, this.resolvedDimension);
                if (this.widget.hasBaseline()) {
                    addDependencyChainPlaceholder(this.baseline, this.start, 1, this.dimension);
                }
            }
        } else if (this.widget.anchors[4].target != null) {
            DependencyNode target7 = findTarget(this.widget.anchors[4]);
            if (target7 != null) {
                addTarget(this.baseline, target7, 0);
                addDependencyChainPlaceholder(this.start, this.baseline, -1, this.dimension);
                addDependencyChainPlaceholder(this.end, this.start, 1, this.resolvedDimension);
            }
        } else if (!(this.widget instanceof Guideline) && this.widget.getParent() != null) {
            // Without vertical constraints the start is offset from the parent's start; unlike the
            // fixed branch, the center anchor isn't checked here.
            addTarget(this.start, this.widget.getParent().verticalRun.start, this.widget.getOffset());
            addDependencyChainPlaceholder(this.end, this.start, 1, this.resolvedDimension);
            if (this.widget.hasBaseline()) {
                addDependencyChainPlaceholder(this.baseline, this.start, 1, this.dimension);
            }
            if (this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.getDimensionRatio() > 0.0f && this.widget.horizontalRun.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
                this.widget.horizontalRun.resolvedDimension.dependents.add(this.resolvedDimension);
                this.resolvedDimension.dependencies.add(this.widget.horizontalRun.resolvedDimension);
                this.resolvedDimension.sourceRun = this;
            }
        }
        // A height with nothing to wait for, such as one whose derivation edges were never added,
        // is marked ready here.
        if (this.resolvedDimension.dependencies.size() == 0) {
            this.resolvedDimension.readyToSolve = true;
        }
    }

    @Override
    public void applyToWidget() {
        // Only the top is written back, and only once it is resolved; the height isn't applied
        // here.
        if (this.start.resolved) {
            this.widget.setY(this.start.value);
        }
    }

    @Override
    void resetRun() {
        // Full reset: drops the runner as well as the state of each node.
        this.runner = null;
        this.start.reset();
        this.end.reset();
        this.baseline.reset();
        this.resolvedDimension.reset();
        this.resolved = false;
    }

    @Override
    boolean isSimple() {
        // A run counts as simple unless its height is match-constraint with a non-zero
        // matchConstraintMode, such as the percent (2) or ratio (3) modes handled above.
        if (this.dimensionBehaviour != DimensionBehaviour.MATCH_CONSTRAINT || this.widget.matchConstraintMode == 0) {
            return true;
        }
        return false;
    }

    /**
     * Unlike resetRun, this keeps the runner, and for the height it clears only the resolved flag
     * rather than calling reset.
     */
    void resetResolution() {
        this.resolved = false;
        this.start.reset();
        this.start.resolved = false;
        this.end.reset();
        this.end.resolved = false;
        this.baseline.reset();
        this.baseline.resolved = false;
        this.resolvedDimension.resolved = false;
    }

    @Override
    public String toString() {
        return "VerticalRun " + this.widget.getDebugName();
    }
}
