package com.callazo.wanka.model.bean;

import java.io.Serializable;

/**
 * Payload of a push message, parsed from the "extras" JSON the push SDK hands to the splash.
 * pageType "native" names an app page in linkUrl ("index", "user", ...); any other type carries a web address.
 */
public class PushParams implements Serializable {
    private String pageType;
    private String linkUrl;
    private String batchNum;

    public String getPageType() {
        return pageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getBatchNum() {
        return batchNum;
    }
}
