package com.norladex.crazysnapphotoeffect;

/**
 * Arrays are stored and returned exactly as passed, with no copying, so writing into an array from
 * a getter changes it for every holder of that array.
 */
public class ShapeData {
    double[] widths;
    double[] heights;
    double[] xPositions;
    double[] yPositions;
    String[] titles;

    Integer[] ids;
    boolean[] enabled;
    Point[] effects;
    double[] margins, alphas;

    /**
     * Each argument is kept by reference. A null argument is stored as null, and its getter then
     * returns null.
     */
    public ShapeData(Integer[] ids, double[] widths, double[] heights, double[] xPositions, double[] yPositions, String[] titles, boolean[] enabled, Point[] effects, double[] margins, double[] alphas) {
        this.ids = ids;
        this.widths = widths;
        this.heights = heights;
        this.xPositions = xPositions;
        this.yPositions = yPositions;
        this.titles = titles;
        this.enabled = enabled;
        this.effects = effects;
        this.margins = margins;
        this.alphas = alphas;
    }

    public Integer[] getShapeIds() {
        return ids;
    }

    public double[] getWidths() {
        return widths;
    }

    public double[] getHeights() {
        return heights;
    }

    public double[] getBaseX() {
        return xPositions;
    }

    public double[] getBaseY() {
        return yPositions;
    }

    public String[] getPaths() {
        return titles;
    }

    public boolean[] getSlashNeeded() {
        return enabled;
    }

    public Point[] getInitialRotationPoints() {
        return effects;
    }

    public double[] getPicHeights() {
        return alphas;
    }

    public double[] getPicWidths() {
        return margins;
    }
}
