/*
 * Adds only getters over Point2D's x and y and holds no state of its own.
 */
package com.norladex.crazysnapphotoeffect;

/**
 * A pair of doubles read as a size: x is the width and y the height.
 */
public class Point extends Point2D {

    public Point(double width, double height) {
        super(width, height);
    }

    public double getWidth() {
        return x;
    }

    public double getHeight() {
        return y;
    }
}
