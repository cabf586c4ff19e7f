/*
 * Gson target for the page's title-bar background colour and opacity request.
 */
package com.callazo.wanka.h5.jsbridge.bean.jscalljava.req;

/**
 * {"bgColor": "#RRGGBB", "bgOpacity": "0.5"}
 */
public class TitleBarBgReq {
    public String bgColor;
    public String bgOpacity;
}
