/*
 * TextView that lays out its text as if width and height were swapped, then draws that layout
 * rotated 90 degrees clockwise.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn turned a quarter clockwise, so it reads in landscape on a portrait screen (the
 * camera screen's hints and buttons).
 */
public class RotateTextView extends TextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are swapped, so the text is measured against the parent's height as its width.
        // The result is swapped back: text measured 400 by 60 reports 60 by 400.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() == null) {
            return;
        }
        TextPaint paint = getPaint();
        // Only the layout is drawn, not super.onDraw, so the paint gets the current colour and
        // state by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        canvas.save();
        // Moving to the right edge before rotating keeps the rotated text inside the view. The
        // second translate then applies padding in the rotated frame.
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
