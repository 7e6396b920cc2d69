/*
 * Turns touches on a GLSurfaceView into pinch-zoom, one-finger panning and coloring taps on a
 * ColoringRenderer. The view's touch listener passes every event to a ScaleGestureDetector first.
 * While scaling is in progress or more than one finger is down, the event is consumed and only the
 * reference point moves. Single-finger events go to handleTouchEvent, which pans through
 * renderer.handleTouch or reports a tap. touchLastX/touchLastY is the shared reference point for
 * both distances and pan deltas. Each zoom or pan change requests a render and notifies the
 * transform listener.
 */
package com.fenlalor.princess.ui.component.gl_coloring;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import co.ab180.airbridge.event.Event;

import com.ads.nomyek_admob.event.YNMAirBridge;
import com.fenlalor.princess.ui.lib.newcoloring.ColoringRenderer;
import com.fenlalor.princess.utils.AppAudioManager;
import com.fenlalor.princess.utils.Utils;

public class GLTouchHandler {
    
    private static final String TAG = "GLTouchHandler";
    
    private final Context context;
    private final ColoringRenderer renderer;
    private final GLSurfaceView glSurfaceView;
    private final ScaleGestureDetector scaleGestureDetector;
    
    /**
     * Milliseconds between the down time and the release time; a release must come sooner than
     * this to count as a tap.
     */
    private static final long TAP_TIMEOUT = 200;
    /**
     * Pixels. A move step must exceed this to pan, and the finger must end within this distance of
     * the reference point for the release to count as a tap.
     */
    private static final float TOUCH_TOLERANCE = 5;
    private static final int VIBRATION_DURATION = 25;
    
    /**
     * Reference point for the next distance and pan delta. It is reset on down, on every move,
     * while zooming, and when a finger lifts during multi-touch.
     */
    private float touchLastX;
    private float touchLastY;
    
    private OnColoringTapListener tapListener;
    private OnZoomChangeListener zoomChangeListener;

    public interface OnColoringTapListener {
        void onColoringTap(float x, float y);
    }
    
    public interface OnZoomChangeListener {
        void onZoomChanged(boolean isZooming);
    }
    
    public interface OnTransformChangeListener {
        void onTransformChange();
    }
    private OnTransformChangeListener transformChangeListener;

    public GLTouchHandler(Context context, ColoringRenderer renderer, GLSurfaceView glSurfaceView) {
        this.context = context;
        this.renderer = renderer;
        this.glSurfaceView = glSurfaceView;
        // Its ScaleListener changes the renderer directly, so scaling works with no tap or zoom
        // listener set.
        this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        
        setupTouchListener();
    }
    
    public void setOnColoringTapListener(OnColoringTapListener listener) {
        this.tapListener = listener;
    }
    
    public void setOnZoomChangeListener(OnZoomChangeListener listener) {
        this.zoomChangeListener = listener;
    }
    
    public void setOnTransformChangeListener(OnTransformChangeListener listener) {
        this.transformChangeListener = listener;
    }

    private void setupTouchListener() {
        // One TouchState is captured by the lambda for the view's lifetime, so isPanning carries
        // across the events of a gesture.
        final TouchState touchState = new TouchState();
        
        glSurfaceView.setOnTouchListener((v, event) -> {
            // The detector sees every event, including pointer-up and zoom frames that return
            // early below, so it can follow the whole gesture.
            scaleGestureDetector.onTouchEvent(event);
            
            float currentX = event.getX();
            float currentY = event.getY();

            int action = event.getActionMasked();
            // When one finger of several lifts, the reference point jumps to the other finger. The
            // next single-finger move then measures from where that finger is. For example, if
            // pointer 0 lifts, pointer 1's position is taken. The count check guards the index.
            if (action == MotionEvent.ACTION_POINTER_UP) {
                // Наведение на палец, который всё еще на экране
                int remainingPointerIndex = event.getActionIndex() == 0 ? 1 : 0;
                if (event.getPointerCount() > remainingPointerIndex) {
                    touchLastX = event.getX(remainingPointerIndex);
                    touchLastY = event.getY(remainingPointerIndex);
                }
                return true;
            }
            
            // Recomputed on each event. Keeping the reference point current during a zoom stops
            // the first pan after the zoom from jumping by the whole pinch distance.
            touchState.isZooming = scaleGestureDetector.isInProgress() || event.getPointerCount() > 1;
            if (touchState.isZooming) {
                touchLastX = currentX;
                touchLastY = currentY;
                return true;
            }
            
            return handleTouchEvent(event, currentX, currentY, touchState);
        });
    }

