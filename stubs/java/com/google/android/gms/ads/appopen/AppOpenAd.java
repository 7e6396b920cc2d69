// Stand-in for Google Mobile Ads' app-open ad: a type only; no ad is ever loaded.
package com.google.android.gms.ads.appopen;

public abstract class AppOpenAd {
}
