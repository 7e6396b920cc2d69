// Stand-in for the Mintegral (MBridge) SDK: consent calls record nothing.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
    }

    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
    }
}
