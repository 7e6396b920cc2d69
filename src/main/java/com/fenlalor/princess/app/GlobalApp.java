package com.fenlalor.princess.app;

import android.app.Application;

import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;
import com.google.firebase.FirebaseApp;

/**
 * The application named in the manifest. It runs the set-up that no screen does: Firebase, then
 * the remote config load that the splash waits on.
 */
public class GlobalApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        RemoteConfigManager.getInstance().loadRemote();
    }
}
