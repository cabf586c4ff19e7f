/*
 * Rolling single-line notice built on ViewFlipper. startWithList rebuilds one TextView child per
 * notice, and the flipper's own timer switches between them with a fade.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical rolling notice: one line at a time, the next one every three seconds.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval is in milliseconds, and the fade animations come from the platform.
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    /**
     * Index in the list of the line shown now.
     */
    public int getPosition() {
        // Matches the list index because children are added in the list's order.
        return getDisplayedChild();
    }

    public void startWithList(List<String> notices) {
        // Stopping and clearing first keeps lines of an earlier list from flipping in.
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(13);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // With one notice or none there is nothing to flip to, so the timer is not started.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
