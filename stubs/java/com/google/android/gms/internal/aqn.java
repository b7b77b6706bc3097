// Stand-in for the ad SDK's interstitial engine behind com.google.android.gms.ads.h (ad services
// are not rebuilt here): it never loads an ad, so it never has one to show.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.reward.b_2;

public final class aqn {

    public aqn(Context context) {
    }

    public final void a(a_2 listener) {
    }

    public final void a(anz listener) {
    }

    public final void a(b_2 listener) {
    }

    public final void a(String adUnitId) {
    }

    /** Loads the request: nothing is ever loaded. */
    public final void a(c_2 adRequest) {
    }

    /** Whether an ad is loaded: never. */
    public final boolean a() {
        return false;
    }

    /** Shows the ad: there is never one to show. */
    public final void b() {
    }

    public final void a(boolean rewardBasedVideoAd) {
    }

    public final void b(boolean consent) {
    }
}
