// Stand-in for spine-android's controller: it holds the animation state and the callback run once
// the view is "loaded".
package com.esotericsoftware.spine.android;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.android.callbacks.SpineControllerCallback;

public class SpineController {
    private final SpineControllerCallback onInitialized;
    private final AnimationState animationState = new AnimationState();

    public SpineController(SpineControllerCallback onInitialized) {
        this.onInitialized = onInitialized;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    void initialize() {
        if (onInitialized != null) onInitialized.execute(this);
    }
}
