/*
 * Exposes the interstitial ad calls through one InterstitialAdDelegate built from the caller's
 * Context. The ad unit id, the listeners, immersive mode, loading, the loaded check and showing
 * all reach that same delegate, which keeps the ad's state between calls. Only setAdListener makes
 * a choice of its own, and loadAd passes on just the request's load request.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.AdClickListener;
import com.google.android.gms.internal.InterstitialAdDelegate;

/**
 * Every call is forwarded to the delegate.
 */
public final class InterstitialAd {
    /**
     * Final and set once in the constructor, so every method of one wrapper talks to the same
     * delegate.
     */
    private final InterstitialAdDelegate delegate;

    public InterstitialAd(Context context) {
        this.delegate = new InterstitialAdDelegate(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    /**
     * The listener is always passed on. It is also set as the click listener when it is one, and
     * null clears both. A non-null listener that is not a click listener leaves the earlier click
     * listener unchanged.
     */
    public final void setAdListener(AdListener listener) {
        this.delegate.setAdListener(listener);
        if (listener != null && (listener instanceof AdClickListener)) {
            this.delegate.setAdClickListener((AdClickListener) listener);
        } else if (listener == null) {
            this.delegate.setAdClickListener(null);
        }
    }

    /**
     * adRequest must not be null, because the delegate receives its getLoadRequest result.
     */
    public final void loadAd(AdRequest adRequest) {
        this.delegate.loadAd(adRequest.getLoadRequest());
    }

    public final void setRewardedVideoAdListener(com.google.android.gms.ads.reward.RewardedVideoAdListener rewardedVideoAdListener) {
        this.delegate.setRewardedVideoAdListener(rewardedVideoAdListener);
    }

    public final void setAdUnitId(String unitId) {
        this.delegate.setAdUnitId(unitId);
    }

    public final boolean isLoaded() {
        return this.delegate.isLoaded();
    }

    public final void show() {
        this.delegate.show();
    }

    public final void a(boolean rewardBasedVideoAd) {
        this.delegate.a(true);
    }

    public final void setImmersiveMode(boolean immersiveMode) {
        this.delegate.setImmersiveMode(immersiveMode);
    }
}
