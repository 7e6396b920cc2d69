// Stand-in for the ironSource mediation SDK: consent and lifecycle calls record nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
