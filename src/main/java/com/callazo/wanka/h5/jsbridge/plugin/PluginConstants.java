package com.callazo.wanka.h5.jsbridge.plugin;

/**
 * Names of the handlers shared by the page and the app over the JS bridge.
 */
public final class PluginConstants {

    private PluginConstants() {
    }

    // page -> app: title bar
    public static final String ACTION_TITLE_STYLE_SET_TITLE = "setTitle";
    public static final String ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_BUTTON = "setLeftNavBarButton";
    public static final String ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_BUTTON = "setRightNavBarButton";
    public static final String ACTION_TITLE_STYLE_SET_NAV_BAR_STYLE = "setNavBarStyle";
    public static final String ACTION_TITLE_STYLE_HIDE_NAV_BAR_BUTTON = "hideNavBarButton";
    public static final String ACTION_TITLE_STYLE_SHOW_NAV_BAR_BUTTON = "showNavBarButton";
    public static final String ACTION_TITLE_STYLE_SET_HIDE_NAV_BAR = "hideNavBar";
    public static final String ACTION_TITLE_STYLE_SET_SHOW_NAV_BAR = "showNavBar";

    // page -> app: which native events the page wants to hear of
    public static final String ACTION_BROAD_CAST_EVENT_ADDREGISTERHANDLER = "addRegisterHandler";
    public static final String ACTION_BROAD_CAST_EVENT_REMOVEREGISTERHANDLER = "removeRegisterHandler";

    // page -> app: page events
    public static final String ACTION_PAGE_EVENG_ON = "pageEventOn";
    public static final String ACTION_PAGE_EVENG_OFF = "pageEventOff";
    public static final String ACTION_PAGE_EVENG_TRIGGER = "pageEventTrigger";

    // page -> app: open a new web window (PushWindowH5Req)
    public static final String ACTION_PUSH_WINDOW = "pushWindow";

    // app -> page: title bar taps, sent only to a page that registered for them
    public static final String ACTION_TITLE_STYLE_SET_LEFT_NAV_BAR_ACTION = "leftNavBarAction";
    public static final String ACTION_TITLE_STYLE_SET_RIGHT_NAV_BAR_ACTION = "rightNavBarAction";

    // app -> page: a message the page sent to a native handler, passed on as an event
    public static final String ACTION_BROAD_CAST_EVENT = "broadcastEvent";
}
