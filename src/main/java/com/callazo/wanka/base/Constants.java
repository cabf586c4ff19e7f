package com.callazo.wanka.base;

/**
 * App-wide constants and shared run-time flags.
 */
public class Constants {

    public static class Common {
        /** True while a home popup (TemplateDialog / OrderPriceFlagDialog) is on screen. */
        public static boolean isPopShowing = false;
        /** A home click to replay after login (0 = none). */
        public static int pendingClickIndex = 0;
        /** State of the home page (4 = refreshed after login). */
        public static int homeState = 0;
        /** Result of the last device check ("checkDeviceFlag" == "3"). */
        public static boolean deviceCheckFlag = false;
        /** True when a password reset was started from ModifyPwdActivity. */
        public static boolean isResetFromModifyPwd = false;
        /** SPUtils key of the cached home data of the signed-in user; cleared on logout. */
        public static String homeCacheKey = "HomeCache";
        /** SPUtils key of the user type ("newUser"/"oldUser"); cleared on logout. */
        public static String userTypeKey = "typeUser";
    }
}
