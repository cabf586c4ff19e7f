package com.callazo.wanka.h5.jsbridge.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Colour helpers for the web title bar.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /** Sets the opacity (0.0 - 1.0) of the view's background, leaving its content opaque. */
    public static void setBackgroundAlpha(View view, float alpha) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(alpha * 255));
        }
    }
}
