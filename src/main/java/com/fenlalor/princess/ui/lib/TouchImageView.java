/*
 * Shows a drawable through an image matrix it manages itself. fitImage scales the picture to fit
 * and centres it, pinches scale the matrix around the focus point, and one-finger drags translate
 * it. After each pinch or drag, fixTranslation clamps the pan, and the handler installed in the
 * constructor owns all touch events. getZoomedRect and transformCoordBitmapToTouch read the same
 * matrix back to map between image pixels and the view.
 */
package com.fenlalor.princess.ui.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with pinch zoom (1..maxZoom) and drag, the picture fitted and centred at zoom 1. A
 * touch listener set from outside runs after the view's own gesture handling. A new image of the
 * same size keeps the current zoom and pan.
 */
public class TouchImageView extends AppCompatImageView {

    public interface OnTouchImageViewListener {
        void onMove();
    }

    /**
     * Zoom 1 means the fitted scale; MSCALE_X holds the fitted scale times zoom.
     */
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private float zoom = 1f;
    private float maxZoom = 3f;
    /**
     * Intrinsic size of the drawable the matrix was last fitted to, 0 until the first fit.
     * setImageDrawable compares against it to spot a new size.
     */
    private int fittedWidth, fittedHeight;
    private ScaleGestureDetector scaleDetector;
    private OnTouchImageViewListener touchImageViewListener;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the running zoom to 1..maxZoom and applies only the ratio needed to reach
                // it. Example: zoom 2.8, maxZoom 3 and scale factor 1.2 give newZoom 3 and factor
                // 3/2.8, about 1.07.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
        // Registered on super, so the override below, which only stores an outside listener,
        // cannot replace this handler.
        super.setOnTouchListener(this::handleTouch);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Stored, not installed: handleTouch calls it after its own work and ignores its return
        // value.
        userTouchListener = listener;
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        touchImageViewListener = listener;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from the super constructor too, before the fields exist.
        if (scaleDetector != null && (drawable == null || drawable.getIntrinsicWidth() != fittedWidth
                || drawable.getIntrinsicHeight() != fittedHeight)) {
            // A null drawable makes fitImage return early, leaving the old matrix and fitted size
            // in place.
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change refits, so relayout resets zoom to 1 and discards the pan.
        fitImage();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Needs both a drawable with a known width and a laid-out size, so whichever of
        // setImageDrawable and onSizeChanged comes later does the fit.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) return;
        fittedWidth = d.getIntrinsicWidth();
        fittedHeight = d.getIntrinsicHeight();
        // Example: a 1000x500 image in a 400x400 view gets scale min(0.4, 0.8) = 0.4. That shows
        // it at 400x200, moved down by 100 to centre it.
        float scale = Math.min(getWidth() / (float) fittedWidth, getHeight() / (float) fittedHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - fittedWidth * scale) / 2f, (getHeight() - fittedHeight * scale) / 2f);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Keeps the image centred on an axis where it is smaller than the view, else edge to edge. */
    private void fixTranslation() {
        matrix.getValues(values);
        // Uses the current matrix scale, so the displayed size includes zoom.
        values[Matrix.MTRANS_X] = fixTrans(values[Matrix.MTRANS_X], getWidth(), fittedWidth * values[Matrix.MSCALE_X]);
        values[Matrix.MTRANS_Y] = fixTrans(values[Matrix.MTRANS_Y], getHeight(), fittedHeight * values[Matrix.MSCALE_Y]);
        matrix.setValues(values);
    }

    private static float fixTrans(float trans, float viewSize, float imageSize) {
        if (imageSize <= viewSize) return (viewSize - imageSize) / 2f;
        // Example: view 400 and image 800 wide keep trans between -400 and 0, so neither image
        // edge moves inside the view.
        return Math.max(viewSize - imageSize, Math.min(0f, trans));
    }

    private boolean handleTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Drags only with one finger and not during a pinch, by the distance since the previous
        // event.
        if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            fixTranslation();
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // Continue the drag from the finger that stays down.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            // Index 1 when pointer 0 lifts, otherwise 0, so it is never the lifted pointer.
            last.set(event.getX(remaining), event.getY(remaining));
        } else {
            // Every other event records its point, so ACTION_DOWN sets the start of a drag.
            last.set(event.getX(), event.getY());
        }
        setImageMatrix(matrix);
        // Fires on every touch event, taps included, not only on moves.
        if (touchImageViewListener != null) touchImageViewListener.onMove();
        if (userTouchListener != null) userTouchListener.onTouch(view, event);
        // Consuming ACTION_DOWN keeps the rest of each gesture coming here.
        return true;
    }

    /** The visible part of the image, as fractions (0..1) of its width and height. */
    public RectF getZoomedRect() {
        // Before the first fit the whole image counts as visible.
        if (fittedWidth == 0 || fittedHeight == 0) return new RectF(0f, 0f, 1f, 1f);
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // Example: 1000x500 fitted in 400x400 at zoom 2 gives scale 0.8. With x translation -200
        // and y 0, left = 200/0.8/1000 = 0.25, right = 0.75, top = 0 and bottom = 1.
        float left = -values[Matrix.MTRANS_X] / scale / fittedWidth;
        float top = -values[Matrix.MTRANS_Y] / scale / fittedHeight;
        float right = left + getWidth() / scale / fittedWidth;
        float bottom = top + getHeight() / scale / fittedHeight;
        return new RectF(Math.max(0f, left), Math.max(0f, top), Math.min(1f, right), Math.min(1f, bottom));
    }

    /** Maps a point of the image (in its own pixels) to view coordinates. */
    public PointF transformCoordBitmapToTouch(float bx, float by) {
        matrix.getValues(values);
        // Scale then translate, as the matrix only ever gets scale and translation here.
        return new PointF(values[Matrix.MTRANS_X] + bx * values[Matrix.MSCALE_X],
                values[Matrix.MTRANS_Y] + by * values[Matrix.MSCALE_Y]);
    }
}
