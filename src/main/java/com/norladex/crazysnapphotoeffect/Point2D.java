/*
 * Mutable double coordinate pair; CollageView scales x and y in place.
 */
package com.norladex.crazysnapphotoeffect;

public class Point2D {
    double x, y;
    Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
