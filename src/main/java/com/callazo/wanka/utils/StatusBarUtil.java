package com.callazo.wanka.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/** Status bar look. */
public class StatusBarUtil {

    /** dark = dark icons on a light status bar; false = light icons. */
    public static void setDarkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Pads the view's top by the status bar height, so a full-screen page starts below it. */
    public static void setStatusBarPadding(View view) {
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? view.getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
