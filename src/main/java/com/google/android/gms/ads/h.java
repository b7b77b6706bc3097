package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.common.internal.y;
import com.google.android.gms.internal.anz;
import com.google.android.gms.internal.aqn;

/**
 * Every call is forwarded to aqn.
 */
public final class h {
    private final aqn a;

    public h(Context context) {
        this.a = new aqn(context);
        y.a(context, "Context cannot be null");
    }

    /**
     * The listener is always passed on. It is also set as the anz listener when it is one, and
     * null clears both. A non-null listener that is not anz leaves the earlier anz setting
     * unchanged.
     */
    public final void a(a_2 listener) {
        this.a.a(listener);
        if (listener != null && (listener instanceof anz)) {
            this.a.a((anz) listener);
        } else if (listener == null) {
            this.a.a((anz) null);
        }
    }

    public final void a(c_2 adRequest) {
        this.a.a(adRequest.a());
    }

    public final void a(com.google.android.gms.ads.reward.b_2 rewardedVideoAdListener) {
        this.a.a(rewardedVideoAdListener);
    }

    public final void a(String unitId) {
        this.a.a(unitId);
    }

    public final boolean a() {
        return this.a.a();
    }

    public final void b() {
        this.a.b();
    }

    public final void a(boolean rewardBasedVideoAd) {
        this.a.a(true);
    }

    public final void b(boolean consent) {
        this.a.b(consent);
    }
}
