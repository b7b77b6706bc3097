// Stand-in for the ad SDK's ad request and its builder (ad services are not rebuilt here).
package com.google.android.gms.ads;

public final class AdRequest {

    /** The request as the loaders take it. */
    public final AdRequest getLoadRequest() {
        return this;
    }

    /**
     * Has none of the SDK builder's setters, such as addKeyword.
     */
    public static final class Builder {
        /** Builds the request. */
        public final AdRequest build() {
            return new AdRequest();
        }
    }
}
