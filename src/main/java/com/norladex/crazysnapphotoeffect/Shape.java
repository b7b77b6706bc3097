/*
 * Holds one collage layout as ActivityCrazyEffect.loadShape builds it, each id taking an equal
 * share of the paths as its pieces.
 */
package com.norladex.crazysnapphotoeffect;

/**
 * One collage layout: its id, its design size and the pieces the photo is clipped into.
 */
public class Shape {
    int id;
    double width, height;
    CollageShape[] pieces;

    public Shape(int id, double width, double height, CollageShape[] pieces) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.pieces = pieces;
    }

    /**
     * Returns the stored array itself, so changes made through it reach this shape.
     */
    public CollageShape[] getPieces() {
        return pieces;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
