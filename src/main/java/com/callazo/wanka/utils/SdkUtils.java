package com.callazo.wanka.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/** Starts the third-party SDKs and tells which process this is. */
public class SdkUtils {

    /**
     * Starts the Sensors analytics SDK in the main process. No report address is set, so events are
     * kept on the device and nothing is sent.
     */
    public static void init(Application application) {
        if (application.getPackageName().equals(getProcessName(application))) {
            SensorsDataAPI.startWithConfigOptions(application, new SAConfigOptions(""));
        }
    }

    /** Name of the current process, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
