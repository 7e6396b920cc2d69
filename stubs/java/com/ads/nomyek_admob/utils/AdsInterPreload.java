// Stand-in for the maker's interstitial ads: nothing loads; a show call goes straight on to the
// callback's onNextAction.
package com.ads.nomyek_admob.utils;

import android.app.Activity;

import com.ads.nomyek_admob.ads_components.YNMAdsCallbacks;
import com.ads.nomyek_admob.ads_components.wrappers.AdsError;
import com.ads.nomyek_admob.event.YNMAirBridge;

import java.util.List;

public class AdsInterPreload {
    public static void preloadMultipleInterAds(Activity activity, YNMAirBridge.AppData data, List<AdsUnitItem> units, long timeoutMs) {
    }

    public static void preloadMultipleInterAds(Activity activity, YNMAirBridge.AppData data, List<AdsUnitItem> units, long timeoutMs, YNMAdsCallbacks callbacks) {
        callbacks.onAdFailedToLoad(new AdsError());
    }

    public static void showPreloadMultipleInterAds(Activity activity, List<AdsUnitItem> units, long timeoutMs, YNMAdsCallbacks callbacks) {
        callbacks.onNextAction();
    }
}
