// Stand-in for the app server's account endpoints: phone check, SMS and picture codes, login, the
// risk check (SAFE_VERIFY), login password reset (J), real-name and ID-card checks and the
// multi-account choice. The change of the login phone (MODIFY_PHONE) is SettingsApi's.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Users come from the Store (data/core.json, plus the users of data/account.json). The identity
 * register for the real-name check is data/account.json "identities" plus every user's own name and
 * ID number; an identity marked "licence" answers "2050" until the user authorises the credit
 * enquiry. Users sharing an ID number are one person's several accounts. Per-user flags kept in
 * extra: "risk" (login needs SAFE_VERIFY), "newDevice" (login answers checkDeviceFlag "3" until the
 * ID-card check), "licenceAgreed", "chosenPhone". Passwords arrive Base64-encoded.
 */
public final class AccountApi {
    private static final int TYPE_RESET_PWD = 4;
    private static final int TYPE_MODIFY_PHONE = 5;
    private static final int TYPE_BIND_PHONE = 6;
    private static final int TYPE_SAFE_VERIFY = 19;

    private final Store store;
    private final List<JsonObject> identities = new ArrayList<>();
    private final Map<String, String> picCodes = new HashMap<>();
    private final Random random = new SecureRandom();

    public AccountApi(StubServer s) {
        store = s.store;
        JsonObject seed = s.seed("account");
        store.seedUsers(seed, StubServer.GSON);
        if (seed.has("identities")) {
            for (JsonElement e : seed.getAsJsonArray("identities")) {
                identities.add(e.getAsJsonObject());
            }
        }
        s.api("CHECK_PHONE", req -> {
            Store.User u = store.userByPhone(mobile(req));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("resultCode", u == null ? "0" : "1");
            data.put("passwordResult", u != null && u.password != null ? "Y" : "N");
            data.put("userStatus", u == null ? "0" : "1");
            return data;
        });
        s.api("PIC_VERIFY_CODE", req -> {
            String mobile = mobile(req);
            String code = String.format("%04d", random.nextInt(10_000));
            picCodes.put(mobile, code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("verifyCode", picture(code));
            return data;
        });
        s.api("SEND_SMS_CODE", req -> {
            String mobile = mobile(req);
            int type = req.param("type") == null ? 0 : Integer.parseInt(req.param("type"));
            if (type == TYPE_RESET_PWD && store.userByPhone(mobile) == null) {
                throw new Fail("2004", "手机号未注册，请重新输入");
            }
            if (type == TYPE_MODIFY_PHONE) {
                req.requireUser();
                if (store.userByPhone(mobile) != null) {
                    throw new Fail("2006", "该手机号已注册");
                }
            }
            if (type == TYPE_BIND_PHONE && !phonesOf(req.requireUser()).contains(mobile)) {
                throw new Fail("2011", "该手机号不属于当前账户");
            }
            if (type == TYPE_SAFE_VERIFY) {
                String pic = picCodes.get(mobile);
                if (pic == null || !pic.equals(req.param("verifyCode"))) {
                    throw new Fail("2005", "图形验证码错误，请重新输入");
                }
                picCodes.remove(mobile);
            }
            store.sendSms(mobile);
            return null;
        });
        s.api("LOGIN", req -> {
            String mobile = mobile(req);
            Store.User u = store.userByPhone(mobile);
            if (req.param("verifyCode") != null) {
                checkSms(mobile, req.param("verifyCode"));
                if (u == null) {
                    u = store.createUser(mobile);
                }
            } else {
                if (u == null) {
                    throw new Fail("2002", "手机号未注册，请使用短信验证码登录");
                }
                if (u.password == null || !u.password.equals(decode(req.param("pwd")))) {
                    throw new Fail("2002", "账号或密码错误");
                }
            }
            if (Boolean.TRUE.equals(u.extra.get("risk"))) {
                throw new Fail("2003", "您的登录存在风险，请完成安全认证");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", store.login(u));
            data.put("checkDeviceFlag", Boolean.TRUE.equals(u.extra.get("newDevice")) ? "3" : "0");
            data.put("mutilAccount", mutilAccount(u));
            return data;
        });
        s.api("SAFE_VERIFY", req -> {
            String mobile = mobile(req);
            Store.User u = store.userByPhone(mobile);
            if (u == null) {
                throw new Fail("2004", "手机号未注册");
            }
            checkSms(mobile, req.param("verifyCode"));
            u.extra.remove("risk");
            return null;
        });
        s.api("RESET_LOGIN_PWD", req -> {
            String mobile = mobile(req);
            Store.User u = store.userByPhone(mobile);
            if (u == null) {
                throw new Fail("2004", "手机号未注册");
            }
            checkSms(mobile, req.param("verifyCode"));
            String pwd = decode(req.param("pwd"));
            if (pwd == null || !pwd.equals(decode(req.param("pwdAgain")))) {
                throw new Fail("2009", "两次输入的密码不一致");
            }
            if (!pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,16}")) {
                throw new Fail("2010", "密码为6-16位字母和数字的组合");
            }
            u.password = pwd;
            return null;
        });
        s.api("VERIFY_IDENTIFY", req -> {
            Store.User u = req.requireUser();
            String name = req.param("name");
            String idNo = req.param("idNo");
            JsonObject identity = identity(name, idNo);
            if (identity == null) {
                throw new Fail("2051", "姓名与身份证号不一致，请核对后重新输入");
            }
            if ("Y".equals(req.param("isAuthorized"))) {
                u.extra.put("licenceAgreed", true);
            }
            if (identity.has("licence") && identity.get("licence").getAsBoolean()
                    && !Boolean.TRUE.equals(u.extra.get("licenceAgreed"))) {
                throw new Fail("2050", "请阅读并同意《征信及信息披露授权书》");
            }
            u.name = name;
            u.idNo = idNo;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mutilAccount", mutilAccount(u));
            return data;
        });
        s.api("CHOOSE_PHONE", req -> {
            Store.User u = req.requireUser();
            String mobile = req.param("mobile");
            if (!phonesOf(u).contains(mobile)) {
                throw new Fail("2011", "该手机号不属于当前账户");
            }
            u.extra.put("chosenPhone", mobile);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("faceAuthStatus", store.userByPhone(mobile).faceEnrolled ? "1" : "0");
            data.put("mobile", mobile);
            return data;
        });
        s.api("VERIFY_BIND_PHONE", req -> {
            Store.User u = req.requireUser();
            String mobile = mobile(req);
            if (!mobile.equals(u.extra.get("chosenPhone"))) {
                throw new Fail("2011", "请先选择要保留的手机号");
            }
            checkSms(mobile, req.param("verifyCode"));
            // The accounts of the other numbers are closed: their numbers are free to register anew.
            for (Store.User other : sameIdentity(u)) {
                if (!mobile.equals(other.phone)) {
                    store.logout(other);
                    other.phone = null;
                }
            }
            return null;
        });
        s.api("VERIFY_ID_CARD", req -> {
            Store.User u = req.user();
            if (u == null) {
                u = store.userByToken(req.param("token"));
            }
            if (u == null) {
                throw new Fail("9999", "登录已失效，请重新登录");
            }
            String idCard = req.param("idCard");
            if (u.idNo == null || idCard == null || !u.idNo.equalsIgnoreCase(idCard)) {
                throw new Fail("2012", "身份证号与账户信息不一致");
            }
            if ("3".equals(req.param("checkDeviceFlag"))) {
                u.extra.remove("newDevice");
            }
            return null;
        });
    }

    private static String mobile(Req req) throws Fail {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail("2007", "手机号格式有误");
        }
        return mobile;
    }

