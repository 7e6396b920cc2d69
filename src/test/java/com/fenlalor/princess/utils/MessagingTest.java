package com.fenlalor.princess.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.fenlalor.princess.app.AppDriver;
import com.fenlalor.princess.ui.bases.DeeplinkActivity;
import com.fenlalor.princess.ui.component.splash.SplashActivity;
import com.fenlalor.stubserver.GameServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages handed to the app's messaging service, and the token it posts to the device endpoint. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private GameServer server;
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startServer();
        AppDriver.freshProcess();
        Utils.isOpenFromNoti = false;
        Utils.notiId = null;
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A message becomes a notification whose tap opens the splash, which records the notification open (at start and when already running). */
    @Test
    public void messageShowsNotificationWhoseTapOpensSplashFromNotification() throws Exception {
        Notification notification = receive("title", "Time to paint", "body", "A new princess is waiting", "notification_id", "n-42");
        assertEquals("notification_channel", notification.getChannelId());
        assertEquals("Time to paint", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new princess is waiting", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getSmallIcon());

        notification.contentIntent.send();
        Intent tap = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("n-42", tap.getStringExtra("notification_id"));
        AppDriver.start(tap);
        assertTrue(Utils.isOpenFromNoti);
        assertEquals("n-42", Utils.notiId);

        Utils.isOpenFromNoti = false;
        ActivityController<SplashActivity> running = Robolectric.buildActivity(SplashActivity.class).setup();
        assertFalse(Utils.isOpenFromNoti);
        running.newIntent(tap);
        ShadowLooper.idleMainLooper();
        assertTrue(Utils.isOpenFromNoti);
        assertEquals(tap, running.get().getIntent());
    }

    /** A message with a tracking link opens DeeplinkActivity, which opens that link. */
    @Test
    public void messageWithTrackingLinkOpensTheLink() throws Exception {
        Notification notification = receive("title", "Sale", "body", "Open the offer", "notification_id", "n-7",
                "tracking_link", "https://offer.example/princess");
        notification.contentIntent.send();
        Intent tap = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(DeeplinkActivity.class.getName(), tap.getComponent().getClassName());

        Robolectric.buildActivity(DeeplinkActivity.class, tap).setup();
        Intent view = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://offer.example/princess"), view.getData());
    }

    /** A new token is posted to the device endpoint, and the stand-in holds it for this device. */
    @Test
    public void newTokenIsPostedForThisDevice() throws Exception {
        String deviceId = Settings.Secure.getString(AppDriver.app().getContentResolver(), Settings.Secure.ANDROID_ID);
        service.onNewToken("token-123");
        assertTrue(AppDriver.runUntil(() -> "token-123".equals(server.fcmToken(deviceId)), 5000));
    }

    private Notification receive(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        assertEquals(1, shadow.size());
        return shadow.getAllNotifications().get(0);
    }
}
