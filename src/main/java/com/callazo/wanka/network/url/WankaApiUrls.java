/*
 * Holds the server API paths as string constants, each relative to the server address. Presenters
 * pass them to CustomOkHttpUtils, which adds the base url in front and sends them as POSTs.
 */
package com.callazo.wanka.network.url;

/**
 * Paths of the server's API, relative to WankaBaseUrls.getBaseUrl(): "api/" + the constant's name.
 */
public class WankaApiUrls {

    public static final String CARD_FACE_INFO = "api/CARD_FACE_INFO";
    public static final String CARD_PENDING_BILL = "api/CARD_PENDING_BILL";
    public static final String CHECK_PHONE = "api/CHECK_PHONE";
    public static final String CHOOSE_PHONE = "api/CHOOSE_PHONE";
    public static final String DEPLOY_HOME = "api/DEPLOY_HOME";
    public static final String FACE_ONE_TO_ONE = "api/FACE_ONE_TO_ONE";
    public static final String FACE_PLUS_VERIFY = "api/FACE_PLUS_VERIFY";
    public static final String FACE_SWITCH = "api/FACE_SWITCH";
    public static final String FACE_VERIFY_RESULT = "api/FACE_VERIFY_RESULT";
    public static final String FISH_CARD_STOREY = "api/FISH_CARD_STOREY";
    public static final String HOME_POPUP = "api/HOME_POPUP";
    /** Reset the login password. */
    public static final String RESET_LOGIN_PWD = "api/RESET_LOGIN_PWD";
    public static final String LOGIN = "api/LOGIN";
    /** User education info. */
    public static final String EDUCATION_INFO = "api/EDUCATION_INFO";
    public static final String MESSAGE_DETAIL = "api/MESSAGE_DETAIL";
    public static final String MESSAGE_LIST = "api/MESSAGE_LIST";
    public static final String MESSAGE_UNREAD = "api/MESSAGE_UNREAD";
    public static final String MODIFY_PHONE = "api/MODIFY_PHONE";
    /** Log out. */
    public static final String LOGOUT = "api/LOGOUT";
    public static final String NEW_HOME = "api/NEW_HOME";
    public static final String NOTICE_ROLL = "api/NOTICE_ROLL";
    public static final String ORDER_PRICE_FLAG = "api/ORDER_PRICE_FLAG";
    public static final String PIC_VERIFY_CODE = "api/PIC_VERIFY_CODE";
    public static final String PUSH_BATCH_NUM = "api/PUSH_BATCH_NUM";
    public static final String RECORD_DEVICE = "api/RECORD_DEVICE";
    public static final String SAFE_VERIFY = "api/SAFE_VERIFY";
    public static final String SEND_SMS_CODE = "api/SEND_SMS_CODE";
    public static final String SPLASH_AD = "api/SPLASH_AD";
    public static final String VERIFY_BANK_CARD = "api/VERIFY_BANK_CARD";
    public static final String VERIFY_BIND_PHONE = "api/VERIFY_BIND_PHONE";
    /**
     * AuthenticationPresenterImpl.verifyIdentify posts a form to this path with the fields idNo,
     * name and isAuthorized ("Y" or "N").
     */
    public static final String VERIFY_IDENTIFY = "api/VERIFY_IDENTIFY";
    public static final String VERIFY_ID_CARD = "api/VERIFY_ID_CARD";
    /** Depository account open status. */
    public static final String DEPOSITORY_STATUS = "api/DEPOSITORY_STATUS";
    /** Modify the depository trade password. */
    public static final String MODIFY_DEAL_PWD = "api/MODIFY_DEAL_PWD";
    /** Find (reset) the depository trade password. */
    public static final String FIND_DEAL_PWD = "api/FIND_DEAL_PWD";
    /** OCR validation check. */
    public static final String CHECK_OCR_VALIDATION = "api/CHECK_OCR_VALIDATION";
    /** Perfect-information status. */
    public static final String PERFECT_INFORMATION = "api/PERFECT_INFORMATION";
}
