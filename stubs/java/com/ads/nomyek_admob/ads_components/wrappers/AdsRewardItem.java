// Stand-in for the maker's ads wrapper: a rewarded ad's reward (never given by the stand-in).
package com.ads.nomyek_admob.ads_components.wrappers;

public class AdsRewardItem {
}
