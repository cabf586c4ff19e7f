// Stand-in for the JS bridge library's BridgeWebView (com.github.lzyzsd.jsbridge, in the forked form
// with OnScrollChangeListener): a WebView that keeps Java handlers by name, dispatches the page's
// messages to them and sends Java's calls and answers to the page.
//
// Page side: the JS interface "WebViewJavascriptBridgeNative" offers send(handlerName, data,
// callbackId) for a call into Java and response(callbackId, data) for the page's answer to a Java
// call. Java reaches the page with evaluateJavascript of
// WebViewJavascriptBridge._handleMessageFromNative({...}), the message holding handlerName, data
// and callbackId for a call, or responseId and responseData for an answer.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridgeNative";
    private static final String JS_RECEIVER = "WebViewJavascriptBridge._handleMessageFromNative";

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private OnScrollChangeListener scrollChangeListener;
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageChannel(), JS_INTERFACE_NAME);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler; its answer comes back through responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        sendToPage(message);
    }

    /**
     * A message from the page: the handler registered under handlerName gets the data and a callback whose answer goes back to the page under callbackId.
     */
    public void dispatch(String handlerName, String data, final String callbackId) {
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                JSONObject message = new JSONObject();
                try {
                    message.put("responseId", callbackId);
                    message.put("responseData", responseData);
                } catch (JSONException e) {
                    return;
                }
                sendToPage(message);
            }
        };
        BridgeHandler handler = messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(data, answer);
        }
    }

    /** The page's answer to an earlier callHandler. */
    public void dispatchResponse(String callbackId, String data) {
        CallBackFunction callback = responseCallbacks.remove(callbackId);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    private void sendToPage(JSONObject message) {
        evaluateJavascript(JS_RECEIVER + "(" + message.toString() + ");", null);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener == null) {
            return;
        }
        float contentHeight = getContentHeight() * getScale();
        if (contentHeight - (getHeight() + t) <= 1) {
            scrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            scrollChangeListener.onPageTop(l, t, oldl, oldt);
        }
        scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
    }

    /** What the page's script sees as window.WebViewJavascriptBridgeNative; it calls on a binder thread. */
    final class PageChannel {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, callbackId);
                }
            });
        }

        @JavascriptInterface
        public void response(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchResponse(callbackId, data);
                }
            });
        }
    }
}
