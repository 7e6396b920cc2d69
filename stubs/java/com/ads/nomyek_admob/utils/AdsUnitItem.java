// Stand-in for the maker's ads wrapper: one ad unit id with its name.
package com.ads.nomyek_admob.utils;

public class AdsUnitItem {
    public AdsUnitItem(String adUnitId, String name) {
    }
}
