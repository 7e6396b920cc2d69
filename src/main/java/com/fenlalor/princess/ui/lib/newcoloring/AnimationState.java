package com.fenlalor.princess.ui.lib.newcoloring;

/**
 * State of the fill spread that the shader draws: a circle of currentRadius around the touch
 * centre (normalised to the bitmap, 0..1) grows over the region colorKey.
 */
public class AnimationState {
    public boolean isAnimating;
    public int colorKey;
    public int color;
    public int effectId;
    public float touchCenterX = 0.5f;
    public float touchCenterY = 0.5f;
    public float currentRadius;
    public float maxRadius;
    public long startTime;
    public int pendingColor;
    public int pendingEffectId;
    public boolean hasPendingColorApplication;

    public void reset() {
        isAnimating = false;
        colorKey = 0;
        color = 0;
        effectId = 0;
        touchCenterX = 0.5f;
        touchCenterY = 0.5f;
        currentRadius = 0f;
        maxRadius = 0f;
        startTime = 0L;
        pendingColor = 0;
        pendingEffectId = 0;
        hasPendingColorApplication = false;
    }
}
