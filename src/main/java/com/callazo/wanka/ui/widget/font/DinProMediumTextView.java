/*
 * TextView that loads the font file once into a static field shared by every instance, so later
 * views reuse the same Typeface instead of reading the asset again.
 */
package com.callazo.wanka.ui.widget.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the numeric font of the amounts (assets/fonts/din_pro_medium.ttf).
 */
public class DinProMediumTextView extends TextView {
    private static Typeface typeface;

    public DinProMediumTextView(Context context) {
        this(context, null);
    }

    public DinProMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/din_pro_medium.ttf");
        }
        setTypeface(typeface);
    }
}
