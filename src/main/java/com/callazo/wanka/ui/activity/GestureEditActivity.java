/*
 * Runs a two-step gesture setup from the lock view's completion callback. The first drawing is
 * checked and held in firstGesture, and the second must equal it. Only then is it stored through
 * GestureUtils and the screen closed. A mismatch drops the held drawing and restarts at the first
 * step.
 */
package com.callazo.wanka.ui.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.ui.widget.GestureLockView;
import com.callazo.wanka.utils.GestureUtils;

/**
 * Sets the gesture password: drawn once (at least 4 points), then drawn again the same to confirm.
 * "fromType" 2 comes from switching the gesture on in the security settings; 1 from changing it after a verify.
 */
public class GestureEditActivity extends BaseActivity {

    private static final int MIN_POINTS = 4;

    private TextView tvHint;
    private GestureLockView gestureLockView;
    private String firstGesture;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    protected void initParams() {
        // A missing extra counts as 2, so the title reads as setting rather than changing.
        int fromType = getIntent().getIntExtra("fromType", 2);
        ((TextView) findViewById(R.id.tv_gesture_title)).setText(fromType == 2 ? "设置手势密码" : "修改手势密码");
        tvHint = findViewById(R.id.tv_gesture_hint);
        gestureLockView = findViewById(R.id.gesture_lock_view);
        gestureLockView.setOnGestureListener(this::onGestureComplete);
    }

    private void onGestureComplete(String gesture) {
        if (firstGesture == null) {
            // The check is on the length of the gesture string; a shorter first drawing is
            // rejected, and firstGesture stays null.
            if (gesture.length() < MIN_POINTS) {
                showError("至少连接" + MIN_POINTS + "个点，请重新绘制");
                return;
            }
            firstGesture = gesture;
            gestureLockView.reset(false);
            tvHint.setTextColor(getResources().getColor(R.color.launch_hint));
            tvHint.setText("请再次绘制手势密码");
        } else if (firstGesture.equals(gesture)) {
            GestureUtils.saveGesture(this, gesture);
            Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Clearing it makes the next drawing a new first one: draw A, then a different B, and
            // the third drawing starts over.
            firstGesture = null;
            showError("与上一次绘制不一致，请重新绘制");
        }
    }

    private void showError(String message) {
        // reset(true) shows the drawing as wrong, while the accepted first drawing uses
        // reset(false).
        gestureLockView.reset(true);
        tvHint.setTextColor(getResources().getColor(R.color.launch_error));
        tvHint.setText(message);
    }
}
