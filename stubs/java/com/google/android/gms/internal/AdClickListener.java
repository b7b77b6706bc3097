// Stand-in for the ad SDK's internal ad click listener (ad services are not rebuilt here).
package com.google.android.gms.internal;

public interface AdClickListener {
}
