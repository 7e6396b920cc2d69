// Stand-in for the AppLovin SDK's privacy settings: consent calls record nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static void setHasUserConsent(boolean hasConsent, Context context) {
    }
}
