package com.callazo.wanka.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Permission state checks. */
public class PermissionUtil {

    /** States of getPermissionState. */
    public static final int STATE_ALWAYS_DENIED = 0;
    public static final int STATE_GRANTED = 1;
    public static final int STATE_CAN_ASK = 2;

    /** The permissions whose state checkPermissionStatus reports. */
    private static final String[][] REPORTED = {
            {"camera", Manifest.permission.CAMERA},
            {"contacts", Manifest.permission.READ_CONTACTS},
            {"calendar", Manifest.permission.WRITE_CALENDAR},
            {"location", Manifest.permission.ACCESS_FINE_LOCATION},
    };

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * STATE_GRANTED; STATE_ALWAYS_DENIED when it was asked for before (PermissionUtils or
     * markAsked) and the system will no longer show its prompt, so only app settings can grant it;
     * else STATE_CAN_ASK.
     */
    public static int getPermissionState(Activity activity, String permission) {
        if (hasPermissions(activity, permission)) {
            return STATE_GRANTED;
        }
        boolean asked = (Boolean) SPUtils.get(activity, askedKey(permission), false);
        if (asked && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return STATE_ALWAYS_DENIED;
        }
        markAsked(activity, permission);
        return STATE_CAN_ASK;
    }

    /** Remembers that the system prompt for the permission has been shown. */
    static void markAsked(Context context, String permission) {
        SPUtils.put(context, askedKey(permission), true);
    }

    private static String askedKey(String permission) {
        return "permission_asked_" + permission;
    }

    /** Reports to analytics which of the app's permissions the user has granted, on page. */
    public static void checkPermissionStatus(Activity activity, String mobile, String page) {
        String[][] pairs = new String[REPORTED.length + 3][];
        pairs[0] = new String[]{"page", page};
        pairs[1] = new String[]{"mobile", StringUtil.formatMobile(mobile)};
        pairs[2] = new String[]{"notification", String.valueOf(CommonUtils.isNotificationEnabled(activity))};
        for (int i = 0; i < REPORTED.length; i++) {
            pairs[i + 3] = new String[]{REPORTED[i][0], String.valueOf(hasPermissions(activity, REPORTED[i][1]))};
        }
        SensorUtils.track(activity, "wk_permission_status", pairs);
    }
}
