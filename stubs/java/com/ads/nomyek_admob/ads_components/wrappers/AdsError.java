// Stand-in for the maker's ads wrapper: the error reported when no ad loads.
package com.ads.nomyek_admob.ads_components.wrappers;

public class AdsError {
}
