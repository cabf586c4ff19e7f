package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * News bar of the home header. It takes every touch itself, so a tap on the scrolling notice
 * inside reaches the bar's own click listener.
 */
public class HomeHeadNewsLinearLayout extends LinearLayout {

    public HomeHeadNewsLinearLayout(Context context) {
        super(context);
    }

    public HomeHeadNewsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
