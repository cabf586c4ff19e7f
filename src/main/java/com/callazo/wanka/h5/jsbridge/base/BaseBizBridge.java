package com.callazo.wanka.h5.jsbridge.base;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.callazo.wanka.ui.activity.WebViewActivity;
import com.callazo.wanka.ui.fragment.CommWebFragment;

/**
 * Base of the bridges that act on the web screen. JsBridgePlugin makes them, sets the fragment
 * that shows the page, and then calls initBridgeFun to register their handlers.
 */
public abstract class BaseBizBridge extends BaseBridge {

    private CommWebFragment webViewFragment;

    public BaseBizBridge(Context context, BridgeWebView webView) {
        this.baseBridgeContext = context;
        this.mWebView = webView;
    }

    /** Registers this bridge's handlers on the web view. */
    public abstract void initBridgeFun();

    public void setWebViewFragment(CommWebFragment fragment) {
        this.webViewFragment = fragment;
    }

    /** The fragment showing the page, or null when it is gone. */
    public CommWebFragment getWebViewFragment() {
        if (webViewFragment == null || !webViewFragment.isAdded()) {
            return null;
        }
        return webViewFragment;
    }

    /** The hosting web screen, or null when the page is hosted elsewhere (a main tab). */
    public WebViewActivity getWebViewActivity() {
        if (baseBridgeContext instanceof WebViewActivity) {
            return (WebViewActivity) baseBridgeContext;
        }
        return null;
    }
}
