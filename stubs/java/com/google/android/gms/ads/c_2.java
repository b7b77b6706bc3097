// Stand-in for the ad SDK's ad request and its builder (ad services are not rebuilt here).
package com.google.android.gms.ads;

public final class c_2 {

    /** The request as the loaders take it. */
    public final c_2 a() {
        return this;
    }

    public static final class a_2 {
        /** Builds the request. */
        public final c_2 a() {
            return new c_2();
        }
    }
}
