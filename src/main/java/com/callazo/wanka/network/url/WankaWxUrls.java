package com.callazo.wanka.network.url;

/**
 * Urls of the H5 pages the app opens in its web view: base + "h5/" + the constant's name, set by
 * WankaBaseUrls.init. {@link #o} is the H5 root itself (callers append a page, e.g.
 * "transition?...").
 */
public class WankaWxUrls {

    /** H5 root, ending with "/". */
    public static String o;
    /** Account cancellation page. */
    public static String O;
    /** Page opened by the commercial dialog's "sure" button. */
    public static String l;
    /** Default page of the web tab. */
    public static String s;
    /** Transaction-flow page. */
    public static String p;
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
        o = baseUrl + "h5/";
        O = o + "O";
        l = o + "l";
        s = o + "s";
        p = o + "p";
        ENTRUST_AGREEMENT = o + "ENTRUST_AGREEMENT";
        CHANGE_BANK_CARD = o + "CHANGE_BANK_CARD";
        OPEN_PHONE_MODIFY_URL = o + "OPEN_PHONE_MODIFY_URL";
        DEPOSITORY_REGISTER_URL = o + "DEPOSITORY_REGISTER_URL";
        BUSINESS_LICENSE = o + "BUSINESS_LICENSE";
        BUSINESS_OTHER_LICENSE = o + "BUSINESS_OTHER_LICENSE";
    }
}
