/*
 * Holds one shared set of Firebase Remote Config values, copied into public fields that keep
 * built-in defaults until a load completes. loadRemote fetches and activates the config; when
 * activation finishes it clears isLoading and stores the config instance. The load* methods poll
 * those two fields from a background thread, then post the value to the activity's UI thread.
 * isShowConsent and limitFunctionClickCount read the stored config at once.
 */
package com.fenlalor.princess.utils.remote_config

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenlalor.princess.R
import com.fenlalor.princess.utils.InternetUtil

class RemoteConfigManager() {
    /**
     * These keys are read straight from the stored config by the getters below rather than copied
     * into fields.
     */
    private val NUMBER_OBD_SCREEN = "obd_number_screen"
    private val IS_SHOW_CONSENT = "is_show_consent"
    private val LIMIT_FUNCTION_IN_APP = "limit_function_in_app"
    private val RESHOW_GDPR_SPLASH = "reshow_gdpr_splash"

    /**
     * Volatile because the Task listener sets it on the main thread while the polling threads in
     * the load* methods read it; stays null until the first activation completes.
     */
    @Volatile
    private var remoteConfig: FirebaseRemoteConfig? = null
    @Volatile
    private var isLoading = false

    /**
     * Local defaults used until the activate listener in loadRemote overwrites them; keys missing
     * from both the server and default_config come back as 0, false or an empty string.
     */
    var numberScreenObd = 3L
    var timeReloadBanner = 30L
    var skipReturnObd = true
    var bannerOnboarding = true
    var interHigh = ""
    var nativeHigh = ""
    var rewardHigh = ""
    var bannerHigh = ""
    var interSplashHigh = ""
    var biddingSplash = true
    var nativeHome = false
    var timeInter = 25L
    var iapType = "iap"
    var numerShowIap = 0L
    var timeReloadNative = 30L
    var freeEffect = 1L
    var freePalette = 3L
    var isShowNativeFullScreenOnboard = true
    var disableNativeAd = true

    companion object {
        private var sharedInstance: RemoteConfigManager? = null

        @JvmStatic
        fun getInstance(): RemoteConfigManager {
            if (sharedInstance == null) {
                sharedInstance = RemoteConfigManager()
            }
            return sharedInstance!!
        }
    }

    fun loadRemote() {
        // Stops a second fetch while one is in flight; the flag is cleared only inside the
        // activate listener, so until then repeated calls return here.
        if (isLoading) return
        isLoading = true
        val config = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0L).build()
        config.setConfigSettingsAsync(configSettings)
        config.setDefaultsAsync(R.xml.default_config)
        // addOnCompleteListener fires on failure as well as success, so activation and field
        // copying still run when the fetch fails.
        config.fetch().addOnCompleteListener {
            FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener {
                this.isLoading = false
                // Storing this reference after isLoading is cleared is what lets the poll loops in
                // the load* methods finish.
                this.remoteConfig = FirebaseRemoteConfig.getInstance()
                this.numberScreenObd = config.getLong("obd_number_screen")
                timeReloadBanner = config.getLong("time_reload_banner")
                skipReturnObd = config.getBoolean("skip_return_obd")
                bannerOnboarding = config.getBoolean("banner_onboarding")
                interHigh = config.getString("inter_high")
                rewardHigh = config.getString("reward_high")
                nativeHigh = config.getString("native_high")
                bannerHigh = config.getString("banner_high")
                interSplashHigh = config.getString("inter_splash_remote_high")
                biddingSplash = config.getBoolean("bidding_splash")
                timeInter = config.getLong("time_interstitial")
                iapType = config.getString("iap_type")
                numerShowIap = config.getLong("number_show_iap")
                timeReloadNative = config.getLong("time_reload_native")
                freeEffect = config.getLong("free_effect")
                freePalette = config.getLong("free_palette")
                disableNativeAd = config.getBoolean("disable_native_ad")
            }
        }
    }

    fun loadNumberScreenObd(activity: Activity, callback: NumberCallback) {
        // Offline callers get 3 at once, the same as the numberScreenObd default, without waiting
        // on a fetch.
        if (!InternetUtil.isNetworkAvailable(activity)) {
            callback.onResult(3)
            return
        }
        // Waits only while a load runs and no config exists yet; otherwise the stored config
        // answers at once, and if it is null with no load running, the callback is not invoked.
        if (isLoading && remoteConfig == null) {
            Thread {
                // Checks every 100 ms until loading has ended and a config is stored; a fetch plus
                // activation taking 1.2 s means about 12 checks.
                while (this.isLoading || this.remoteConfig == null) {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                activity.runOnUiThread {
                    remoteConfig?.let {
                        callback.onResult(it.getLong(NUMBER_OBD_SCREEN))
                    }
                }
            }.start()
        } else {
            remoteConfig?.let {
                callback.onResult(it.getLong(NUMBER_OBD_SCREEN))
            }
        }

    }


    fun loadIsShowConsent(activity: Activity, callback: BooleanCallback) {
        if (isLoading && remoteConfig == null) {
            Thread {
                while (this.isLoading || this.remoteConfig == null) {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                activity.runOnUiThread {
                    remoteConfig?.let {
                        callback.onResult(it.getBoolean(IS_SHOW_CONSENT))
                    }
                }
            }.start()
        } else {
            remoteConfig?.let {
                callback.onResult(it.getBoolean(IS_SHOW_CONSENT))
            }
        }
    }


    fun loadLimitFunctionInAppCount(activity: Activity, callback: NumberCallback) {
        if (isLoading && remoteConfig == null) {
            Thread {
                // This loop uses && so it exits as soon as either loading ends or a config is
                // stored, whereas the other load methods wait for both.
                while (this.isLoading && this.remoteConfig == null) {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                activity.runOnUiThread {
                    callback.onResult(remoteConfig!!.getLong(LIMIT_FUNCTION_IN_APP))
                }
            }.start()
        } else {
            remoteConfig?.let {
                callback.onResult(it.getLong(LIMIT_FUNCTION_IN_APP))
            }
        }
    }

    fun loadReshowGDPRSplashCount(activity: Activity, callback: NumberCallback) {
        if (isLoading && remoteConfig == null) {
            Thread {
                while (this.isLoading || this.remoteConfig == null) {
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                activity.runOnUiThread {
                    callback.onResult(remoteConfig!!.getLong(RESHOW_GDPR_SPLASH))
                }
            }.start()
        } else {
            remoteConfig?.let {
                callback.onResult(it.getLong(RESHOW_GDPR_SPLASH))
            }
        }
    }


    /**
     * Returns false until a config has been activated, then the server or default value of
     * is_show_consent.
     */
    fun isShowConsent(): Boolean {
        remoteConfig?.let {
            if (remoteConfig!!.getBoolean("is_show_consent")) return true
        }
        return false
    }


    fun limitFunctionClickCount(): Long {
        // Returns 0 before the first activation completes.
        return if (remoteConfig == null) {
            0
        } else {
            remoteConfig!!.getLong(LIMIT_FUNCTION_IN_APP)
        }
    }

    /**
     * Result shapes for the asynchronous getters; each receives one value, on the UI thread after
     * a wait or on the calling thread otherwise.
     */
    interface NumberCallback {
        fun onResult(value: Long)
    }

    interface BooleanCallback {
        fun onResult(value: Boolean)
    }

    interface StringCallback {
        fun onResult(value: String)
    }
}
