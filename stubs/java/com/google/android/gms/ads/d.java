// Stand-in for the ad SDK's banner size (ad services are not rebuilt here).
package com.google.android.gms.ads;

public final class d {
    /** The standard 320x50 banner. */
    public static final d a = new d(320, 50);

    private final int width, height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
