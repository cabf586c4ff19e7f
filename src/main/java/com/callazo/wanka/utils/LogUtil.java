package com.callazo.wanka.utils;

import android.util.Log;

/** Logging that is silent unless isDebug is on. */
public class LogUtil {

    public static boolean isDebug = true;
    /** Simple name of the screen last created, the tag of log(String). */
    public static String currentTag = "wanka";

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Logs under the tag of the current screen. */
    public static void log(String msg) {
        d(currentTag, msg);
    }
}
