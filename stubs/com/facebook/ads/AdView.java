// Stand-in for the ad service's SDK, which is not rebuilt here: the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    /**
     * Ignores placementId and adSize here; the SDK's banner uses them to request and size its ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * An empty body here, whereas the SDK's loadAd fetches an ad.
     */
    public void loadAd() {
    }

    /**
     * No ad is served, so the banner takes no room.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
