/*
 * A widget container that sizes its children with a measurer taken from its parent
 * ConstraintContainer and keeps several margin and side values. measureChildren measures every
 * non-helper child, treating match-constraint sides as wrap-content, and writes the sizes back.
 * measureChildWith measures one child with behaviours the caller picks. resolveHorizontalSides
 * derives the resolved left and right from leftSpec and rightSpec. Some setters write more than
 * one field, so the margin fields are not independent.
 */
package constraint;

import measurement.BasicMeasurer;

public class ConstraintMeasurer extends WidgetContainer {
    public int baselineMargin = 0;
    public int bottomMargin = 0;
    public boolean dirty = false;
    public int leftMargin = 0;
    public int leftSpec = 0;
    /**
     * One Measure object is reused for every call, so it holds the last child's inputs and
     * results.
     */
    public BasicMeasurer.Measure measure = new BasicMeasurer.Measure();
    /**
     * Cached on first use by measureChildWith; measureChildren never stores it.
     */
    public BasicMeasurer.Measurer measurer = null;
    public int measuredHeight = 0;
    public int measuredWidth = 0;
    public int resolvedLeft = 0;
    public int resolvedRight = 0;
    public int rightSpec = 0;
    public int topMargin = 0;

    @Override // constraint.WidgetContainer
    public void applyLayout(ConstraintContainer constraintWidgetContainer) {
        // Layout here only marks every child dirty.
        invalidateChildren();
    }

    public void setBounds(int i, int i2, int i3, int i4) {
    }

    public void resolveHorizontalSides(boolean z) {
        // Nothing changes unless a spec is positive. With leftSpec 4, rightSpec 0 and z true,
        // resolvedLeft becomes 0 and resolvedRight becomes 4.
        if (this.leftSpec > 0 || this.rightSpec > 0) {
            if (z) {
                this.resolvedLeft = this.rightSpec;
                this.resolvedRight = this.leftSpec;
                return;
            }
            this.resolvedLeft = this.leftSpec;
            this.resolvedRight = this.rightSpec;
        }
    }

    public void invalidateChildren() {
        // Only the first childCount slots are visited, and null slots are skipped.
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget constraintWidget = this.children[i];
            if (constraintWidget != null) {
                constraintWidget.markDirty(true);
            }
        }
    }

    public void measureChildWith(ConstraintWidget constraintWidget, ConstraintWidget.DimensionBehaviour dimensionBehaviour, int i, ConstraintWidget.DimensionBehaviour dimensionBehaviour2, int i2) {
        // The parent must be a ConstraintContainer; with no parent and no cached measurer,
        // measurer stays null and the measure call below throws.
        if (this.measurer == null && getParent() != null) {
            this.measurer = ((ConstraintContainer) getParent()).getMeasurer();
        }
        this.measure.horizontalBehavior = dimensionBehaviour;
        this.measure.verticalBehavior = dimensionBehaviour2;
        this.measure.horizontalDimension = i;
        this.measure.verticalDimension = i2;
        // Unlike measureChildren, this path also copies the has-baseline flag to the child.
        this.measurer.measure(constraintWidget, this.measure);
        constraintWidget.setWidth(this.measure.measuredWidth);
        constraintWidget.setHeight(this.measure.measuredHeight);
        constraintWidget.setHasBaseline(this.measure.measuredHasBaseline);
        constraintWidget.setBaseline(this.measure.measuredBaseline);
    }

    public boolean measureChildren() {
        ConstraintWidget constraintWidget = this.parent;
        // The parent's measurer is fetched on every call; without one, the method returns false
        // and measures nothing.
        BasicMeasurer.Measurer measurer2 = constraintWidget != null ? ((ConstraintContainer) constraintWidget).getMeasurer() : null;
        if (measurer2 == null) {
            return false;
        }
        for (int i = 0; i < this.childCount; i++) {
            ConstraintWidget constraintWidget2 = this.children[i];
            // Helper widgets are never measured.
            if (constraintWidget2 != null && !(constraintWidget2 instanceof HelperWidget)) {
                ConstraintWidget.DimensionBehaviour dimensionBehaviour = constraintWidget2.getDimensionBehaviour(0);
                ConstraintWidget.DimensionBehaviour dimensionBehaviour2 = constraintWidget2.getDimensionBehaviour(1);
                ConstraintWidget.DimensionBehaviour dimensionBehaviour3 = ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
                // A child that is match-constraint on both axes, with neither default equal to 1,
                // is skipped and keeps its size. Otherwise any match-constraint axis is measured
                // as wrap-content.
                if (!(dimensionBehaviour == dimensionBehaviour3 && constraintWidget2.matchConstraintDefaultWidth != 1 && dimensionBehaviour2 == dimensionBehaviour3 && constraintWidget2.matchConstraintDefaultHeight != 1)) {
                    if (dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        dimensionBehaviour = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    if (dimensionBehaviour2 == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                        dimensionBehaviour2 = ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                    }
                    this.measure.horizontalBehavior = dimensionBehaviour;
                    this.measure.verticalBehavior = dimensionBehaviour2;
                    // The child's current size is passed in as the requested dimension.
                    this.measure.horizontalDimension = constraintWidget2.getWidth();
                    this.measure.verticalDimension = constraintWidget2.getHeight();
                    measurer2.measure(constraintWidget2, this.measure);
                    constraintWidget2.setWidth(this.measure.measuredWidth);
                    constraintWidget2.setHeight(this.measure.measuredHeight);
                    constraintWidget2.setBaseline(this.measure.measuredBaseline);
                }
            }
        }
        // True only means a measurer was available, not that any size changed.
        return true;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(boolean z) {
        this.dirty = z;
    }

    public int getMeasuredWidth() {
        return this.measuredWidth;
    }

    public int getMeasuredHeight() {
        return this.measuredHeight;
    }

    public void setMeasuredSize(int i, int i2) {
        this.measuredWidth = i;
        this.measuredHeight = i2;
    }

    /**
     * Sets all six margin and spec fields to one value but leaves resolvedLeft and resolvedRight
     * untouched.
     */
    public void setAllMargins(int i) {
        this.baselineMargin = i;
        this.leftMargin = i;
        this.bottomMargin = i;
        this.topMargin = i;
        this.leftSpec = i;
        this.rightSpec = i;
    }

    public void setTopMargin(int i) {
        this.topMargin = i;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public void setRightSpec(int i) {
        this.rightSpec = i;
    }

    public int getResolvedLeft() {
        return this.resolvedLeft;
    }

    public int getResolvedRight() {
        return this.resolvedRight;
    }

    public void setResolvedLeft(int i) {
        // Also overwrites baselineMargin.
        this.resolvedLeft = i;
        this.baselineMargin = i;
    }

    public void setResolvedRight(int i) {
        this.resolvedRight = i;
        // Also overwrites bottomMargin.
        this.bottomMargin = i;
    }

    public void setLeftSpec(int i) {
        // Sets both resolved sides to the same value, e.g. setLeftSpec(8) gives resolvedLeft =
        // resolvedRight = 8.
        this.leftSpec = i;
        this.resolvedLeft = i;
        this.resolvedRight = i;
    }

    public void setLeftMargin(int i) {
        this.leftMargin = i;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }
}
