// Stand-in for the ad SDK's banner size (ad services are not rebuilt here).
package com.google.android.gms.ads;

/**
 * Carries no width or height; the SDK's BANNER is 320 by 50 dp.
 */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
