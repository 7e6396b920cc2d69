package com.fenlalor.princess.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenlalor.princess.R;

import java.util.Random;

/**
 * Full-screen reward overlay. A centre coin pops in with "+20", five coins fly to the bottom
 * centre of the button, then the button bounces, the overlay is removed and the listener runs.
 */
public class CoinAnimation {
    private static final int COINS_COUNT = 5; // Số lượng đồng xu sẽ bay ra
    private static final int ANIMATION_DURATION = 1500; // Thời gian của toàn bộ hiệu ứng
    private static final int COIN_APPEAR_DURATION = 500; // Thời gian đồng xu xuất hiện
    private static final int COIN_FLY_DURATION = 1000; // Thời gian đồng xu bay đến nút
    private static final int COIN_DELAY_BETWEEN = 100; // Thời gian trễ giữa các đồng xu

    public interface CoinAnimationListener {
        void onAnimationComplete();
    }

    /**
     * The button must already be laid out. Otherwise its location and size are 0 and the coins fly
     * to the screen's top-left. Timeline in ms: the main coin appears 0–500, blinks out 500–1000,
     * small coins pop in from 800, flight starts at 1300, the text fades 2300–2800, the bounce
     * plays at 2800 and removal happens at 3100.
     */
    public static void showCoinAnimation(Context context, View button, CoinAnimationListener listener) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return;

        // Lưu lại vị trí của nút (giữa theo chiều ngang, cạnh dưới theo chiều dọc)
        int[] buttonLocation = new int[2];
        button.getLocationOnScreen(buttonLocation);
        // Target point in screen pixels: the button's horizontal centre and bottom edge.
        int buttonCenterX = buttonLocation[0] + button.getWidth() / 2;
        int buttonBottomY = buttonLocation[1] + button.getHeight();

        // Tạo root layout cho animation
        FrameLayout rootLayout = new FrameLayout(context);
        
