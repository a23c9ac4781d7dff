package com.google.android.gms.ads.reward;

/** Stand-in for AdMob's rewarded video listener (an ad service, not rebuilt here). */
public interface RewardedVideoAdListener {
    void onRewardedVideoStarted();

    /**
     * AdMob passes a RewardItem here.
     */
    void onRewarded(int amount);

    void onRewardedVideoAdClosed();
}
