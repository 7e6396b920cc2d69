// Stand-in for the maker's default Airbridge events: a screen view is written to logcat only.
package com.ads.nomyek_admob.event;

import android.util.Log;

public class YNMAirBridgeDefaultEvent {
    public static void pushEventScreenView(YNMAirBridge.AppData data) {
        Log.i("YNMAirBridge", "screen_view " + data);
    }
}
