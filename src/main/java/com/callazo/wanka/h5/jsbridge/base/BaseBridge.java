/*
 * Links native code with the page in a BridgeWebView in both directions. callWebFunction sends a
 * named call with data to the page and passes the page's reply to a JavaCallBack.
 * registerWebViewFunction installs a named handler that the page can call. Both use mWebView, so a
 * subclass must set it before calling either one.
 */
package com.callazo.wanka.h5.jsbridge.base;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.callazo.wanka.h5.jsbridge.callback.JavaCallBack;
import com.callazo.wanka.h5.jsbridge.callback.JsCallBack;
import com.callazo.wanka.ui.activity.WebViewActivity;
import com.callazo.wanka.utils.LogUtil;

public abstract class BaseBridge {
    private static final String TAG = "BaseBridge";
    public BridgeWebView mWebView;
    public Context baseBridgeContext;

    public void callWebFunction(final String functionName, final String eventData, final JavaCallBack javaCallBack) {
        LogUtil.d("BaseBridge" + "callWebFunction--> functionName" + functionName, "eventData===" + eventData);
        mWebView.callHandler(functionName, eventData, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The reply string from the page is handed on unchanged.
                javaCallBack.onJsResponse(data);
            }
        });
    }

    public void registerWebViewFunction(final String functionName, final JsCallBack jsCallBack){
        LogUtil.d(TAG, "registerWebViewFunction-->functionName: " + functionName);
        mWebView.registerHandler(functionName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // notifyNativeMethod runs before CallBack on every call from the page. After both,
                // if the context is a WebViewActivity, the same data also goes to sendEventToH5 on
                // the bridge plugin of that activity's web fragment.
                jsCallBack.notifyNativeMethod();
                jsCallBack.CallBack(data, function);
                if (null != baseBridgeContext && baseBridgeContext instanceof WebViewActivity) {
                    ((WebViewActivity) baseBridgeContext).getWebFragment().getBridgePlugin().sendEventToH5(data, null);
                }
            }
        });
    }

}
