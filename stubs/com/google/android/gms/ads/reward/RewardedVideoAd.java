package com.google.android.gms.ads.reward;

import android.content.Context;

/** Stand-in for AdMob's rewarded video (an ad service, not rebuilt here): it loads at once; shown, it reports started, the reward and closed, and shows nothing. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        loaded = adUnitId != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            listener.onRewardedVideoStarted();
            // Fixed reward of 1; AdMob reports the configured reward.
            listener.onRewarded(1);
            listener.onRewardedVideoAdClosed();
        }
    }
}
