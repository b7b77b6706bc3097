// Stand-in for the ad SDK's argument checks (ad services are not rebuilt here).
package com.google.android.gms.common.internal;

public final class y {
    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
