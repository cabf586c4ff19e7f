package com.callazo.wanka.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.callazo.wanka.base.CustomApplication;

/** Short toasts over the application context; callable from any thread; empty text shows nothing. */
public class ToastUtils {

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable toast = () -> Toast.makeText(CustomApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void showRes(int stringRes) {
        show(CustomApplication.getInstance().getString(stringRes));
    }

    /** A toast telling of a success (shown like any other toast). */
    public static void showSuccess(String text) {
        show(text);
    }
}
