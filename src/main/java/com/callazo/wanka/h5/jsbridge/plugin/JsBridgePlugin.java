package com.callazo.wanka.h5.jsbridge.plugin;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.callazo.wanka.h5.jsbridge.bean.jscalljava.req.PushWindowH5Req;
import com.callazo.wanka.h5.jsbridge.bridge.PageEventBridge;
import com.callazo.wanka.h5.jsbridge.bridge.TitleStyleBridge;
import com.callazo.wanka.h5.jsbridge.callback.JavaCallBack;
import com.callazo.wanka.h5.jsbridge.utils.JsUtils;
import com.callazo.wanka.h5.jsbridge.utils.WebViewRouter;
import com.callazo.wanka.ui.fragment.CommWebFragment;
import com.callazo.wanka.utils.LogUtil;

/**
 * Owns the JS bridge of one web page: registers the title-bar and page-event bridges and the
 * pushWindow handler, loads urls into the page and sends events to it.
 */
public class JsBridgePlugin {
    private static final String TAG = "JsBridgePlugin";

    private final CommWebFragment fragment;
    private final BridgeWebView webView;
    private final TitleStyleBridge titleStyleBridge;
    private String currentUrl;

    /** Logs the page's answer to a call that needs none. */
    private static final JavaCallBack LOG_ANSWER = new JavaCallBack() {
        @Override
        public void onJsResponse(String data) {
            LogUtil.d(TAG, "page answered: " + data);
        }
    };

    public JsBridgePlugin(final FragmentActivity activity, CommWebFragment fragment, BridgeWebView webView, Bundle arguments) {
        this.fragment = fragment;
        this.webView = webView;
        this.currentUrl = arguments.getString("url");

        titleStyleBridge = new TitleStyleBridge(activity, webView);
        titleStyleBridge.setWebViewFragment(fragment);
        titleStyleBridge.initBridgeFun();

        PageEventBridge pageEventBridge = new PageEventBridge(activity, webView);
        pageEventBridge.setWebViewFragment(fragment);
        pageEventBridge.initBridgeFun();

        webView.registerHandler(PluginConstants.ACTION_PUSH_WINDOW, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                PushWindowH5Req req = JsUtils.parseJson(PushWindowH5Req.class, data);
                if (req == null || TextUtils.isEmpty(req.url)) {
                    return;
                }
                WebViewRouter.pushWindow(activity, req.url, req.param);
            }
        });
    }

    /** A page url (the network panel is refreshed first) or a "javascript:" call on the page. */
    public void loadUrl(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith("javascript:")) {
            currentUrl = url;
            fragment.updateNetworkView();
        }
        webView.loadUrl(url);
    }

    /** Loads the last page url again (the retry of the network panel). */
    public void reLoadUrl() {
        loadUrl(currentUrl);
    }

    public void onResume() {
        fragment.updateNetworkView();
    }

    /** Passes a message on to the page as a broadcast event; callBack may be null. */
    public void sendEventToH5(String data, JavaCallBack callBack) {
        callH5(PluginConstants.ACTION_BROAD_CAST_EVENT, data, callBack);
    }

    /** Calls the page's handler functionName with data; callBack (may be null) gets its answer. */
    public void callH5(String functionName, String data, JavaCallBack callBack) {
        titleStyleBridge.callWebFunction(functionName, data, callBack != null ? callBack : LOG_ANSWER);
    }
}
