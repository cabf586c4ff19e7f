/*
 * Gson target for the page's title text and colour request.
 */
package com.callazo.wanka.h5.jsbridge.bean.jscalljava.req;

/**
 * {"title": "...", "color": "#RRGGBB"}
 */
public class TitleReq {
    public String title;
    public String color;
}
