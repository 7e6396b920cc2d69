// Stand-in for the Airbridge SDK: the push token is written to logcat only.
package co.ab180.airbridge;

import android.util.Log;

public class Airbridge {
    public static void registerPushToken(String token) {
        Log.i("Airbridge", "registerPushToken " + token);
    }
}
