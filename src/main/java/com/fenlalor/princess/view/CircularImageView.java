/*
 * Clips an image view's drawing to a circle centred in the view, with the shorter side as its
 * diameter; the circle path is rebuilt on each size change and applied around every draw.
 */
package com.fenlalor.princess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle that fits it (material swatches).
 */
public class CircularImageView extends AppCompatImageView {
    private final Path clip = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset comes first, or the old circle would stay in the path and the clip would be the
        // union of both; a 120 x 80 view gets centre (60, 40) and radius 40.
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore bracket the clip so it ends with this view's drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
