package com.callazo.wanka.h5.jsbridge.bean.jscalljava.req;

/**
 * {"type": "left" | "right"}
 */
public class TitleBarBtnVisibleReq {
    public String type;
}
