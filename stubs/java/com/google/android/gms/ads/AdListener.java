// Stand-in for the ad SDK's ad listener (ad services are not rebuilt here).
package com.google.android.gms.ads;

/**
 * Declares none of the SDK listener's callbacks, such as onAdLoaded.
 */
public abstract class AdListener {
}
