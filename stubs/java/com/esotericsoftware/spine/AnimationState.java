// Stand-in for the Spine runtime's animation state: animations are accepted and never played.
package com.esotericsoftware.spine;

public class AnimationState {
    public void setAnimation(int trackIndex, String animationName, boolean loop) {
    }

    public void setTimeScale(float timeScale) {
    }
}
