package com.callazo.wanka.network.url;

/**
 * Urls of the H5 pages the app opens in its web view: base + "h5/" + the constant's name, set by
 * WankaBaseUrls.init. {@link #H5_BASE_URL} is the H5 root itself (callers append a page, e.g.
 * "transition?...").
 */
public class WankaWxUrls {

    /** H5 root, ending with "/". */
    public static String H5_BASE_URL;
    /** Account cancellation page. */
    public static String ACCOUNT_CANCELLATION;
    /** Page opened by the commercial dialog's "sure" button. */
    public static String PERFECT_INFORMATION;
    /** Default page of the web tab. */
    public static String DISCOVER;
    /** Transaction-flow page. */
    public static String TRANSACTION_FLOW;
    public static String ENTRUST_AGREEMENT;
    /** Change-card page; callers append "?type=...". */
    public static String CHANGE_BANK_CARD;
    public static String OPEN_PHONE_MODIFY_URL;
    public static String DEPOSITORY_REGISTER_URL;
    public static String BUSINESS_LICENSE;
    public static String BUSINESS_OTHER_LICENSE;

    static {
        reset(WankaBaseUrls.DEFAULT_URL);
    }

    static void reset(String baseUrl) {
        H5_BASE_URL = baseUrl + "h5/";
        ACCOUNT_CANCELLATION = H5_BASE_URL + "ACCOUNT_CANCELLATION";
        PERFECT_INFORMATION = H5_BASE_URL + "PERFECT_INFORMATION";
        DISCOVER = H5_BASE_URL + "DISCOVER";
        TRANSACTION_FLOW = H5_BASE_URL + "TRANSACTION_FLOW";
        ENTRUST_AGREEMENT = H5_BASE_URL + "ENTRUST_AGREEMENT";
        CHANGE_BANK_CARD = H5_BASE_URL + "CHANGE_BANK_CARD";
        OPEN_PHONE_MODIFY_URL = H5_BASE_URL + "OPEN_PHONE_MODIFY_URL";
        DEPOSITORY_REGISTER_URL = H5_BASE_URL + "DEPOSITORY_REGISTER_URL";
        BUSINESS_LICENSE = H5_BASE_URL + "BUSINESS_LICENSE";
        BUSINESS_OTHER_LICENSE = H5_BASE_URL + "BUSINESS_OTHER_LICENSE";
    }
}
