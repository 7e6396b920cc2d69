// Stand-in for the maker's ads wrapper: the ad event callbacks, each a no-op for callers to override.
package com.ads.nomyek_admob.ads_components;

import com.ads.nomyek_admob.ads_components.wrappers.AdsError;
import com.ads.nomyek_admob.ads_components.wrappers.AdsRewardItem;

public class YNMAdsCallbacks {
    public void onNextAction() {
    }

    public void onInterstitialShow() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(AdsError error) {
    }

    public void onUserEarnedReward(AdsRewardItem item) {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
