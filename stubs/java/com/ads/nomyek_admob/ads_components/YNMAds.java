// Stand-in for the maker's ads wrapper (com.ads.nomyek_admob) entry point: no ads SDK is started;
// init reports done to its callback at once.
package com.ads.nomyek_admob.ads_components;

public class YNMAds {
    private static YNMAds instance;
    private final AdConfig adConfig = new AdConfig();

    public static synchronized YNMAds getInstance() {
        if (instance == null) instance = new YNMAds();
        return instance;
    }

    public void setInitCallback(YNMInitCallback callback) {
        callback.initAdsSuccess();
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public static class AdConfig {
        public void setIntervalInterstitialAd(int seconds) {
        }
    }
}
