package com.facebook.ads;

/** Stand-in for Facebook Audience Network's interstitial listener (an ad service, not rebuilt here). */
public interface InterstitialAdListener {
    /**
     * Facebook's listener also has onAdLoaded and onError, which never exist here.
     */
    void onInterstitialDisplayed(InterstitialAd ad);

    void onInterstitialDismissed(InterstitialAd ad);
}
