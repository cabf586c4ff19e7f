/*
 * Gson target for the page's pushWindow request: url selects the page to open and param carries
 * its window style. Style is Serializable so it can travel in an Intent extra. Every flag and
 * colour stays a String and is left null when the page omits it.
 */
package com.callazo.wanka.h5.jsbridge.bean.jscalljava.req;

import java.io.Serializable;

/**
 * The page asks for a new web window: {"url": "...", "param": {style}}. The style travels to the
 * new CommWebFragment as its "options" argument; "YES"/"NO" strings, colours as "#RRGGBB".
 */
public class PushWindowH5Req {
    public String url;
    /**
     * Null when the page sends no param, and the router then adds no options extra.
     */
    public Style param;

    public static class Style implements Serializable {
        public String showNavBar;
        public String showLoading;
        public String showBackButton;
        public String showCloseButton;
        public String showProgress;
        public String defaultTitle;
        public String readTitle;
        public String titleColor;
        public String navBarBgColor;
        public String navBarBgOpacity;
        public String statusBarStyle;
        public String enablePullRefresh;
        public String allowBack;
        public String keyboardJackHtml;

        @Override
        public String toString() {
            // Lists every field by name for logging; a null field prints as null.
            return "Style{showNavBar=" + showNavBar + ", showLoading=" + showLoading
                    + ", showBackButton=" + showBackButton + ", showCloseButton=" + showCloseButton
                    + ", showProgress=" + showProgress + ", defaultTitle=" + defaultTitle
                    + ", readTitle=" + readTitle + ", titleColor=" + titleColor
                    + ", navBarBgColor=" + navBarBgColor + ", navBarBgOpacity=" + navBarBgOpacity
                    + ", statusBarStyle=" + statusBarStyle + ", enablePullRefresh=" + enablePullRefresh
                    + ", allowBack=" + allowBack + ", keyboardJackHtml=" + keyboardJackHtml + "}";
        }
    }
}
