package com.fenlalor.princess.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import co.ab180.airbridge.Airbridge;
import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenlalor.princess.R;
import com.fenlalor.princess.ui.bases.DeeplinkActivity;
import com.fenlalor.princess.ui.component.splash.SplashActivity;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_ID = "notification_channel";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "DEBUGGING: onMessageReceived called with message: " + remoteMessage.getMessageId());

        // Handle FCM messages here.
        if (remoteMessage.getData().containsKey("airbridge-uninstall-tracking")) {
            // If the value exists, do nothing and return immediately
            return;
        }

        // This defaults to the FCM message id, and a "notification_id" data value replaces it.
        // sendNotification hashes it, so it must be non-null whenever title and body are present.
        String notificationId = remoteMessage.getMessageId();
        
        // Get notification data from the message if available
        Map<String, String> data = remoteMessage.getData();
        String title = null;
        String body = null;
        String trackingLink = null;
        
        Log.d(TAG, "Message data: " + data);
        
        // Title and body from the data payload take priority. The notification payload below only
        // fills in what the data left null.
        if (!data.isEmpty()) {
            // Get title and body from data
            title = data.get("title");
            body = data.get("body");
            
            // Use notification_id from data if available
            String dataNotificationId = data.get("notification_id");
            trackingLink = data.get("tracking_link");
            if (dataNotificationId != null) {
                notificationId = dataNotificationId;
            }
        }
        
        if (remoteMessage.getNotification() != null) {
            // Use notification title/body only if data values are not available
            if (title == null) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (body == null) {
                body = remoteMessage.getNotification().getBody();
            }
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
        
        // Log notification receipt - only once
        try {
            FirebaseAnalytics.getInstance(this);
            Bundle notificationBundle = new Bundle();
            notificationBundle.putString("notification_id", notificationId);
            
            // Add more notification details
            notificationBundle.putString("notification_title", title != null ? title : "");
            
            if (trackingLink != null) {
                notificationBundle.putString("tracking_link", trackingLink);
            }

            // This is logged for every message that reaches this point, including ones that end up
            // showing no notification. A failure here is caught so the notification can still be
            // shown.
            YNMAirBridge.getInstance().logCustomEvent(new Event("noti_receive", "", notificationId));

            Log.d(TAG, "Logged noti_receive event once for ID: " + notificationId);
        } catch (Exception e) {
            Log.e(TAG, "Error logging noti_receive event", e);
            e.printStackTrace();
        }
        
        // Only send notification if we have a title and body
        if (title != null && body != null) {
            // Both title and body are needed. If either is missing from both payloads, nothing is
            // displayed.
            sendNotification(title, body, notificationId, trackingLink);
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // The token goes to the app's own backend first, then to Airbridge.
        sendRegistrationToServer(token);

        // Register push token for Airbridge push tracking
        Airbridge.registerPushToken(token);
    }

    private void sendRegistrationToServer(String token) {
        FcmApiClient.saveFcmToken(this, token);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param title Message title
     * @param messageBody Message content
     * @param notificationId Unique identifier for the notification
     * @param trackingLink Deep link or tracking link from the notification
     */
    private void sendNotification(String title, String messageBody, String notificationId, String trackingLink) {
        Intent intent;
        
        // If tracking link is available, use DeeplinkActivity, otherwise use SplashActivity
        if (trackingLink != null && !trackingLink.isEmpty()) {
            // An empty tracking link counts as none and opens the splash screen instead.
            intent = new Intent(this, DeeplinkActivity.class);
            // Add tracking link to intent for DeeplinkActivity to handle
            intent.putExtra("tracking_link", trackingLink);
        } else {
            intent = new Intent(this, SplashActivity.class);
        }
        
        // If the target activity is already in the task, the activities above it are closed before
        // it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // Add the notification ID to the intent to track it
        intent.putExtra("notification_id", notificationId);
        
        // Identify this intent as coming from a notification
        intent.putExtra("from_notification", true);
        
        Log.d(TAG, "Sending notification with ID: " + notificationId + 
              (trackingLink != null ? " and tracking link: " + trackingLink : ""));

        // The request code comes from the id's hash, so different ids keep separate PendingIntents
        // and extras. Two ids with the same hash share one, and FLAG_UPDATE_CURRENT gives it the
        // newer extras. A mutability flag is required when targeting Android 12 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 
                notificationId.hashCode(), // Use hash of notificationId as request code for uniqueness
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create channel for Android Oreo and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // This runs for every notification. Recreating an existing channel keeps the user's
            // settings for it.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "PrincessColoring", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Use a notification ID based on the notification ID string to ensure uniqueness
        notificationManager.notify(notificationId.hashCode(), notificationBuilder.build());
    }
}
