// Stand-in for the ad SDK's rewarded video listener (ad services are not rebuilt here).
package com.google.android.gms.ads.reward;

/**
 * Declares none of the SDK's callbacks, such as onRewarded.
 */
public interface RewardedVideoAdListener {
}