        // Thêm một layer mờ nền đen
        View darkOverlay = new View(context);
        darkOverlay.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
        darkOverlay.setAlpha(0.4f); // 40% mờ
        rootLayout.addView(darkOverlay, new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));
        
        // Tạo WindowManager.LayoutParams cho rootLayout
        WindowManager.LayoutParams rootParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        
        // The window is not focusable, so the window underneath keeps key focus while the overlay
        // is shown.
        windowManager.addView(rootLayout, rootParams);

        // Xóa overlay và gọi callback đúng một lần, kể cả khi activity bị hủy giữa chừng
        boolean[] finished = new boolean[1];
        Application.ActivityLifecycleCallbacks[] lifecycle = new Application.ActivityLifecycleCallbacks[1];
        Runnable finish = () -> {
            if (finished[0]) return;
            finished[0] = true;
            if (lifecycle[0] != null) {
                ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycle[0]);
            }
            if (rootLayout.isAttachedToWindow()) {
                windowManager.removeViewImmediate(rootLayout);
            }
            if (listener != null) {
                listener.onAnimationComplete();
            }
        };
        if (context instanceof Activity) {
            lifecycle[0] = new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
                @Override public void onActivityStarted(Activity activity) { }
                @Override public void onActivityResumed(Activity activity) { }
                @Override public void onActivityPaused(Activity activity) { }
                @Override public void onActivityStopped(Activity activity) { }
                @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
                @Override public void onActivityDestroyed(Activity activity) {
                    if (activity == context) finish.run();
                }
            };
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(lifecycle[0]);
        }
        
        // Tạo đồng xu chính, ban đầu ẩn
        ImageView mainCoin = new ImageView(context);
        mainCoin.setImageResource(R.drawable.coin); 
        mainCoin.setScaleX(0);
        mainCoin.setScaleY(0);
        mainCoin.setAlpha(0f);
        
        FrameLayout.LayoutParams mainCoinParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // Raw pixels, not dp. With the 1.3 final scale, the main coin shows at about 195 px.
        mainCoinParams.width = 150;
        mainCoinParams.height = 150;
        rootLayout.addView(mainCoin, mainCoinParams);
        
        // Animation xuất hiện của đồng xu chính
        AnimatorSet mainCoinAnimSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mainCoin, View.SCALE_X, 0f, 1.5f, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mainCoin, View.SCALE_Y, 0f, 1.5f, 1.3f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mainCoin, View.ALPHA, 0f, 1f);
        mainCoinAnimSet.playTogether(scaleX, scaleY, alpha);
        mainCoinAnimSet.setDuration(COIN_APPEAR_DURATION);
        mainCoinAnimSet.setInterpolator(new OvershootInterpolator());
        mainCoinAnimSet.start();
        
        // Tạo các đồng xu bay ra
        ImageView[] coins = new ImageView[COINS_COUNT];
        
        for (int i = 0; i < COINS_COUNT; i++) {
            ImageView coin = new ImageView(context);
            // Sử dụng cùng một drawable cho tất cả đồng xu
            coin.setImageResource(R.drawable.coin);
            coin.setScaleX(0);
            coin.setScaleY(0);
            coin.setAlpha(0f);
            
            FrameLayout.LayoutParams coinParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            rootLayout.addView(coin, coinParams);
            coins[i] = coin;
        }
        
        // Random vị trí ban đầu cho các đồng xu
        Random random = new Random();
        for (int i = 0; i < COINS_COUNT; i++) {
            final ImageView coin = coins[i];
            // Each coin starts offset from the centre by -50..49 px on each axis. With centre
            // gravity the margins shift the coin by that amount.
            int offsetX = random.nextInt(100) - 50;
            int offsetY = random.nextInt(100) - 50;
            
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coin.getLayoutParams();
            params.leftMargin = offsetX;
            params.topMargin = offsetY;
            coin.setLayoutParams(params);
        }
        
        // Tạo và thêm TextView hiển thị +20 coin ở giữa màn hình
        TextView coinValue = new TextView(context);
        coinValue.setText("+20");
        coinValue.setTextSize(30);
        coinValue.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        coinValue.setTypeface(null, android.graphics.Typeface.BOLD);
        coinValue.setGravity(Gravity.CENTER);
        coinValue.setAlpha(0f);
        
        FrameLayout.LayoutParams coinValueParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        // With centre gravity, the top margin moves the text 150 px below the screen centre, under
        // the main coin.
        coinValueParams.topMargin = 150; // Đặt phía dưới đồng xu chính
        rootLayout.addView(coinValue, coinValueParams);
        
        // Thêm dây chuyền animation cho đồng xu chính
        mainCoinAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiện coinValue với hiệu ứng fade-in
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(coinValue, View.ALPHA, 0f, 1f);
                fadeIn.setDuration(300);
                fadeIn.start();
                
                // Đồng xu chính nhấp nháy rồi biến mất
                ObjectAnimator disappear = ObjectAnimator.ofFloat(mainCoin, View.ALPHA, 1f, 0.5f, 1f, 0f);
                disappear.setDuration(500);
                disappear.start();
                
                // Sau đó, đồng xu bay ra
                rootLayout.postDelayed(() -> {
                    // Hiện lần lượt từng đồng xu
                    for (int i = 0; i < COINS_COUNT; i++) {
                        final ImageView coin = coins[i];
                        
                        AnimatorSet appearAnim = new AnimatorSet();
                        ObjectAnimator appearScaleX = ObjectAnimator.ofFloat(coin, View.SCALE_X, 0f, 1.2f, 1f);
                        ObjectAnimator appearScaleY = ObjectAnimator.ofFloat(coin, View.SCALE_Y, 0f, 1.2f, 1f);
                        ObjectAnimator appearAlpha = ObjectAnimator.ofFloat(coin, View.ALPHA, 0f, 1f);
                        appearAnim.playTogether(appearScaleX, appearScaleY, appearAlpha);
                        appearAnim.setDuration(COIN_APPEAR_DURATION / 2);
                        appearAnim.setInterpolator(new OvershootInterpolator());
                        appearAnim.setStartDelay(i * COIN_DELAY_BETWEEN);
                        appearAnim.start();
                    }
                }, 300); // Đợi một chút để người dùng thấy đồng xu chính trước
            }
        });

        // Phát âm thanh coin
        AppAudioManager.getInstance().playSound("coin_reward");
        
        // Đầu tiên, sau khi đồng xu chính "biến mất", bắt đầu animation bay
        rootLayout.postDelayed(() -> {
            // Hiện coinValue và để nó ở lại lâu hơn
            ObjectAnimator showValue = ObjectAnimator.ofFloat(coinValue, View.ALPHA, 1f, 1f);
            showValue.setDuration(ANIMATION_DURATION);
            showValue.start();
            
            // Animation cho từng đồng xu
            for (int i = 0; i < COINS_COUNT; i++) {
                final ImageView coin = coins[i];
                
                // Lấy vị trí của đồng xu khi xuất hiện
                int[] coinLocation = new int[2];
                // Read here, after layout, so the random margins are included. The translation
                // then carries each coin's centre onto the target. The 1 to 0.3 scale pivots on
                // the centre, so shrinking does not move that point.
                coin.getLocationOnScreen(coinLocation);
                int coinCenterX = coinLocation[0] + coin.getWidth() / 2;
                int coinCenterY = coinLocation[1] + coin.getHeight() / 2;
                
                // Tính toán khoảng cách di chuyển đến nút
                float[] targetX = {0, buttonCenterX - coinCenterX};
                float[] targetY = {0, buttonBottomY - coinCenterY};
                
                // Tạo bộ animation cho mỗi đồng xu
                AnimatorSet animSet = new AnimatorSet();
                
                // Animation di chuyển
                ObjectAnimator moveX = ObjectAnimator.ofFloat(coin, View.TRANSLATION_X, targetX[0], targetX[1]);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(coin, View.TRANSLATION_Y, targetY[0], targetY[1]);
                
                // Animation thu nhỏ
                ObjectAnimator flyScaleX = ObjectAnimator.ofFloat(coin, View.SCALE_X, 1f, 0.3f);
                ObjectAnimator flyScaleY = ObjectAnimator.ofFloat(coin, View.SCALE_Y, 1f, 0.3f);
                
                // Giữ nguyên alpha (không ẩn)
                animSet.playTogether(moveX, moveY, flyScaleX, flyScaleY);
                animSet.setInterpolator(new AccelerateInterpolator());
                animSet.setDuration(COIN_FLY_DURATION);
                // With the 100 ms stagger, the last coin departs 400 ms after the first and lands
                // 1400 ms into the flight, at 2700 ms overall.
                animSet.setStartDelay(i * COIN_DELAY_BETWEEN);
                animSet.start();
            }
            
            // Đồng xu đã bay ra, coinValue đã hiển thị đủ lâu nên có thể fade out
            rootLayout.postDelayed(() -> {
                // Hiệu ứng mờ dần cho coinValue
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(coinValue, View.ALPHA, 1f, 0f);
                fadeOut.setDuration(500);
                fadeOut.setStartDelay(500);
                fadeOut.start();
            }, 500); // Đợi xem đồng xu bay đi một chút
            
            // Sau khi bắt đầu bay, đợi một chút rồi chạy bounce animation
            rootLayout.postDelayed(() -> {
                // Hiệu ứng bounce cho button khi đồng xu đến gần
                Animation.bounceAnimate(button);
                
                // Phát âm thanh click
                AppAudioManager.getInstance().playSound("click");

                // Xóa root view khỏi window manager
                rootLayout.postDelayed(() -> {
                    // Gỡ overlay rồi gọi callback khi hoàn thành
                    finish.run();
                }, 300);
                
            }, ANIMATION_DURATION);
            
        }, COIN_APPEAR_DURATION + 800); // Đợi hiệu ứng xuất hiện và hiển thị coinValue
    }
}
