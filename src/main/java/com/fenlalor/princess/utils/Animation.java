/*
 * Two view animations built on ViewPropertyAnimator: a short tap bounce and an endless vertical
 * float.
 */
package com.fenlalor.princess.utils;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Animation {
    /**
     * Plays the "click" sound through AppAudioManager, lifts the view 10 px over 150 ms, then the
     * end action drops it back to 0 over 100 ms.
     */
    public static void bounceAnimate(View v) {
        AppAudioManager.getInstance().playSound("click");
                v.animate()
                        .translationY(-10)
                        .setDuration(150)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // After bounce up, go back down
                                v.animate()
                                        .translationY(0)
                                        .setDuration(100)
                                        .start();
                            }
                        })
                        .start();
    }

    /**
     * Moves the view to +20 px, then the end action keeps alternating between -20 and +20 every
     * 500 ms by passing itself as the next end action. End actions run only when an animation
     * finishes normally, so cancelling the view's animation stops the loop.
     */
    public static void floatAnimate(View v) {
        v.animate()
                .translationY(20f)
                .setDuration(500)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Move to the opposite side of where the view is now
                        v.animate()
                                .translationY(v.getTranslationY() > 0 ? -20f : 20f)
                                .setDuration(500)
                                .setInterpolator(new LinearInterpolator())
                                .withEndAction(this)
                                .start();
                    }
                })
                .start();
    }
}
