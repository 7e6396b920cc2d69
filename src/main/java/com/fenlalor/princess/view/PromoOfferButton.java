/*
 * A RelativeLayout that inflates a premium-offer layout, shows a discount badge over a card, and
 * displays an HH:MM:SS countdown to the next local midnight. startDailyCountdown stores a finish
 * callback and starts a CountDownTimer whose ticks rewrite the counter text. On finish, the
 * countdown restarts for the following day and then posts the callback. setBadgeTitle toggles the
 * badge and, once its height is known, animates the card's top margin and sets this view's top
 * padding to half that height. Detaching tears down the timer and any pending layout listener, and
 * attaching starts the countdown again.
 */
package com.fenlalor.princess.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.fenlalor.princess.databinding.LayoutPremiumCountBinding;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PromoOfferButton extends RelativeLayout {

    private static final String TAG = "PromoOfferButton";
    private LayoutPremiumCountBinding binding;
    private OnClickListener onClickListener;
    /**
     * Listener waiting on the badge's ViewTreeObserver for a measured height; setBadgeTitle
     * removes the old one before adding a new one, so at most one is pending.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private CountDownTimer countDownTimer;
    /**
     * Set by startDailyCountdown; posted after each midnight finish, and when non-null it forces a
     * restart in onAttachedToWindow.
     */
    private Runnable onDailyTimerFinishCallback;
    /**
     * Title whose badge offset the layout listener last applied, or null when none was applied or
     * the badge went GONE; setBadgeTitle compares against it to decide whether to request a
     * layout.
     */
    private String currentProcessedBadgeTitle = null;

    public interface OnClickListener {
        void onPromoOfferClick(PromoOfferButton view);
    }

    public PromoOfferButton(Context context) {
        super(context);
        init(context);
    }

    public PromoOfferButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PromoOfferButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout attached to this view and routes the platform click to the custom
     * listener, so clicks before setPromoOnClickListener does its work are ignored. The view is
     * not attached yet, so updateTimerText(0) here only logs and leaves the text unchanged.
     */
    private void init(Context context) {
        binding = LayoutPremiumCountBinding.inflate(LayoutInflater.from(context), this, true);
        super.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onPromoOfferClick(this);
            }
        });

        setBadgeTitle("-50%");
        updateTimerText(0);
    }

    public void startDailyCountdown(Runnable onTimerFinish) {
        // Stored before starting so that onFinish and onAttachedToWindow both see the callback.
        this.onDailyTimerFinishCallback = onTimerFinish;
        startCountdownToMidnightInternal();
    }

    /**
     * The target is tomorrow's date at 00:00:00.000 local time, so at 23:59:30.000 the difference
     * is 30,000 ms. Any previous timer is stopped first so only one counts down at a time.
     */
    private void startCountdownToMidnightInternal() {
        stopTimer();
        Calendar now = Calendar.getInstance();
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long millisUntilMidnight = midnight.getTimeInMillis() - now.getTimeInMillis();

        if (binding == null || binding.counterTextView == null) {
            Log.e(TAG, "Timer cannot start, binding or counterTextView is null.");
            // Without the text view the countdown retries by posting itself to the view's message
            // queue rather than giving up.
            if (millisUntilMidnight > 0) {
                post(this::startCountdownToMidnightInternal);
            }
            return;
        }

        // The target is always a day ahead at midnight, so this branch only guards against a
        // non-positive difference.
        if (millisUntilMidnight <= 0) {
            Log.d(TAG, "Time until midnight is zero or less. Setting to finished state.");
            updateTimerText(0);
            return;
        }

        updateTimerText(millisUntilMidnight);
        startTimer(millisUntilMidnight);
        Log.d(TAG, "Daily timer started. Millis until midnight: " + millisUntilMidnight);
    }

    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            Log.d(TAG, "Timer stopped.");
        }
    }

    private void updateTimerText(long millisUntilFinished) {
        if (binding == null || binding.counterTextView == null) return;
        // Hours are not wrapped: 3,723,500 ms gives 1 h, 62 % 60 = 2 min, 3723 % 60 = 3 s, shown
        // as "01:02:03", and a start exactly at midnight shows "24:00:00".
        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        if (isAttachedToWindow()) {
            binding.counterTextView.setText(formattedTime);
        } else {
            Log.w(TAG, "updateTimerText: View not attached. Text update skipped for: " + formattedTime);
        }
    }

    public void setBadgeTitle(String title) {
        if (binding == null) {
            Log.e(TAG, "setBadgeTitle called before binding is initialized.");
            return;
        }
        // Null and empty titles are treated alike, both hiding the badge.
        String newTitle = TextUtils.isEmpty(title) ? null : title;
        updateBadgeVisibilityAndText(newTitle);

        if (newTitle == null) {
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
        }

        // Dropping the previous listener keeps a stale title's callback from applying an offset
        // after this call.
        removeGlobalLayoutListener();

        if (newTitle != null) {
            final String currentTitle = newTitle;
            // Once the badge is measured, offset the card by half the badge height
            mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (binding == null || binding.badgeContainer == null || binding.internalCardView == null) {
                        removeGlobalLayoutListener();
                        return;
                    }
                    // The listener stays registered until the badge is visible and measured, so
                    // early layout passes with height 0 are skipped; a 48 px badge gives a 24 px
                    // card margin and top padding.
                    if (binding.badgeContainer.getVisibility() == VISIBLE && binding.badgeContainer.getHeight() > 0) {
                        int halfHeight = binding.badgeContainer.getHeight() / 2;
                        applyCardMargin(halfHeight);
                        setPadding(getPaddingLeft(), halfHeight, getPaddingRight(), getPaddingBottom());
                        removeGlobalLayoutListener();
                        currentProcessedBadgeTitle = currentTitle;
                    } else if (binding.badgeContainer.getVisibility() == GONE) {
                        applyCardMargin(0);
                        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
                        removeGlobalLayoutListener();
                        currentProcessedBadgeTitle = null;
                    }
                }
            };
            binding.badgeContainer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
            
            // Forces a layout pass so the new listener fires when the title differs from the one
            // last applied.
            if (binding.badgeContainer.getVisibility() == VISIBLE && (!currentTitle.equals(currentProcessedBadgeTitle) || currentProcessedBadgeTitle == null)) {
                 binding.badgeContainer.requestLayout(); 
            }
        } else {
            applyCardMargin(0);
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            currentProcessedBadgeTitle = null;
        }

        // When layout has already happened and the badge has a height, the offset is applied right
        // away instead of waiting for the next layout pass.
        if (isLaidOut()) {
            if (binding.badgeContainer.getVisibility() == VISIBLE && binding.badgeContainer.getHeight() > 0) {
                int halfHeight = binding.badgeContainer.getHeight() / 2;
                applyCardMargin(halfHeight);
                setPadding(getPaddingLeft(), halfHeight, getPaddingRight(), getPaddingBottom());
            } else if (binding.badgeContainer.getVisibility() == GONE) {
                applyCardMargin(0);
                setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            }
        }
    }

    /**
     * Non-empty text shows the badge; otherwise it is hidden and its text cleared.
     */
    private void updateBadgeVisibilityAndText(String title) {
        if (binding == null || binding.badgeTitleTextView == null || binding.badgeContainer == null) return;
        if (!TextUtils.isEmpty(title)) {
            binding.badgeTitleTextView.setText(title);
            binding.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            binding.badgeContainer.setVisibility(View.GONE);
            binding.badgeTitleTextView.setText("");
        }
    }

    private void removeGlobalLayoutListener() {
        if (mGlobalLayoutListener != null) {
            // The field is only cleared when the badge exists; removal is skipped if the observer
            // is no longer alive, since a dead observer cannot be used.
            if (binding != null && binding.badgeContainer != null) {
                if (binding.badgeContainer.getViewTreeObserver().isAlive()) {
                    binding.badgeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
                }
                mGlobalLayoutListener = null;
            }
        }
    }

    /**
     * Animates the card's topMargin from its current value to the target over 200 ms, reassigning
     * the layout params on every frame so each step is laid out; returns at once when the margin
     * already matches.
     */
    private void applyCardMargin(final int targetTopMargin) {
        if (binding == null || binding.internalCardView == null) return;
        final View cardView = binding.internalCardView;
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        if (params.topMargin == targetTopMargin) return;
        ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, targetTopMargin);
        animator.addUpdateListener(animation -> {
            params.topMargin = (int) animation.getAnimatedValue();
            cardView.setLayoutParams(params);
        });
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void setPromoIcon(int resId) {
        if (binding != null) {
            // resId is a drawable resource passed straight to the image view.
            binding.promoIconImageView.setImageResource(resId);
        }
    }

    public void setPromoOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow called.");
        // After a detach, stopTimer has nulled countDownTimer, so reattaching always restarts; on
        // first attach it starts even if startDailyCountdown was never called.
        if (onDailyTimerFinishCallback != null || countDownTimer == null) {
             startCountdownToMidnightInternal();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow called.");
        // Cancelling here means neither the timer nor the layout listener runs while the view is
        // off screen.
        stopTimer();
        removeGlobalLayoutListener();
    }

    public LayoutPremiumCountBinding getBinding() {
        return binding;
    }

    /**
     * Ticks every 1000 ms with the remaining millis and assigns the new timer without cancelling
     * any earlier one, so callers go through startCountdownToMidnightInternal, which stops it
     * first.
     */
    public void startTimer(long millisUntilMidnight) {
        countDownTimer = new CountDownTimer(millisUntilMidnight, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimerText(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTimerText(0);
                Log.d(TAG, "Daily countdown finished (midnight reached).");
                // Restarting before posting means the next day's timer is already running when the
                // callback executes on a later pass of the message queue.
                startCountdownToMidnightInternal(); 
                if (onDailyTimerFinishCallback != null) {
                    post(onDailyTimerFinishCallback); 
                }
            }
        }.start();
    }

    @Deprecated
    public void startTimer(long durationMillis, Runnable onTimerFinish) {
        Log.w(TAG, "startTimer(long, Runnable) is deprecated. Use startDailyCountdown(Runnable).");
        startDailyCountdown(onTimerFinish); 
    }
}
