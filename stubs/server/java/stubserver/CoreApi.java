// Stand-in for the app server's user endpoints (USER_INFO, USER_EXTRA_INFO, CARD_INFO), the ad-click
// report (AD_CLICK) and the agreement pages (PRIVACY_POLICY, REGISTRATION_AGREEMENT, AGREEMENT).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers from the signed-in user (token header) as kept in Store: name, ID number and phone; the
 * seed keys "oldUser", "source", "allExists" and "cards" (in User.extra). Without a session the
 * user endpoints answer "9999".
 */
public final class CoreApi {
    private final Map<String, Integer> adClicks = new HashMap<>();

    public CoreApi(StubServer s) {
        s.api("USER_INFO", req -> {
            Store.User u = req.requireUser();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", u.userId);
            data.put("userName", u.name);
            data.put("certId", u.idNo);
            data.put("loginMobile", u.phone);
            data.put("authStatus", notEmpty(u.name) && notEmpty(u.idNo) ? "1" : "0");
            data.put("oldUser", "1".equals(String.valueOf(u.extra.get("oldUser"))) ? "1" : "0");
            return data;
        });
        s.api("USER_EXTRA_INFO", req -> {
            Store.User u = req.requireUser();
            Map<String, Object> data = new LinkedHashMap<>();
            Object source = u.extra.get("source");
            data.put("source", source == null ? "WANKA" : source.toString());
            data.put("allExists", Boolean.TRUE.equals(u.extra.get("allExists")));
            return data;
        });
        s.api("CARD_INFO", req -> {
            Store.User u = req.requireUser();
            Object cards = u.extra.get("cards");
            return cards instanceof List ? cards : new ArrayList<>();
        });
        s.api("AD_CLICK", req -> {
            String slot = req.param("slot");
            String addNum = req.param("addNum");
            if (!notEmpty(slot) || !notEmpty(addNum)) {
                throw new Fail("0", "slot and addNum are required");
            }
            int clicks = adClicks.merge(slot + "/" + addNum, 1, Integer::sum);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("clicks", clicks);
            return data;
        });
        s.page("PRIVACY_POLICY", page("隐私政策", "我们只为提供服务而收集和使用您的个人信息，未经您同意不会向第三方提供。"));
        s.page("REGISTRATION_AGREEMENT", page("注册协议", "注册即表示您同意遵守本平台的服务条款。"));
        s.page("AGREEMENT", page("协议", "请仔细阅读本协议的全部内容。"));
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }
}
