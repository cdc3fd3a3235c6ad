// Stand-in for Google Mobile Ads' rewarded video ad: there is no ad network here, so
// every load fails with no fill, unless a test has provided an ad with
// provideAdForTest. Callbacks run synchronously in the calling thread.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** The ad a test has provided, or null: then there is none to load. */
    private static volatile RewardItem providedAd;

    private RewardedVideoAdListener listener;
    /** The ad this instance has loaded and not shown yet, or null. */
    private RewardItem loadedAd;

    /**
     * Test hook: from now on loads succeed with an ad rewarding amount of type.
     * A null type takes the ad away again, so later loads fail with no fill.
     */
    public static void provideAdForTest(String rewardType, int rewardAmount) {
        providedAd = rewardType == null ? null : new Reward(rewardType, rewardAmount);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loadedAd = providedAd;
        if (loadedAd != null) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loadedAd != null;
    }

    /** Plays the loaded ad to the end through the listener; does nothing if none is loaded. */
    public void show() {
        RewardItem reward = loadedAd;
        if (reward == null) {
            return;
        }
        // Unloaded before the callbacks, as a listener may load the next ad from them.
        loadedAd = null;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(reward);
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        loadedAd = null;
    }

    private static class Reward implements RewardItem {

        private final String type;
        private final int amount;

        Reward(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getAmount() {
            return amount;
        }
    }
}