    private void checkSms(String mobile, String code) throws Fail {
        if (!store.checkSms(mobile, code)) {
            throw new Fail("2001", "验证码错误，请重新输入");
        }
    }

    private static String decode(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The register entry (or user) with exactly this name and ID number, or null. */
    private JsonObject identity(String name, String idNo) {
        if (name == null || idNo == null) {
            return null;
        }
        for (JsonObject o : identities) {
            if (name.equals(o.get("name").getAsString()) && idNo.equalsIgnoreCase(o.get("idNo").getAsString())) {
                return o;
            }
        }
        for (Store.User u : store.users()) {
            if (name.equals(u.name) && idNo.equalsIgnoreCase(u.idNo)) {
                return new JsonObject();
            }
        }
        return null;
    }

    /** The other accounts (with a phone) of the same person. */
    private List<Store.User> sameIdentity(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User other : store.users()) {
            if (other != u && u.idNo != null && u.idNo.equalsIgnoreCase(other.idNo) && other.phone != null) {
                list.add(other);
            }
        }
        return list;
    }

    /** The user's own phone first, then the phones of the same person's other accounts. */
    private List<String> phonesOf(Store.User u) {
        List<String> phones = new ArrayList<>();
        phones.add(u.phone);
        for (Store.User other : sameIdentity(u)) {
            phones.add(other.phone);
        }
        return phones;
    }

    private Map<String, Object> mutilAccount(Store.User u) {
        List<String> phones = phonesOf(u);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isMulti", phones.size() > 1);
        m.put("loginMobile", u.phone);
        m.put("multiMobile", String.join(",", phones.subList(1, phones.size())));
        return m;
    }

    /** The code drawn as seven-segment digits on a light PNG, Base64-encoded. */
    private static String picture(String code) {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage img = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, 96, 40, 0xF2F2F2);
        for (int i = 0; i < code.length(); i++) {
            int bits = segments[code.charAt(i) - '0'];
            int x = 8 + i * 22, y = 6, w = 14, h = 13, t = 3;
            if ((bits & 1) != 0) fill(img, x, y, w, t, 0x1E3A8A);
            if ((bits & 2) != 0) fill(img, x + w - t, y, t, h, 0x1E3A8A);
            if ((bits & 4) != 0) fill(img, x + w - t, y + h, t, h, 0x1E3A8A);
            if ((bits & 8) != 0) fill(img, x, y + 2 * h - t, w, t, 0x1E3A8A);
            if ((bits & 16) != 0) fill(img, x, y + h, t, h, 0x1E3A8A);
            if ((bits & 32) != 0) fill(img, x, y, t, h, 0x1E3A8A);
            if ((bits & 64) != 0) fill(img, x, y + h - 1, w, t, 0x1E3A8A);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                img.setRGB(i, j, rgb);
            }
        }
    }
}
