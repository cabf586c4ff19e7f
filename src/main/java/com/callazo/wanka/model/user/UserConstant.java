package com.callazo.wanka.model.user;

/**
 * Run-time login state shared between the login, face and binding screens.
 */
public class UserConstant {
    /** Token of a login that still waits for identity checks; saved with UserOtherInfo.saveToken once they pass. */
    public static String gToken = "";
    /** 1 while the login belongs to a person with several accounts (multi-account flow), else 0. */
    public static int IS_MUTIL = 0;
}
