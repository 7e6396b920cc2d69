// Stand-in for the maker's rewarded ads: nothing loads and nothing is rewarded; a show call goes
// straight on to the callback's onNextAction.
package com.ads.nomyek_admob.utils;

import android.app.Activity;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.event.YNMAirBridge;

import java.util.List;

public class AdsRewardPreload {
    public static void preloadMultipleRewardAds(Activity activity, YNMAirBridge.AppData data, List<AdsUnitItem> units, long timeoutMs) {
    }

    public static void showPreloadMultipleRewardAds(Activity activity, List<AdsUnitItem> units, long timeoutMs, YNMAdsCallbacks callbacks) {
        callbacks.onNextAction();
    }
}
