/*
 * Draws a block of wrapped text as an Android Drawable, with a solid or vertical-gradient fill
 * over a stroked outline. The Builder gathers the settings, converting sizes from sp and
 * defaulting to 90% of the screen width, then the constructor creates a fill paint and a stroke
 * paint. createLayout wraps the text twice with identical width and alignment so both copies break
 * at the same places. draw centres that block inside the bounds, and setBounds rebuilds the
 * layouts when the width changes.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.WindowManager;

public class SVGTextDrawable extends Drawable {
    private final String text;
    private Alignment alignment = Alignment.ALIGN_CENTER;
    private final TextPaint textPaint;
    private final TextPaint outlinePaint;
    private final float outlineWidth;
    private StaticLayout staticLayout;
    private StaticLayout staticLayoutOutline;
    /**
     * Outer width in pixels including outline room; the text is wrapped to this minus twice
     * outlineWidth.
     */
    private int maxWidth;

    private SVGTextDrawable(Builder builder) {
        this.text = builder.text;
        this.maxWidth = builder.maxWidth;
        this.alignment = builder.alignment;
        this.outlineWidth = builder.outlineWidth;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(builder.textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);

        // Zero for either colour means no gradient, so a gradient with a fully transparent
        // endpoint falls back to the solid textColor.
        if (builder.gradientStartColor != 0 && builder.gradientEndColor != 0) {
            // The gradient runs from y 0 to textSize in layout coordinates and CLAMP holds the end
            // colour beyond that, so only the first line shows the full blend and later lines are
            // drawn in the end colour.
            Shader gradient = new LinearGradient(0, 0, 0, builder.textSize,
                    new int[]{builder.gradientStartColor, builder.gradientEndColor},
                    null, Shader.TileMode.CLAMP);
            textPaint.setShader(gradient);
        } else {
            textPaint.setColor(builder.textColor);
        }

        outlinePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(builder.outlineColor);
        outlinePaint.setTextSize(builder.textSize);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(builder.outlineWidth);
        outlinePaint.setTypeface(builder.typeface);

        createLayout(alignment);
    }

    private void createLayout(Alignment alignment) {
        // Reserves stroke room on both sides; for example maxWidth 900 with outline 15 wraps the
        // text to 870 pixels.
        int layoutWidth = maxWidth - (int)(outlineWidth * 2);

        // Create main text layout
        staticLayout = StaticLayout.Builder
                .obtain(text, 0, text.length(), textPaint, layoutWidth)
                .setAlignment(alignment)
                .setLineSpacing(0, 1.0f)
                .setIncludePad(false)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .build();

        // Create outline text layout
        staticLayoutOutline = StaticLayout.Builder
                .obtain(text, 0, text.length(), outlinePaint, layoutWidth)
                .setAlignment(alignment)
                .setLineSpacing(0, 1.0f)
                .setIncludePad(false)
                .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
                .build();
    }

    /**
     * The block is centred, but each offset is raised to at least outlineWidth so the stroke is
     * not cut at the edge. For example, bounds 900x200 with a layout 870 wide and 100 high give
     * offsets 15 and 50, and the canvas is translated to (15, 50).
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        // Calculate offsets to center the text
        float yOffset = (getBounds().height() - staticLayout.getHeight()) / 2f;
        float xOffset = (getBounds().width() - staticLayout.getWidth()) / 2f;

        // Add padding to ensure outline is visible
        canvas.translate(
                Math.max(outlineWidth, xOffset),
                Math.max(outlineWidth, yOffset)
        );

        // The outline goes first so the fill covers the inner half of the stroke and only the
        // outer edge shows.
        staticLayoutOutline.draw(canvas);
        staticLayout.draw(canvas);

        canvas.restore();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Recreate layout if width changes
        int layoutWidth = right - left;
        // Zero or negative widths are ignored, and setting the same width again skips the layout
        // rebuild.
        if (layoutWidth != maxWidth && layoutWidth > 0) {
            maxWidth = layoutWidth;
            createLayout(alignment);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        outlinePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        outlinePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Adds back the outline room, so a layout 870 wide with outline 15 reports 900.
        return staticLayout.getWidth() + (int)(outlineWidth * 2);
    }

    @Override
    public int getIntrinsicHeight() {
        return staticLayout.getHeight() + (int)(outlineWidth * 2);
    }

    public static class Builder {
        private final String text;
        private final Context context;
        private float textSize;
        private int textColor = Color.BLACK;
        private int outlineColor = Color.WHITE;
        private int gradientStartColor;
        private int gradientEndColor;
        /**
         * In pixels, not sp, because it is passed straight to setStrokeWidth.
         */
        private float outlineWidth = 15f;
        private int maxWidth;
        private Alignment alignment = Alignment.ALIGN_CENTER;
        private Typeface typeface = Typeface.DEFAULT_BOLD;

        public Builder(Context context, String text) {
            this.context = context;
            this.text = text;
            // Convert default size to pixels
            this.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    24,
                    context.getResources().getDisplayMetrics()
            );
            // Calculate default width based on screen width
            this.maxWidth = calculateMaxWidth(context);
        }

        public Builder setTextSize(float sp) {
            this.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    sp,
                    context.getResources().getDisplayMetrics()
            );
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setTextColor(int color) {
            this.textColor = color;
            // Clearing both gradient colours makes the constructor take the solid-colour branch.
            this.gradientStartColor = 0;
            this.gradientEndColor = 0;
            return this;
        }

        /**
         * Only takes effect if neither colour is 0; a later setTextColor call discards it.
         */
        public Builder setGradientColors(int startColor, int endColor) {
            this.gradientStartColor = startColor;
            this.gradientEndColor = endColor;
            return this;
        }

        public Builder setOutlineColor(int color) {
            this.outlineColor = color;
            return this;
        }

        public Builder setOutlineWidth(float width) {
            this.outlineWidth = width;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setAlignment(Alignment alignment) {
            this.alignment = alignment;
            return this;
        }

        private int calculateMaxWidth(Context context) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            android.util.DisplayMetrics displayMetrics = new android.util.DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Truncates to an int; for example a 1080-pixel-wide screen gives 972.
            return (int) (displayMetrics.widthPixels * 0.9); // 90% of screen width
        }

        public SVGTextDrawable build() {
            return new SVGTextDrawable(this);
        }
    }
}
