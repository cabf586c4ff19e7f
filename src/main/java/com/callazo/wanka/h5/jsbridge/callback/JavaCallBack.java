package com.callazo.wanka.h5.jsbridge.callback;

/**
 * The page's answer to a Java call of one of its functions (see BaseBridge.callWebFunction).
 */
public interface JavaCallBack {
    void onJsResponse(String data);
}
