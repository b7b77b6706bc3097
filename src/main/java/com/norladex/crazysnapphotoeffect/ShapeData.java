/*
 * Bundles ten arrays describing a set of shapes (ids, sizes, base positions, path strings, slash
 * flags, initial rotation points and picture sizes) and hands them back through getters. The
 * constructor stores each array reference exactly as given, and every getter returns that same
 * reference, so a change made through any holder is seen by all of them. Nothing checks the arrays
 * for null or for a common length.
 */
package com.norladex.crazysnapphotoeffect;

public class ShapeData {
    double[] widths;
    double[] heights;
    double[] baseX;
    double[] baseY;
    String[] paths;

    Integer[] shapeIds;
    boolean[] slashNeeded;
    Point[] initialRotationPoints;
    double[] picWidths, picHeights;

    /**
     * Parameter order differs from the field declarations: shapeIds comes first, then widths and
     * heights.
     */
    public ShapeData(Integer[] shapeIds, double[] widths, double[] heights, double[] baseX, double[] baseY, String[] paths, boolean[] slashNeeded, Point[] initialRotationPoints, double[] picWidths, double[] picHeights) {
        this.shapeIds = shapeIds;
        this.widths = widths;
        this.heights = heights;
        this.baseX = baseX;
        this.baseY = baseY;
        this.paths = paths;
        this.slashNeeded = slashNeeded;
        this.initialRotationPoints = initialRotationPoints;
        this.picWidths = picWidths;
        this.picHeights = picHeights;
    }

    public Integer[] getShapeIds() {
        return shapeIds;
    }

    public double[] getWidths() {
        return widths;
    }

    public double[] getHeights() {
        return heights;
    }

    public double[] getBaseX() {
        return baseX;
    }

    public double[] getBaseY() {
        return baseY;
    }

    public String[] getPaths() {
        return paths;
    }

    public boolean[] getSlashNeeded() {
        return slashNeeded;
    }

    public Point[] getInitialRotationPoints() {
        return initialRotationPoints;
    }

    public double[] getPicHeights() {
        return picHeights;
    }

    public double[] getPicWidths() {
        return picWidths;
    }
}
