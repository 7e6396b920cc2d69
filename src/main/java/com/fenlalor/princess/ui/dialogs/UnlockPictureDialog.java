/*
 * Shows a picture preview with its coin price and lets the user unlock it with coins or request an
 * ad instead. onCreate logs a screen view, stretches the window to full width, then builds the
 * views and attaches the three click handlers. Buying reads the current user from the repository,
 * compares the balance with the price, and calls purchasePicture. Only a successful purchase
 * notifies onPictureUnlocked and dismisses. The ad button only passes the picture id to the
 * listener; the dialog itself unlocks nothing on that path.
 */
package com.fenlalor.princess.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.ads.nomyek_admob.event.YNMAirBridgeDefaultEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.fenlalor.princess.R;
import com.fenlalor.princess.room.entity.UserEntity;
import com.fenlalor.princess.room.repository.DataRepository;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.RoomManagerProvider;

public class UnlockPictureDialog extends Dialog {
    private final String pictureId;
    private final String picturePath;
    /**
     * Shown on the coin button and compared against the user's balance when buying.
     */
    private final int coinPrice;
    private ImageView imageView;
    private TextView txtCoinAmount;
    private CardView btnCoin;
    private ConstraintLayout btnWatchAd;
    private ImageView closeButton;
    /**
     * May be null; both unlock paths then skip the callback.
     */
    private final OnPictureUnlockedListener listener;
    private MaterialCardView mainCardView;

    public interface OnPictureUnlockedListener {
        void onPictureUnlocked(String pictureId);
        void onWatchAdRequested(String pictureId);
    }

    /**
     * Only stores its arguments; views are built in onCreate, which runs when the dialog is first
     * shown.
     */
    public UnlockPictureDialog(Context context,
                               String picturePath,
                               String pictureId,
                               int coinPrice,
                               OnPictureUnlockedListener listener) {
        super(context);
        this.picturePath = picturePath;
        this.pictureId = pictureId;
        this.coinPrice = coinPrice;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, after which window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_unlock_picture);
        YNMAirBridgeDefaultEvent.pushEventScreenView(new YNMAirBridge.AppData("popup_unlock_picture", ""));
        YNMAirBridge.getInstance().logCustomEvent(
                new Event("popup_unlock_picture", null, "view")
        );
        // Set width để full màn hình
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-width window sized to its content height.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // A transparent background leaves only the layout's own cards visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initViews();
        setupListeners();
    }

    private void initViews() {
        imageView = findViewById(R.id.imageView);
        txtCoinAmount = findViewById(R.id.txtCoinAmount);
        btnCoin = findViewById(R.id.btnCoin);
        btnWatchAd = findViewById(R.id.btnWatchAd);
        closeButton = findViewById(R.id.closeButton);
        mainCardView = findViewById(R.id.mainCardView);

        // Lấy kích thước màn hình
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Half of this height becomes the fixed height of mainCardView below; e.g. a 2400px screen
        // gives a 1200px card whatever the image size.
        int screenHeight = displayMetrics.heightPixels;

        // Cài đặt chiều cao tối đa là 50% màn hình
        int maxHeightPixels = (int) (screenHeight * 0.50);

        // Sử dụng Glide để load ảnh
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();

        // Loads picturePath asynchronously into imageView, center-cropped, with the same drawable
        // shown while loading and on failure.
        Glide.with(getContext())
                .load(picturePath)
                .placeholder(R.drawable.test)
                .error(R.drawable.test)
                .apply(requestOptions)
                .into(imageView);

        // Replaces the layout's height for the card with the 50% value computed above.
        ViewGroup.LayoutParams params = mainCardView.getLayoutParams();
        params.height = maxHeightPixels;
        mainCardView.setLayoutParams(params);

        // Set giá tiền
        txtCoinAmount.setText(String.valueOf(coinPrice));
    }

    private void setupListeners() {
        closeButton.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(
                    new Event("popup_unlock_picture", null, "close")
            );
            AppAudioManager.getInstance().playSound("click");
            dismiss();
        });

        btnCoin.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(
                    new Event("popup_unlock_picture", null, "buy")
            );
            AppAudioManager.getInstance().playSound("click");

            // Full flow buy pic
            DataRepository repository = RoomManagerProvider.getInstance(getContext()).getRepository();
            // The repository is called directly in the click handler, so these calls run on the UI
            // thread.
            UserEntity user = repository.getCurrentUser();

            // With no current user a toast is shown and the dialog stays open.
            if (user == null) {
                Toast.makeText(getContext(), getContext().getString(R.string.user_not_found), Toast.LENGTH_SHORT).show();
                return;
            }

            int userCoin = user.getCoin();
            // A balance equal to the price is enough; e.g. price 50 with balance 30 shows a toast
            // asking for 20 more and nothing is bought.
            if (userCoin >= coinPrice) {
                // User có đủ tiền, thực hiện mua ảnh
                boolean success = repository.purchasePicture(user.getUserId(), pictureId);
                // A false result shows a failure toast and keeps the dialog open for another try.
                if (success) {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.picture_unlock_success),
                            Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onPictureUnlocked(pictureId);
                    }
                    dismiss();
                } else {
                    Toast.makeText(getContext(),
                            getContext().getString(R.string.picture_unlock_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // User không đủ tiền
                Toast.makeText(getContext(),
                        getContext().getString(R.string.not_enough_coins_need_more, coinPrice - userCoin),
                        Toast.LENGTH_SHORT).show();
            }

        });

        btnWatchAd.setOnClickListener(v -> {
            YNMAirBridge.getInstance().logCustomEvent(
                    new Event("popup_unlock_picture", null, "watchAd")
            );
            AppAudioManager.getInstance().playSound("click");
            // With no listener the tap only logs and plays the sound, and the dialog stays open.
            if (listener != null) {
                listener.onWatchAdRequested(pictureId);
                dismiss();
            }
        });
    }
}
