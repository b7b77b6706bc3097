// Stand-in for the ad SDK's interstitial engine behind com.google.android.gms.ads.InterstitialAd
// (ad services are not rebuilt here): it never loads an ad, so it never has one to show.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class InterstitialAdDelegate {

    public InterstitialAdDelegate(Context context) {
    }

    public final void setAdListener(AdListener listener) {
    }

    public final void setAdClickListener(AdClickListener listener) {
    }

    public final void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public final void setAdUnitId(String adUnitId) {
    }

    /** Loads the request: nothing is ever loaded. */
    public final void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad is loaded: never. */
    public final boolean isLoaded() {
        return false;
    }

    /** Shows the ad: there is never one to show. */
    public final void show() {
    }

    public final void a(boolean rewardBasedVideoAd) {
    }

    public final void setImmersiveMode(boolean immersiveMode) {
    }
}
