package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt here): it loads at once; shown, it reports shown and closed, and shows nothing. */
public class InterstitialAd {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // No load callback is sent, unlike Facebook's onAdLoaded.
        loaded = placementId != null;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }
}
