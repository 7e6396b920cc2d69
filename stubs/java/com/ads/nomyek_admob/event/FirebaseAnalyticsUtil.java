// Stand-in for the maker's Firebase Analytics helper: the event is written to logcat only.
package com.ads.nomyek_admob.event;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalyticsUtil {
    public static void logCustomEvent(String event, Context context, String key, String value) {
        Log.i("FirebaseAnalytics", event + " " + key + "=" + value);
    }
}
