// Stand-in for the maker's native ad view: an empty FrameLayout; no ad is shown.
package com.ads.nomyek_admob.ads_components.ads_native;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YNMNativeAdView extends FrameLayout {
    public YNMNativeAdView(Context context) {
        super(context);
    }

    public YNMNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
