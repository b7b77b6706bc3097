// Stand-in for the ad SDK's interstitial engine behind com.google.android.gms.ads.h (ad services
// are not rebuilt here): it keeps what it is given, never loads an ad, so it never shows one.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.reward.b_2;

public final class aqn {
    private final Context context;
    private a_2 adListener;
    private anz clickListener;
    private b_2 rewardListener;
    private String adUnitId;

    public aqn(Context context) {
        this.context = context;
    }

    public final void a(a_2 listener) {
        this.adListener = listener;
    }

    public final void a(anz listener) {
        this.clickListener = listener;
    }

    public final void a(b_2 listener) {
        this.rewardListener = listener;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loading a request: nothing is ever loaded. */
    public final void a(c_2 adRequest) {
    }

    /** Whether an ad is loaded: never. */
    public final boolean a() {
        return false;
    }

    /** Showing: there is never an ad to show. */
    public final void b() {
    }

    public final void a(boolean rewardBasedVideoAd) {
    }

    public final void b(boolean consent) {
    }
}
