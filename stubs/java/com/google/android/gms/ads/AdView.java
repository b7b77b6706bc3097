// Stand-in for the ad SDK's banner view (ad services are not rebuilt here): an empty view that
// never loads an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /** An empty banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public final void setAdSize(AdSize adSize) {
    }

    /**
     * Ignores the id; the SDK's AdView throws if it is set twice.
     */
    public final void setAdUnitId(String adUnitId) {
    }

    /** Loads the request: nothing is ever loaded, so the banner stays empty. */
    public final void loadAd(AdRequest adRequest) {
    }
}
