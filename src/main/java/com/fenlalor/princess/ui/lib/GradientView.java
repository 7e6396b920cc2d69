/*
 * Draws and handles touch for one part of a two-view HSV picker, keeping the current colour as
 * hue, saturation and value in hsv. The colour part draws a hue strip with white fading in
 * downward. On touch it sets hue and saturation, pushes them to its linked brightness part and
 * notifies its listener. The brightness part draws from black to the full-value colour and, on
 * touch, sets the value and notifies. setBrightnessGradientView links the colour part to the other
 * view, and setiBrightnessGradient must be called on that other view to switch its drawing and
 * touch mode.
 */
package com.fenlalor.princess.ui.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gradient colour picker of ColorPickerDialog, in two linked parts. The colour part picks hue
 * (left to right) and saturation (top to bottom) and passes the colour on to its brightness part;
 * the brightness part (the one given setiBrightnessGradient) picks the value from black to that
 * colour and reports the result.
 */
public class GradientView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(GradientView gradientView, int color);
    }

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hue in degrees, saturation and value 0..1; starts at full red.
     */
    private final float[] hsv = {0f, 1f, 1f};
    private boolean isBrightnessGradient;
    private GradientView brightnessGradientView;
    private OnColorChangedListener listener;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4f);
        markerPaint.setColor(Color.WHITE);
    }

    public void setBrightnessGradientView(GradientView view) {
        brightnessGradientView = view;
    }

    /** Turns this view into the brightness part of the given colour part. */
    public void setiBrightnessGradient(GradientView colorView) {
        isBrightnessGradient = true;
        hsv[0] = colorView.hsv[0];
        hsv[1] = colorView.hsv[1];
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // Forwards all three components, so the brightness part takes this value too and fires its
        // own listener.
        if (brightnessGradientView != null) brightnessGradientView.setHueSaturation(hsv[0], hsv[1], hsv[2]);
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private void setHueSaturation(float hue, float saturation, float value) {
        hsv[0] = hue;
        hsv[1] = saturation;
        hsv[2] = value;
        invalidate();
        // On the brightness part this is the final picked colour.
        if (listener != null) listener.onColorChanged(this, getColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout gives the view a size.
        if (w == 0 || h == 0) return;
        if (isBrightnessGradient) {
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK,
                    Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), Shader.TileMode.CLAMP));
        } else {
            // Red-to-red hue sweep across the width, with a white gradient drawn over it from
            // transparent at the top. Lower rows therefore look less saturated, matching
            // saturation = 1 - fy on touch.
            paint.setShader(new ComposeShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP),
                    new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP),
                    PorterDuff.Mode.SRC_OVER));
        }
        canvas.drawRect(0, 0, w, h, paint);
        // Example on a 400x200 colour part: hue 180, saturation 0.25 puts the marker at x 200, y
        // 150. On the brightness part, value 0.5 gives x 200 at mid height.
        float x = isBrightnessGradient ? hsv[2] * w : hsv[0] / 360f * w;
        float y = isBrightnessGradient ? h / 2f : (1f - hsv[1]) * h;
        canvas.drawCircle(x, y, Math.min(w, h) / 10f + 4f, markerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch position as fractions of the view size, clamped to 0..1 so a drag past an edge
        // stops at its end. Math.max(1, ...) avoids dividing by zero before layout.
        float fx = Math.max(0f, Math.min(1f, event.getX() / Math.max(1, getWidth())));
        float fy = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        if (isBrightnessGradient) {
            setHueSaturation(hsv[0], hsv[1], fx);
        } else {
            // Scaled to 359.9 so the hue stays below 360.
            hsv[0] = fx * 359.9f;
            hsv[1] = 1f - fy;
            invalidate();
            // Keeps the brightness part's own value, so its listener reports the combined colour.
            // This view's listener then reports its own hsv, whose value is whatever setColor last
            // left.
            if (brightnessGradientView != null) brightnessGradientView.setHueSaturation(hsv[0], hsv[1], brightnessGradientView.hsv[2]);
            if (listener != null) listener.onColorChanged(this, getColor());
        }
        // Consuming every event, including ACTION_DOWN, keeps the rest of the drag coming to this
        // view.
        return true;
    }
}
