// Stand-in for the ad service's SDK, which is not rebuilt here: it serves no ad.
package com.facebook.ads;

/**
 * Lacks onLoggingImpression, which the SDK's listener inherits from AdListener.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
