// Stand-in for the maker's native ads: nothing loads, so no native ad is ever ready and the views
// stay empty.
package com.ads.nomyek_admob.utils;

import android.app.Activity;
import android.content.Context;

import com.ads.nomyek_admob.ads_components.ads_native.YNMNativeAdView;
import com.ads.nomyek_admob.event.YNMAirBridge;

import java.util.List;

public class AdsNativePreload {
    public static void PreLoadNative(Activity activity, String adUnitId, String key, YNMAirBridge.AppData data) {
    }

    public static Object getNativeAd(String key) {
        return null;
    }

    public static boolean isAdLoaded(String key) {
        return false;
    }

    public static void flexPreloadedShowNativeAds(Activity activity, YNMNativeAdView view, String key, int layoutMedium, int layoutLarge, String fallbackAdUnitId, YNMAirBridge.AppData data) {
    }

    public static void loadAndShowNativeAds(Context context, YNMNativeAdView view, List<String> adUnitIds, int layoutMedium, int layoutLarge, YNMAirBridge.AppData data) {
    }
}
