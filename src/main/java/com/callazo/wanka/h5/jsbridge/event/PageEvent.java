package com.callazo.wanka.h5.jsbridge.event;

/**
 * A page event, {"type": "..."}: kept by the web fragment when a page subscribes to it, and posted
 * on EventBus when a page triggers it.
 */
public class PageEvent {
    public String type;
}
