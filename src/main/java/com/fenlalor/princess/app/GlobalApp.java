package com.fenlalor.princess.app;

import android.app.Application;

import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.SharedPref;
import com.fenlalor.princess.utils.Utils;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.google.firebase.FirebaseApp;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * The application named in the manifest. It runs the set-up that no screen does: preferences,
 * Firebase and the remote config load that the splash waits on, billing before IAPHelper.loadIAP,
 * and the sounds that every AppAudioManager.getInstance() call expects.
 */
public class GlobalApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPref.init(this);
        FirebaseApp.initializeApp(this);
        RemoteConfigManager.getInstance().loadRemote();
        Purchases.configure(new PurchasesConfiguration.Builder(this, "").build());
        loadSounds();
    }

    private void loadSounds() {
        AppAudioManager audio = AppAudioManager.getInstance(this);
        Map<String, Integer> sounds = new HashMap<>();
        sounds.put("click", R.raw.click);
        sounds.put("coin_reward", R.raw.stars);
        sounds.put("finish", R.raw.se_finish);
        sounds.put("page_turn", R.raw.click_new);
        sounds.put("splash", R.raw.splashaudio);
        sounds.put("success", R.raw.successful);
        sounds.put("unlock", R.raw.se_unlock_refresh);
        audio.loadSounds(sounds);
        // The saved sound setting, applied as the Setting tab's switch applies it.
        boolean enabled = Utils.isEnableSound();
        audio.setSoundVolume(enabled ? 1f : 0f);
        audio.setMusicVolume(enabled ? 0.6f : 0f);
    }

    public void playDefaultBackgroundMusic() {
        AppAudioManager.getInstance().playMusic(R.raw.background, true);
    }
}
