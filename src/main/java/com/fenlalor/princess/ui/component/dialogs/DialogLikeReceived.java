/*
 * Shows a full-width notice anchored to the bottom of the screen that tells the user how many
 * likes their painting got. It has two buttons, and each one reports the choice through the
 * optional callback and then closes the dialog. The like count and the callback are fixed at
 * construction and are only read when onCreate builds the view.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlalor.princess.R;

public class DialogLikeReceived extends Dialog {

    public interface DialogLikeReceivedCallback {
        void onHaveLookClicked();
        void onPaintMoreClicked();
    }

    private final int likesCount;
    private final DialogLikeReceivedCallback callback;

    public DialogLikeReceived(@NonNull Context context, int likesCount, DialogLikeReceivedCallback callback) {
        super(context);
        this.likesCount = likesCount;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_like_received);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }

        TextView textMessage = findViewById(R.id.likeMessageText);
        // The count is inserted as given, so 3 gives "Awesome! Your painting is liked\nby 3!", and
        // zero or negative values are shown as they are.
        String message = "Awesome! Your painting is liked\nby " + likesCount + "!";
        textMessage.setText(message);

        // A null callback is allowed, and the button then only dismisses the dialog.
        findViewById(R.id.btnHaveLook).setOnClickListener(v -> {
            if (callback != null) {
                callback.onHaveLookClicked();
            }
            dismiss();
        });

        findViewById(R.id.btnPaintMore).setOnClickListener(v -> {
            if (callback != null) {
                callback.onPaintMoreClicked();
            }
            dismiss();
        });
    }
}
