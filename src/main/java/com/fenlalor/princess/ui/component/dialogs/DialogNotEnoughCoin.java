/*
 * Tells the user they lack coins and offers a video as the way to get more, in a centered,
 * full-width popup with close and watch controls. Creating it logs a screen view and a "view"
 * event through the AirBridge wrapper under the popup_not_enough_coins name. The close and watch
 * taps log "close" and "watch_ad", play the click sound and notify the optional callback. Back
 * presses and outside taps close it too, with no callback and no log.
 */
package com.fenlalor.princess.ui.component.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.fenlalor.princess.R;
import com.fenlalor.princess.utils.Animation;
import com.fenlalor.princess.utils.AppAudioManager;

public class DialogNotEnoughCoin extends Dialog {
    private final DialogNotEnoughCoinCallback callback;

    public DialogNotEnoughCoin(@NonNull Context context, DialogNotEnoughCoinCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AirBridge log
        YNMAirBridge.AppData appData = new YNMAirBridge.AppData("popup_not_enough_coins","");
        // These events are sent before super.onCreate. Because onCreate runs only on an instance's
        // first show, showing the same instance again logs nothing new.
        YNMAirBridgeDefaultEvent.pushEventScreenView(appData);
        Event airBridgeEvent = new Event("popup_not_enough_coins", null,"view");
        YNMAirBridge.getInstance().logCustomEvent(airBridgeEvent);

        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_not_enough_coin);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            window.setGravity(Gravity.CENTER);
        }

        ImageView closeButton = findViewById(R.id.closeButton);
        TextView watchButton = findViewById(R.id.watchButton);
        ConstraintLayout constraintLayout = findViewById(R.id.btn_layout);

        closeButton.setOnClickListener(v -> {
            // AirBridge log
            Event eventAirBridge = new Event("popup_not_enough_coins", null,"close");
            YNMAirBridge.getInstance().logCustomEvent(eventAirBridge);

            Animation.bounceAnimate(v);
            AppAudioManager.getInstance().playSound("click");
            if (callback != null) {
                callback.onCloseClicked();
            }
            dismiss();
        });

        // A tap anywhere on the btn_layout container starts the video path, not only a tap on the
        // watchButton text.
        constraintLayout.setOnClickListener(v -> {
            Animation.bounceAnimate(v);

            AppAudioManager.getInstance().playSound("click");

            // AirBridge log
            Event eventAirBridge = new Event("popup_not_enough_coins", null,"watch_ad");
            YNMAirBridge.getInstance().logCustomEvent(eventAirBridge);

            // Dismissal is requested before onWatchVideoClicked, whereas the close path calls its
            // callback first and dismisses afterwards.
            dismiss();
            if (callback != null) {
                callback.onWatchVideoClicked();
            }

        });

        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * The callback may be passed as null, and each handler checks for that before calling it.
     */
    public interface DialogNotEnoughCoinCallback {
        void onCloseClicked();
        void onWatchVideoClicked();
    }
}
