// Stand-in for the H5 web server: serves each page of WankaWxUrls (GET /h5/<constant name>) as plain
// HTML with a <title>, plus a page script that speaks the JS bridge (WebViewJavascriptBridge).
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebApi {

    /** Page (a WankaWxUrls constant's name, or a page under WankaWxUrls.H5_BASE_URL) -> title shown by the app's web screen. */
    static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("BUSINESS_LICENSE", "企业营业执照");
        PAGES.put("BUSINESS_OTHER_LICENSE", "资质证照公示");
        PAGES.put("CHANGE_BANK_CARD", "更换银行卡");
        PAGES.put("DEPOSITORY_REGISTER_URL", "存管账户开通");
        PAGES.put("ENTRUST_AGREEMENT", "委托扣款协议");
        PAGES.put("OPEN_PHONE_MODIFY_URL", "修改开户手机号");
        PAGES.put("ACCOUNT_CANCELLATION", "账户注销");
        PAGES.put("transition", "处理完成");
        PAGES.put("TRANSACTION_FLOW", "交易流水");
        PAGES.put("PERFECT_INFORMATION", "完善资料");
        PAGES.put("DISCOVER", "发现");
    }

    /** The page side of the bridge: calls go out through WebViewJavascriptBridgeNative.send. */
    private static final String BRIDGE_SCRIPT = "<script>\n"
            + "window.WebViewJavascriptBridge = (function () {\n"
            + "  var handlers = {}, callbacks = {}, seq = 0;\n"
            + "  var nativeSide = window.WebViewJavascriptBridgeNative;\n"
            + "  return {\n"
            + "    registerHandler: function (name, fn) { handlers[name] = fn; },\n"
            + "    callHandler: function (name, data, cb) {\n"
            + "      var id = cb ? 'js_cb_' + (++seq) : '';\n"
            + "      if (cb) { callbacks[id] = cb; }\n"
            + "      if (nativeSide) { nativeSide.send(name, typeof data === 'string' ? data : JSON.stringify(data), id); }\n"
            + "    },\n"
            + "    _handleMessageFromNative: function (msg) {\n"
            + "      if (msg.responseId) { var cb = callbacks[msg.responseId]; delete callbacks[msg.responseId];\n"
            + "        if (cb) { cb(msg.responseData); } return; }\n"
            + "      var fn = handlers[msg.handlerName];\n"
            + "      var reply = function (data) { if (msg.callbackId && nativeSide) { nativeSide.response(msg.callbackId, data); } };\n"
            + "      if (fn) { fn(msg.data, reply); }\n"
            + "    }\n"
            + "  };\n"
            + "})();\n"
            + "</script>\n";

    public WebApi(StubServer s) {
        for (Map.Entry<String, String> page : PAGES.entrySet()) {
            s.page(page.getKey(), html(page.getValue()));
        }
    }

    static String html(String title) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + title + "</title>\n" + BRIDGE_SCRIPT + "</head>\n"
                + "<body><h3>" + title + "</h3>\n"
                + "<script>document.title && WebViewJavascriptBridge.callHandler('setTitle', {title: document.title});</script>\n"
                + "</body></html>\n";
    }
}
