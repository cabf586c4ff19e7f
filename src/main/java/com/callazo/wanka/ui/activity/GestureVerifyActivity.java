package com.callazo.wanka.ui.activity;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.callazo.wanka.R;
import com.callazo.wanka.base.BaseActivity;
import com.callazo.wanka.model.EventNotice;
import com.callazo.wanka.model.userbean.ForgetGestureEventBean;
import com.callazo.wanka.ui.widget.GestureLockView;
import com.callazo.wanka.utils.GestureUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the gesture password. Opened by the splash on a cold start (success lets the splash move on), by
 * BaseActivity after a stay in the background ("isBackground": success returns to where the user was), and by
 * the security settings to change ("isResetGester": success opens GestureEditActivity) or switch off
 * ("isCloseGester": success clears the gesture) the gesture.
 */
public class GestureVerifyActivity extends BaseActivity {

    /** Read by AppDialogActivity, which must not cover this screen. */
    public static boolean isShowing;

    private static final int MAX_ATTEMPTS = 5;

    private boolean isBackground;
    private boolean isResetGester;
    private boolean isCloseGester;
    private int attemptsLeft = MAX_ATTEMPTS;
    private TextView tvHint;
    private GestureLockView gestureLockView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    protected void initParams() {
        isShowing = true;
        Intent intent = getIntent();
        isBackground = intent.getBooleanExtra("isBackground", false);
        isResetGester = intent.getBooleanExtra("isResetGester", false);
        isCloseGester = intent.getBooleanExtra("isCloseGester", false);
        tvHint = findViewById(R.id.tv_gesture_hint);
        gestureLockView = findViewById(R.id.gesture_lock_view);
        gestureLockView.setOnGestureListener(this::onGestureComplete);
        findViewById(R.id.tv_forget_gesture).setOnClickListener(v -> forgetGesture());
    }

    private void onGestureComplete(String gesture) {
        if (GestureUtils.checkGesture(this, gesture)) {
            gestureLockView.reset(false);
            onVerified();
            return;
        }
        attemptsLeft--;
        gestureLockView.reset(true);
        if (attemptsLeft <= 0) {
            Toast.makeText(this, "手势密码错误次数过多，请重新登录", Toast.LENGTH_SHORT).show();
            forgetGesture();
        } else {
            tvHint.setTextColor(getResources().getColor(R.color.launch_error));
            tvHint.setText("手势密码错误，还可以输入" + attemptsLeft + "次");
        }
    }

    private void onVerified() {
        if (isResetGester) {
            Intent intent = new Intent(this, GestureEditActivity.class);
            intent.putExtra("fromType", 1);
            startActivity(intent);
        } else if (isCloseGester) {
            GestureUtils.clearGesture(this);
            Toast.makeText(this, "手势密码已关闭", Toast.LENGTH_SHORT).show();
        } else if (!isBackground) {
            // Cold start: the splash waits beneath for type 6 to move on.
            EventBus.getDefault().post(new EventNotice(6));
        }
        finish();
    }

    private void forgetGesture() {
        EventBus.getDefault().post(new ForgetGestureEventBean());
        finish();
    }

    @Override
    public void handleBackEvent() {
        if (isResetGester || isCloseGester) {
            finish();
        } else {
            // The lock cannot be stepped over: back leaves the app in the background.
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }
}
