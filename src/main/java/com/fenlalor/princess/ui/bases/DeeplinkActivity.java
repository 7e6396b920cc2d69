package com.fenlalor.princess.ui.bases;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenlalor.princess.ui.component.splash.SplashActivity;

/**
 * Opened from a notification that carries a tracking link: it opens the link, or the app from
 * the splash when there is none, and closes itself.
 */
public class DeeplinkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("tracking_link");
        Intent intent = link == null || link.isEmpty()
                ? new Intent(this, SplashActivity.class)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
