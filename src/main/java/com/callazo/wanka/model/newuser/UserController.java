package com.callazo.wanka.model.newuser;

import android.text.TextUtils;

/**
 * Questions about the signed-in user, answered from UserOtherInfo (session) and UserBaseInfo.
 */
public class UserController {

    /** The source value of users who came through the DingDang channel. */
    public static final String SOURCE_DINGDANG = "DINGDANG";

    public static boolean isLogin() {
        return !TextUtils.isEmpty(UserOtherInfo.getInstance().token);
    }

    /** Real-name authentication done. */
    public static boolean isAuth() {
        return isLogin() && "1".equals(UserBaseInfo.getInstance().authStatus);
    }

    /** A user of the old system, who verifies identity differently. */
    public static boolean isOldUser() {
        return "1".equals(UserBaseInfo.getInstance().oldUser);
    }

    public static boolean isSourceDingDang() {
        return SOURCE_DINGDANG.equals(UserBaseInfo.getInstance().source);
    }

    /** All the user's supplementary information is already on file. */
    public static boolean isAllExists() {
        return UserBaseInfo.getInstance().allExists;
    }
}
