/*
 * Immutable description of one collage piece in layout units: its origin x,y, its width and
 * height, a Point size and a rectangular flag. CollageView multiplies these values by a screen
 * scale to place each piece.
 */
package com.norladex.crazysnapphotoeffect;

public class CollageShape {
    double x, y, width, height;
    /**
     * Space-separated "x,y" vertex pairs, parsed by CollageView.parsePolygon. Only non-rectangular
     * pieces use this.
     */
    String pathData;
    boolean rectangular;
    /**
     * Rectangular pieces take their right and bottom edges from this size rather than from width
     * and height.
     */
    Point size;

    public CollageShape(double x, double y, String pathData, boolean rectangular, Point size, double width, double height) {
        this.x = x;
        this.y = y;
        this.pathData = pathData;
        this.rectangular = rectangular;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getPathData() {
        return pathData;
    }

    public boolean isRectangular() {
        return rectangular;
    }

    public Point getSize() {
        return size;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
