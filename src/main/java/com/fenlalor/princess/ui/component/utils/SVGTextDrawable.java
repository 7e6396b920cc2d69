/*
 * Draws a string centred in the drawable's bounds as a thick white outline with a pink
 * vertical-gradient fill on top. The constructor builds both paints and measures the text once,
 * and draw() uses that measurement to place the baseline and to move the gradient so it starts at
 * the top of the glyphs on every draw. Alpha and colour filters go to both paints alike.
 * toPictureDrawable() records one draw() call into a Picture the size of the measured text.
 */
package com.fenlalor.princess.ui.component.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;

public class SVGTextDrawable extends Drawable {
    private final Paint textPaint;
    private final Paint outlinePaint;
    private final String text;
    private final Rect textBounds;

    public SVGTextDrawable(String text, float textSize) {
        this.text = text;

        // Định nghĩa gradient
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        // Gradient colors từ #BC006C đến #FF6DC1
        Shader shader = new LinearGradient(
                0, 0, 0, textSize,
                new int[]{Color.parseColor("#BC006C"), Color.parseColor("#FF6DC1")},
                null,
                Shader.TileMode.CLAMP
        );
        // The gradient runs along y from 0 to textSize, shifted in draw() to start at the top of the
        // glyphs. CLAMP holds the end colors beyond that range.
        textPaint.setShader(shader);

        // Viền trắng (-1)
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.WHITE);
        // The stroke straddles each glyph edge, so about half of the 15px width shows outside the
        // letters; the fill drawn afterwards covers the inner half.
        outlinePaint.setTextSize(textSize + 1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(15f);

        // Lấy kích thước text
        textBounds = new Rect();
        // Measured once with the fill paint; the bounds are relative to the baseline, so top is
        // negative. text must be non-null here.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // Horizontal centring, e.g. a 200px-wide drawable and 120px-wide text give x = 40.
        float x = (getBounds().width() - textBounds.width()) / 2f;
        // Baseline so the glyph box is vertically centred, e.g. height 100 and text height 40 give
        // y = 70.
        float y = (getBounds().height() + textBounds.height()) / 2f;

        Matrix gradientMatrix = new Matrix();
        // Moves the gradient's zero to the top of the glyphs: with y = 70 and textBounds.top = -30
        // it starts at 40 and ends textSize pixels lower.
        gradientMatrix.setTranslate(0, y + textBounds.top);
        textPaint.getShader().setLocalMatrix(gradientMatrix);

        // Vẽ viền trước rồi vẽ chữ
        canvas.drawText(text, x, y, outlinePaint);
        // Drawn after the outline so the fill sits on top of the stroke's inner half.
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        outlinePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        outlinePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because everything around the glyphs is left transparent and the edges are
        // anti-aliased.
        return PixelFormat.TRANSLUCENT;
    }

    public PictureDrawable toPictureDrawable() {
        Picture picture = new Picture();
        // The recording canvas is the size of the text, while draw() still centres against
        // getBounds(), so the result depends on the bounds already set on this drawable.
        Canvas canvas = picture.beginRecording(textBounds.width(), textBounds.height());
        draw(canvas);
        picture.endRecording();
        return new PictureDrawable(picture);
    }
}
