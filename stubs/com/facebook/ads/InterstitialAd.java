// Stand-in for the ad service's SDK, which is not rebuilt here: every load ends in onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored here.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails inside the call itself, whereas the SDK reports through the listener later.
     */
    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    /**
     * Fixed false here; the SDK returns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
