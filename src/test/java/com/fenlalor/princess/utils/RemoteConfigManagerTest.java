package com.fenlalor.princess.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.utils.remote_config.RemoteConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    /** The singleton outlives each test's application: start every test from a fresh one, as a new process would. */
    @Before
    public void freshConfig() throws Exception {
        AppDriver.freshProcess();
    }

    /** The splash routes on loadNumberScreenObd: it must call back with the shipped default once the app has loaded the config. */
    @Test
    public void appStartLoadsDefaultsAndSplashWaitGetsTheOnboardingCount() {
        RemoteConfigManager config = RemoteConfigManager.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicLong result = new AtomicLong(-1);
        ShadowLooper.idleMainLooper();
        config.loadNumberScreenObd(activity, result::set);
        ShadowLooper.idleMainLooper();
        assertEquals(3L, result.get());
        assertEquals("iap", config.getIapType());
        assertTrue(config.getDisableNativeAd());
    }
}
