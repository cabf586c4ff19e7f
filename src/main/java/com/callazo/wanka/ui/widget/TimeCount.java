package com.callazo.wanka.ui.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown of the "get code" button after an SMS code was sent: the view is disabled and shows
 * the seconds left, then offers to send again.
 */
public class TimeCount extends CountDownTimer {

    public static final long MILLIS_IN_FUTURE = 60_000L;
    public static final long COUNT_DOWN_INTERVAL = 1_000L;

    /** Style of the text: 0 = "重新获取(59s)", 1 = "59s". */
    private final int style;
    private final TextView view;

    public TimeCount(long millisInFuture, long countDownInterval, TextView view) {
        this(millisInFuture, countDownInterval, view, 0);
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView view, int style) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.style = style;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        view.setEnabled(false);
        view.setText(style == 1 ? seconds + "s" : "重新获取(" + seconds + "s)");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText("重新获取");
    }
}
