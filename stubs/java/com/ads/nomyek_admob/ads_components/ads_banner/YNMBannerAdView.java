// Stand-in for the maker's banner ad view: an empty FrameLayout; no ad is shown.
package com.ads.nomyek_admob.ads_components.ads_banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YNMBannerAdView extends FrameLayout {
    public YNMBannerAdView(Context context) {
        super(context);
    }

    public YNMBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
