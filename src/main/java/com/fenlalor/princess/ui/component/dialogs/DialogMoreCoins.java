/*
 * Offers the user more coins for watching a video, in a centered, full-width popup with a close
 * button and a watch area. Opening it logs a screen view and a "view" event through the AirBridge
 * wrapper. Each tap logs its own action under the same popup name, plays the click sound and
 * notifies the optional callback. Back presses and outside taps also close it, but they call
 * neither callback and log nothing.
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

public class DialogMoreCoins extends Dialog {
    private final DialogMoreCoinsCallback callback;

    public interface DialogMoreCoinsCallback {
        void onCloseClicked();
        void onWatchVideoClicked();
    }

    public DialogMoreCoins(@NonNull Context context, DialogMoreCoinsCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AirBridge log
        YNMAirBridge.AppData appData = new YNMAirBridge.AppData("popup_more_coins","");
        // onCreate runs once per dialog instance, on its first show, so showing the same instance
        // again does not log a second view.
        YNMAirBridgeDefaultEvent.pushEventScreenView(appData);
        Event airBridgeEvent = new Event("popup_more_coins", null,"view");
        YNMAirBridge.getInstance().logCustomEvent(airBridgeEvent);

        // This must come before setContentView, because the window refuses feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_more_coins);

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

        closeButton.setOnClickListener(v ->{
            Animation.bounceAnimate(v);

            // AirBridge log
            Event eventAirBridge = new Event("popup_more_coins", null,"close");
            YNMAirBridge.getInstance().logCustomEvent(eventAirBridge);

            AppAudioManager.getInstance().playSound("click");
            if (callback != null) {
                callback.onCloseClicked();
            }
            dismiss();
        } );

        // The whole btn_layout container is the touch target for watching a video, not the
        // watchButton text view found above.
        constraintLayout.setOnClickListener(v ->{
          Animation.bounceAnimate(v);

          // AirBridge log
          Event eventAirBridge = new Event("popup_more_coins", null,"view_ad");
          YNMAirBridge.getInstance().logCustomEvent(eventAirBridge);

          AppAudioManager.getInstance().playSound("click");
          // Here dismissal is requested before the callback, the reverse of the close button, so
          // whatever onWatchVideoClicked starts begins with this popup already closing.
          dismiss();
          if (callback != null) {
              callback.onWatchVideoClicked();
          }
        } );

        // Cancelling by back press or by an outside tap closes the dialog without calling
        // onCloseClicked.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
}