    private boolean handleTouchEvent(MotionEvent event, float currentX, float currentY, TouchState touchState) {
        // Returns -1 on down. Otherwise it is the distance from the last reference point. Because
        // that point advances on every move, a move gives the step since the previous event. A
        // release with no moves gives the distance from the down point, so down (100,100) and up
        // (103,104) give 5, which is not below 5, and no tap fires.
        float moveDistance = calculateMoveDistance(currentX, currentY, event.getAction());
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchLastX = currentX;
                touchLastY = currentY;
                touchState.isPanning = false;
                break;
                
            case MotionEvent.ACTION_MOVE:
                // Panning needs a zoom above 1.01 and a single step larger than the tolerance. The
                // renderer's boolean decides whether the move counted as a pan.
                if (moveDistance > TOUCH_TOLERANCE && renderer.getScale() > 1.01f) {
                    if (renderer.handleTouch(currentX, currentY, touchLastX, touchLastY, event.getAction())) {
                        touchState.isPanning = true;
                        touchLastX = currentX;
                        touchLastY = currentY;
                        glSurfaceView.requestRender();
                        if (transformChangeListener != null) transformChangeListener.onTransformChange();
                        return true;
                    }
                }
                
                // The reference point advances even when nothing panned. A slow drag whose steps
                // each stay within 5 px therefore never pans.
                touchLastX = currentX;
                touchLastY = currentY;
                break;
                
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                android.util.Log.d(TAG, "ACTION_UP/CANCEL: moveDistance=" + moveDistance + ", isPanning=" + touchState.isPanning);
                
                // A tap needs no pan during the gesture, a final step under the tolerance and a
                // short press. ACTION_CANCEL goes through the same check.
                if (!touchState.isPanning && moveDistance < TOUCH_TOLERANCE) {
                    long tapDuration = event.getEventTime() - event.getDownTime();
                    android.util.Log.d(TAG, "ACTION_UP/CANCEL: tapDuration=" + tapDuration + ", TAP_TIMEOUT=" + TAP_TIMEOUT);
                    if (tapDuration < TAP_TIMEOUT) {
                        handleColoringTap(currentX, currentY);
                    }
                }
                // Cleared on every release so the next gesture starts as a potential tap.
                touchState.isPanning = false;
                break;
        }
        
        return true;
    }

    private float calculateMoveDistance(float currentX, float currentY, int action) {
        if (action == MotionEvent.ACTION_DOWN) {
            return -1;
        }
        return (float) Math.sqrt(Math.pow(currentX - touchLastX, 2) + Math.pow(currentY - touchLastY, 2));
    }

    /**
     * Vibrates, plays the click sound and logs a "coloring_act" event with the renderer's picture
     * id, then calls the tap listener with view coordinates.
     */
    private void handleColoringTap(float x, float y) {
        android.util.Log.d(TAG, "Coloring tap at: (" + x + "," + y + "), scale: " + renderer.getScale());
        vibrate();
        AppAudioManager.getInstance().playSound("click");
        YNMAirBridge.getInstance().logCustomEvent(new Event("coloring_act", null, "tap", 0,
                Utils.getCommonCustomDataEvent(context, renderer.getPicId(), null)));
        if (tapListener != null) {
            tapListener.onColoringTap(x, y);
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // API 29 and up use the predefined tick effect. API 26 to 28 use a 25 ms one-shot at
            // amplitude 50, which the clamp keeps within 1 to 255. Older devices use the
            // duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK));
                } else {
                    vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_DURATION, 
                        Math.min(255, Math.max(1, 50))));
                }
            } else {
                vibrator.vibrate(VIBRATION_DURATION);
            }
        }
    }

    /**
     * Restores scale 1 and zero translation, redraws, and reports zoom off and a transform change.
     */
    public void resetZoom() {
        renderer.setScale(1.0f);
        renderer.setTranslation(0, 0);
        glSurfaceView.requestRender();
        
        if (zoomChangeListener != null) {
            zoomChangeListener.onZoomChanged(false);
        }
        if (transformChangeListener != null) {
            transformChangeListener.onTransformChange();
        }
    }
    
    /**
     * Per-gesture flags. isPanning decides whether a release may still count as a tap.
     */
    private static class TouchState {
        boolean isZooming = false;
        boolean isPanning = false;
    }
    
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so it is multiplied into the
            // renderer's current scale around the pinch focus. Afterwards, zooming is reported as
            // the renderer's scale being above 1.
            float scaleFactor = detector.getScaleFactor();
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            
            renderer.scaleAndTranslate(renderer.getScale() * scaleFactor, focusX, focusY);
            
            glSurfaceView.requestRender();

            if (zoomChangeListener != null) {
                zoomChangeListener.onZoomChanged(renderer.getScale() > 1.0f);
            }
            if (transformChangeListener != null) {
                transformChangeListener.onTransformChange();
            }
            return true;
        }
    }
}
