/*
 * Shows a row of period bars and fills them one after another as a progress animation. init reads
 * the period count and colour, sets one column per period and attaches a PeriodAdapter, whose
 * GradientDrawable backgrounds this class resizes to show progress. startProgress empties all
 * bars, then grows each bar's drawable width from 0 to full over animationDuration, starts the
 * next bar when one ends and reports each finished index to the listener. setPeriod fills bars
 * instantly instead. progressStarted blocks a second start until the last bar is full.
 */
package com.fenlalor.princess.ui.component.utils.period_progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.fenlalor.princess.R;

public class PeriodProgress extends GridView {

    private int numPeriods;
    /**
     * Time per bar in milliseconds, so a full run takes numPeriods × 2500 ms.
     */
    private int animationDuration = 2500;
    private String color = "#FF0093";
    private String secondColor = "#4DFF0093";
    private OnPeriodProgressListener listener;
    private boolean progressStarted = false;

    public PeriodProgress(Context context) {
        super(context);
        init(context, null);
    }

    public PeriodProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PeriodProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PeriodProgress);
            // Defaults to 1 when the attribute is absent; without attrs at all numPeriods stays 0
            // and the adapter has no items.
            numPeriods = a.getInteger(R.styleable.PeriodProgress_period, 1);
            // Keep the default color when the attribute is not set
            String colorAttr = a.getString(R.styleable.PeriodProgress_color_background);
            if (colorAttr != null) {
                color = colorAttr;
            }
            a.recycle();
        }

        // One column per period keeps all bars in a single row.
        setNumColumns(numPeriods);
        setGravity(Gravity.CENTER);

        PeriodAdapter adapter = new PeriodAdapter(getContext(), numPeriods, color);
        setAdapter(adapter);
    }

    public void startProgress() {
        if (!progressStarted) {
            progressStarted = true;
            animatePeriod(0);
        }
    }

    public void setPeriod(int period) {
        // Fills bars 0 to period inclusive and empties the rest, e.g. setPeriod(2) fills the first
        // three.
        initializeAllPeriods(period + 1);
    }

    private void initializeAllPeriods(int period) {
        for (int i = 0; i < numPeriods; i++) {
            // Only children that have been laid out exist, so bars not yet created are skipped and
            // a call before layout changes nothing.
            View periodView = getChildAt(i);
            if (periodView != null) {
                if (i >= period) {
                    ((GradientDrawable) periodView.getBackground()).setBounds(0, 0, 0, periodView.getHeight());
                    periodView.invalidate();
                } else {
                    ((GradientDrawable) periodView.getBackground()).setBounds(0, 0, periodView.getWidth(), periodView.getHeight());
                    periodView.invalidate();
                }
            }
        }
    }

    private void animatePeriod(int period) {
        if (period < numPeriods) {
            int finalPeriod = period;
            // Posting defers the work until the queued layout has run, so children and their
            // widths exist.
            post(() -> {
                if (finalPeriod == 0) {
                    // Only the first step empties every bar, so a restart begins from a clean row.
                    initializeAllPeriods(0);
                }

                View periodView = getChildAt(finalPeriod);
                if (periodView != null) {
                    // Full width excludes the child's padding.
                    int fullWidth = periodView.getWidth() - (periodView.getPaddingLeft() + periodView.getPaddingRight());
                    ValueAnimator animator = ValueAnimator.ofInt(0, fullWidth);
                    animator.setDuration(animationDuration);
                    animator.addUpdateListener(animation -> {
                        int width = (int) animation.getAnimatedValue();
                        ((GradientDrawable) periodView.getBackground()).setBounds(0, 0, width, periodView.getHeight());
                        periodView.invalidate();
                        // Clearing the flag when the last bar reaches full width lets
                        // startProgress run again.
                        if (finalPeriod == numPeriods - 1 && width == fullWidth) {
                            progressStarted = false;
                        }
                    });
                    animator.start();
                    if (finalPeriod < numPeriods) {
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (finalPeriod < numPeriods - 1) {
                                    // The next bar starts before the listener hears about this
                                    // one; indexes passed to the listener are 0-based.
                                    animatePeriod(finalPeriod + 1);
                                }
                                if (listener != null) {
                                    listener.onPeriodProgressCompleted(finalPeriod);
                                    Log.d("PeriodProgress", "onPeriodProgressCompleted: " + finalPeriod);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    public OnPeriodProgressListener getListener() {
        return listener;
    }

    public void setListener(OnPeriodProgressListener listener) {
        this.listener = listener;
    }

    public interface OnPeriodProgressListener {
        void onPeriodProgressCompleted(int period);
    }
}
