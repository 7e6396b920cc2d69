/*
 * Shows a thank-you popup with a close button and a second button, and each reports to the
 * optional listener before dismissing. Its width is the smaller of 90% of the screen and 400 dp,
 * so it fills most of a phone yet stays narrow on large screens.
 */
package com.fenlalor.princess.ui.component.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.fenlalor.princess.R;

public class SuccessfulDialog extends Dialog {

    public interface OnDialogInteractionListener {
        void onCloseClicked();
        void onGoHomeClicked();
    }

    private OnDialogInteractionListener listener;
    private static final int MAX_WIDTH_DP = 400;


    public SuccessfulDialog(@NonNull Context context, OnDialogInteractionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setContentView, because the window refuses feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_successful_dialog);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            float density = metrics.density;
            int widthPixels = metrics.widthPixels;
            // The dp value is converted to pixels and rounded to nearest, so at density 2.75 the
            // cap is 400 × 2.75 + 0.5 = 1100.5, truncated to 1100.
            int maxWidthPixels = (int)(MAX_WIDTH_DP * density + 0.5f);
            int scaledWidth = (int) (widthPixels * 0.9); // 90% screen width
            // On a phone 1080 pixels wide, 90% is 972, which is below the 1100 cap, so 972 is
            // used. On a screen 2560 pixels wide at density 2, the 800 cap wins over 2304.
            int finalWidth = Math.min(scaledWidth, maxWidthPixels);
            getWindow().setLayout(finalWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ImageButton close = findViewById(R.id.dialog_push_noti_close_button);
        FrameLayout rateUs = findViewById(R.id.dialog_push_noti_yes_button);

        close.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCloseClicked();
            }
            dismiss();
        });
        // Although the field is named rateUs, this button triggers onGoHomeClicked.
        rateUs.setOnClickListener(view-> {
            if (listener != null) {
                listener.onGoHomeClicked();
            }
            dismiss();
        });
    }


}
