package com.fenlalor.princess.ui.component.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Draws a white stroked copy of the text underneath the normal TextView rendering, with both using
 * the CherryBombOne asset font.
 */
public class OutlinedTextView extends AppCompatTextView {
    private Paint outlinePaint;
    private Typeface customTypeface;
    private String text;
    private float x;
    private float y;

    public OutlinedTextView(Context context) {
        super(context);
        init();
    }

    public OutlinedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutlinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Set font from assets
        customTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/CherryBombOne.ttf");
        setTypeface(customTypeface);

        // Paint for the outline
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.WHITE); // Outline color
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(10f); // Outline thickness
        outlinePaint.setTextSize(getTextSize());
        outlinePaint.setTypeface(customTypeface);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * Text, x and y are cached here for onDraw, so onDraw depends on a measure pass having run
     * first.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Get text and calculate position
        text = getText().toString();

        // Start where the TextView layout places the first line, honouring gravity and padding
        x = getCompoundPaddingLeft() + getLayout().getLineLeft(0);
        // Using the TextView baseline keeps the outline aligned with the text that super.onDraw
        // draws.
        y = getBaseline();
    }

    /**
     * The outline goes first so the normal fill covers the inner half of the stroke. With a 10px
     * stroke, about 5px shows outside each glyph edge.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Draw outlined text
        canvas.drawText(text, x, y, outlinePaint);

        // Draw the original text on top
        super.onDraw(canvas);
    }
}
