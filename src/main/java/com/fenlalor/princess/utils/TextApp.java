/*
 * A text view that replaces its typeface with one of several font files bundled in the app's
 * assets, chosen by an integer weight. Each constructor passes its attributes to init, which reads
 * a fontWeight attribute (400 when absent) and hands it to setCustomFont. In the layout editor
 * preview the font is left as is.
 */
package com.fenlalor.princess.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextApp extends AppCompatTextView {

    public TextApp(Context context) {
        super(context);
        init(null);
    }

    public TextApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextApp(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // isInEditMode is true in the layout editor preview, so the view renders there with its
        // default typeface and no asset is loaded.
        if (!isInEditMode()) {
            if (attrs != null) {
                // Reads fontWeight as an integer from the app's own attribute namespace. A layout
                // without it yields 400, the same as the no-attributes path below.
                int fontWeight = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "fontWeight", 400);
                setCustomFont(fontWeight);
            } else {
                setCustomFont(400);
            }
        }
    }

    /**
     * Each call loads a fresh Typeface from assets, and nothing is cached here. 300, 400, 500 and
     * 700 give upright styles. 350, 450, 550 and 750, each upright weight plus 50, give the italic
     * variant. 1975 selects a separate typeface. Any other value, e.g. 600, gets the Medium file,
     * the same as 500.
     */
    public void setCustomFont(int weight) {
        Typeface tf;

        switch (weight) {
            // The default label comes first but is still taken only when no case below matches.
            default:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-Medium.ttf");
                break;
            case 400:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-Book.ttf");
                break;
            case 300:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-Light.ttf");
                break;
            case 350:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-LightItalic.ttf");
                break;
            case 450:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-BookItalic.ttf");
                break;
            case 700:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-Bold.ttf");
                break;
            case 750:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-BoldItalic.ttf");
                break;
            case 550:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-MediumItalic.ttf");
                break;
            case 500:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/SVN-GothamRounded-Medium.ttf");
                break;
            case 1975:
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/svn_arco_typography.otf");
                break;
        }
        setTypeface(tf);
    }
}
