/*
 * Lets the superclass measure normally and then reuses the measured width as the height.
 */
package com.fenlalor.princess.ui.component.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width (grid cells).
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // heightMeasureSpec is overridden, so the height follows the column width even when the
        // parent offers less height.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
