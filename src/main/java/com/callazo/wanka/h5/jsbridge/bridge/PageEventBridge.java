/*
 * Exposes three page-event calls to the web page: subscribe, unsubscribe and fire. Each handler
 * logs the raw data string. It then passes that string, unparsed, to addPageEvent, removePageEvent
 * or triggerPageEvent on the web view fragment. None of the handlers calls the reply function, so
 * the page gets no answer through it.
 */
package com.callazo.wanka.h5.jsbridge.bridge;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.callazo.wanka.h5.jsbridge.base.BaseBizBridge;
import com.callazo.wanka.h5.jsbridge.callback.JsCallBack;
import com.callazo.wanka.h5.jsbridge.plugin.PluginConstants;
import com.callazo.wanka.utils.LogUtil;

/**
 * 页面事件，用于JS订阅和发布事件
 */
public class PageEventBridge extends BaseBizBridge {
    public PageEventBridge(Context context, BridgeWebView mWebView) {
        super(context, mWebView);
    }

    @Override
    public void initBridgeFun() {
        // notifyNativeMethod is empty in all three handlers. The work is in CallBack, which the
        // base handler runs right after it.
        registerWebViewFunction(PluginConstants.ACTION_PAGE_EVENG_ON, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_PAGE_EVENG_ON, data);
                // The fragment is checked before each use, so an event call that arrives while
                // getWebViewFragment returns null is dropped without effect.
                if(getWebViewFragment() != null){
                    getWebViewFragment().addPageEvent(data);
                }
            }
        });

        registerWebViewFunction(PluginConstants.ACTION_PAGE_EVENG_OFF, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_PAGE_EVENG_OFF, data);
                if(getWebViewFragment() != null){
                    getWebViewFragment().removePageEvent(data);
                }
            }
        });

        registerWebViewFunction(PluginConstants.ACTION_PAGE_EVENG_TRIGGER, new JsCallBack() {
            @Override
            public void notifyNativeMethod() {

            }

            @Override
            public void CallBack(String data, CallBackFunction function) {
                LogUtil.d(PluginConstants.ACTION_PAGE_EVENG_TRIGGER, data);
                if(getWebViewFragment() != null){
                    getWebViewFragment().triggerPageEvent(data);
                }
            }
        });
    }
}
