/*
 * Records a stroke over nine hit circles and reports it as a digit string. onTouchEvent adds each
 * point whose circle the finger enters to the ordered touched list and keeps the last finger
 * position. onDraw paints the dots, the lines between touched points in order, and a trailing line
 * to the finger. reset clears this shared state, both at the start of each stroke and when the
 * caller calls it after checking a gesture.
 */
package com.callazo.wanka.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of points. The points touched in one stroke, in order, form the gesture: their indexes
 * 0..8 (row by row) joined into a string such as "0124". The listener gets it when the finger lifts.
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGestureComplete(String gesture);
    }

    /**
     * Point indexes in the order first touched. contains keeps duplicates out, so 0121 cannot
     * occur.
     */
    private final List<Integer> touched = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener listener;
    private boolean error;
    /**
     * A negative lastX means no finger is down, which hides the trailing line.
     */
    private float lastX = -1;
    private float lastY = -1;

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(6);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    /** Clears the drawn stroke; error colours it red until the next touch. */
    public void reset(boolean error) {
        this.error = error;
        touched.clear();
        lastX = -1;
        invalidate();
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3, so in a 300 by 300 view index 5 sits
        // at (250, 150).
        return getWidth() / 3f * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return getHeight() / 3f * (index / 3 + 0.5f);
    }

    private float radius() {
        // A third of the shorter side times 0.3, which is 30 px for 300 by 300. Hits use this
        // radius, and dots are drawn at half of it.
        return Math.min(getWidth(), getHeight()) / 3f * 0.3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // There is no break: a down resets the stroke and then falls through to be handled
                // as the first move.
                reset(false);
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                for (int i = 0; i < 9; i++) {
                    if (!touched.contains(i) && Math.hypot(lastX - centerX(i), lastY - centerY(i)) <= radius()) {
                        touched.add(i);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                lastX = -1;
                invalidate();
                // A stroke that entered no circle reports nothing. The error colour set by the
                // caller stays until the next down.
                if (!touched.isEmpty() && listener != null) {
                    StringBuilder gesture = new StringBuilder();
                    for (int i : touched) {
                        gesture.append(i);
                    }
                    listener.onGestureComplete(gesture.toString());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = error ? Color.parseColor("#D93025") : Color.parseColor("#3A7BD5");
        linePaint.setColor(color);
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(touched.contains(i) ? color : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(centerX(i), centerY(i), radius() / 2, dotPaint);
        }
        for (int i = 1; i < touched.size(); i++) {
            canvas.drawLine(centerX(touched.get(i - 1)), centerY(touched.get(i - 1)),
                    centerX(touched.get(i)), centerY(touched.get(i)), linePaint);
        }
        if (lastX >= 0 && !touched.isEmpty()) {
            int last = touched.get(touched.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), lastX, lastY, linePaint);
        }
    }
}
