package com.callazo.wanka.h5.jsbridge.callback;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * A Java function the page calls by name (see BaseBridge.registerWebViewFunction).
 */
public interface JsCallBack {

    /** Runs first on every call from the page. */
    void notifyNativeMethod();

    /** Gets the page's JSON; an answer to the page goes through function. */
    void CallBack(String data, CallBackFunction function);
}
