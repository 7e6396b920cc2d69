/*
 * Sends a named Firebase Analytics event, either from a prebuilt Bundle or from one string
 * key-value pair wrapped into a new Bundle, and echoes it to Logcat.
 */
package com.fenlalor.princess.utils

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

fun firebaseAnalyticsEvent(context: Context, eventName: String, key:String, data: String) {
    val bundle = Bundle()
    bundle.putString(key, data)
    firebaseAnalyticsEvent(eventName, bundle)
}


fun firebaseAnalyticsEvent(eventName: String, bundle: Bundle) {
    Firebase.analytics.logEvent(eventName, bundle)
    Log.d("Firebase-analytic-log", "$eventName - data: ${bundle.toString()}")
}
