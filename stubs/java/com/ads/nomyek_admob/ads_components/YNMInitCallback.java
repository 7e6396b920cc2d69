// Stand-in for the maker's ads wrapper: the callback told when the ads SDK is ready.
package com.ads.nomyek_admob.ads_components;

public interface YNMInitCallback {
    void initAdsSuccess();
}
