// Stand-in for the app server's settings endpoints: OCR check (e0), user education (M), perfect information (f0),
// logout (N), phone change (MODIFY_PHONE), login password change (MODIFY_PWD), login devices (DEVICE_LIST,
// DEVICE_DELETE), depository open status and trade-password pages (a0, b0, c0) and depository settings
// (DEPOSITORY_CANCEL, AUTHORIZE_MODIFY).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-user state starts as a copy of "settings" in data/setcards.json and changes with what the app sends. The
 * device list holds the seeded devices plus every device (header "uuid") that called DEVICE_LIST, newest first.
 */
public final class SettingsApi {
    private final StubServer s;
    private final JsonObject seed;
    private final Map<String, JsonObject> states = new HashMap<>();
    private final Map<String, List<Map<String, String>>> devices = new HashMap<>();

    public SettingsApi(StubServer s) {
        this.s = s;
        JsonElement settings = s.seed("setcards").get("settings");
        seed = settings != null ? settings.getAsJsonObject() : new JsonObject();
        s.api("CHECK_OCR_VALIDATION", req -> {
            Store.User u = req.requireUser();
            if (u.idNo == null || u.idNo.isEmpty()) {
                throw new Fail("0", "身份信息未校验");
            }
            return null;
        });
        s.api("EDUCATION_INFO", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("educationSwitch", str(seed, "educationSwitch", "close"));
            data.put("url", s.baseUrl() + "h5/education");
            return data;
        });
        s.api("PERFECT_INFORMATION", req -> {
            JsonObject st = state(req.requireUser());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", str(st, "perfectStatus", "1001"));
            data.put("tip", "5555".equals(str(st, "perfectStatus", "")) ? "已完善" : "待完善");
            data.put("url", s.baseUrl() + "h5/perfect_info");
            return data;
        });
        s.api("LOGOUT", req -> {
            Store.User u = req.user();
            if (u != null) {
                s.store.logout(u);
            }
            return null;
        });
        s.api("MODIFY_PHONE", req -> {
            Store.User u = req.requireUser();
            String mobile = req.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Fail("0", "手机号格式不正确");
            }
            Store.User other = s.store.userByPhone(mobile);
            if (other != null && other != u) {
                throw new Fail("0", "该手机号已注册");
            }
            if (!s.store.checkSms(mobile, req.param("verifyCode"))) {
                throw new Fail("2001", "验证码错误，请重新输入");
            }
            u.phone = mobile;
            s.store.logout(u);
            return null;
        });
        s.api("MODIFY_PWD", req -> {
            Store.User u = req.requireUser();
            String oldPwd = decode(req.param("oldPwd"));
            String newPwd = decode(req.param("newPwd"));
            if (oldPwd == null || !oldPwd.equals(u.password)) {
                throw new Fail("2002", "原密码错误");
            }
            if (newPwd == null || !newPwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}")) {
                throw new Fail("2010", "密码为6-16位字母和数字的组合");
            }
            u.password = newPwd;
            return null;
        });
        s.api("DEVICE_LIST", req -> {
            List<Map<String, String>> list = devices(req.requireUser());
            String uuid = req.header("uuid");
            if (uuid != null && !uuid.isEmpty()) {
                list.removeIf(d -> uuid.equals(d.get("uuid")));
                Map<String, String> current = new LinkedHashMap<>();
                current.put("uuid", uuid);
                current.put("deviceName", "本机");
                current.put("loginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                list.add(0, current);
            }
            return list;
        });
        s.api("DEVICE_DELETE", req -> {
            List<Map<String, String>> list = devices(req.requireUser());
            String uuid = req.param("uuid");
            if (uuid != null && uuid.equals(req.header("uuid"))) {
                throw new Fail("0", "不能删除当前设备");
            }
            for (Iterator<Map<String, String>> it = list.iterator(); it.hasNext(); ) {
                if (it.next().get("uuid").equals(uuid)) {
                    it.remove();
                    return null;
                }
            }
            throw new Fail("0", "设备不存在");
        });
        s.api("DEPOSITORY_STATUS", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openStatus", str(state(req.requireUser()), "openStatus", "0"));
            return data;
        });
        s.api("MODIFY_DEAL_PWD", req -> page(req, "deal_pwd_modify"));
        s.api("FIND_DEAL_PWD", req -> page(req, "deal_pwd_find"));
        s.api("DEPOSITORY_CANCEL", req -> depository(req, "depository_cancel"));
        s.api("AUTHORIZE_MODIFY", req -> depository(req, "authorize_modify"));
        page("education", "用户教育", "借款前请了解利率、还款方式与逾期影响，理性借贷。");
        page("perfect_info", "完善信息", "请补充您的工作与联系人信息。");
        page("deal_pwd_modify", "修改交易密码", "请输入原交易密码与新交易密码。");
        page("deal_pwd_find", "找回交易密码", "请验证身份后重置交易密码。");
        page("depository_cancel", "存管账户销户", "销户后将无法使用存管账户，请确认账户无余额与待还款项。");
        page("authorize_modify", "授权信息变更", "请确认需要变更的授权信息。");
    }

    /** Trade-password page: needs the backUrl the page returns to. */
    private Object page(Req req, String name) throws Fail {
        Store.User u = req.requireUser();
        if (!"2".equals(str(state(u), "openStatus", "0"))) {
            throw new Fail("0", "存管账户未开通");
        }
        String backUrl = req.param("backUrl");
        if (backUrl == null || backUrl.isEmpty()) {
            throw new Fail("0", "backUrl is required");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", s.baseUrl() + "h5/" + name + "?backUrl=" + URLEncoder.encode(backUrl, StandardCharsets.UTF_8));
        return data;
    }

    /** ret: registration state of the depository account ("3" = registered: the page is opened). */
    private Object depository(Req req, String name) throws Fail {
        String ret = str(state(req.requireUser()), "depositoryRegister", "0");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ret", ret);
        if ("3".equals(ret)) {
            data.put("url", s.baseUrl() + "h5/" + name);
        }
        return data;
    }

    private void page(String name, String title, String text) {
        s.page(name, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>");
    }

    private synchronized JsonObject state(Store.User u) {
        return states.computeIfAbsent(u.userId, k -> withOverrides(seed.deepCopy(), u));
    }

    private synchronized List<Map<String, String>> devices(Store.User u) {
        return devices.computeIfAbsent(u.userId, k -> {
            List<Map<String, String>> list = new ArrayList<>();
            if (seed.has("devices")) {
                for (JsonElement e : seed.getAsJsonArray("devices")) {
                    Map<String, String> d = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        d.put(f.getKey(), f.getValue().getAsString());
                    }
                    list.add(d);
                }
            }
            return list;
        });
    }

    /** A user's own values (core.json extra, e.g. "entrust") replace the seeded ones of the same key. */
    static JsonObject withOverrides(JsonObject state, Store.User u) {
        for (Map.Entry<String, Object> e : u.extra.entrySet()) {
            if (state.has(e.getKey()) && e.getValue() instanceof String) {
                state.addProperty(e.getKey(), (String) e.getValue());
            }
        }
        return state;
    }

    /** Passwords arrive Base64-encoded; null when absent or not Base64. */
    private static String decode(String base64) {
        try {
            return base64 == null ? null : new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }
}
