// Stand-in for the app server's face and identity-check endpoints: which face service checks a phone
// (FACE_SWITCH), the face-check order of one phone (FACE_ONE_TO_ONE), the face verdicts of both services
// (FACE_VERIFY_RESULT, FACE_PLUS_VERIFY), the device log of identity checks (RECORD_DEVICE) and the
// bank-card identity check (VERIFY_BANK_CARD).
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A face passes when the account it is checked for is one the store holds as enrolled
 * (Store.User.faceEnrolled); any other face fails. The face service is data/face.json's "service"
 * ("WEBANK" or "FACE_PLUS", default "WEBANK") unless the account's extra "faceService" names another.
 */
public final class FaceApi {
    private final String defaultService;
    /** Open face-check orders: order number -> the account whose face is checked. */
    private final Map<String, Store.User> orders = new HashMap<>();
    /** Identity checks reported by the app, oldest first. */
    private final List<Map<String, String>> deviceRecords = new ArrayList<>();

    public FaceApi(StubServer s) {
        JsonObject seed = s.seed("face");
        defaultService = seed.has("service") ? seed.get("service").getAsString() : "WEBANK";

        s.api("FACE_SWITCH", req -> {
            Store.User u = s.store.userByPhone(req.param("mobile"));
            if (u == null) {
                u = req.user();
            }
            Object service = u == null ? null : u.extra.get("faceService");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("service", service == null ? defaultService : service.toString());
            return data;
        });

        s.api("FACE_ONE_TO_ONE", req -> {
            Store.User u = s.store.userByToken(req.param("token"));
            if (u == null) {
                u = req.requireUser();
            }
            if (!"1".equals(req.param("code"))) {
                throw new Fail("2", "不支持的验证方式");
            }
            Store.User target = s.store.userByPhone(req.param("mobile"));
            if (target == null) {
                throw new Fail("2", "该手机号未注册");
            }
            boolean sameOwner = target == u || (u.idNo != null && u.idNo.equals(target.idNo));
            if (!sameOwner) {
                throw new Fail("2", "该手机号与当前账户不符");
            }
            String orderNo = UUID.randomUUID().toString().replace("-", "");
            orders.put(orderNo, target);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderNo", orderNo);
            return data;
        });

        s.api("FACE_VERIFY_RESULT", req -> {
            String orderNo = req.param("orderNo");
            Store.User target;
            if (orderNo != null) {
                target = orders.remove(orderNo);
                if (target == null) {
                    throw new Fail("2", "人脸识别订单不存在");
                }
            } else {
                target = req.requireUser();
            }
            requireCapture(req);
            boolean passed = target.faceEnrolled;
            if (!passed && !"1".equals(req.param("isone"))) {
                throw new Fail("2", "人脸比对失败");
            }
            if (passed && orderNo != null) {
                keepOnly(s.store, target);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("data", passed ? "0" : "1");
            return data;
        });

        s.api("FACE_PLUS_VERIFY", req -> {
            Store.User target = s.store.userByPhone(req.param("mobile"));
            if (target == null) {
                target = req.requireUser();
            }
            requireCapture(req);
            if (!target.faceEnrolled) {
                throw new Fail("2", "人脸比对失败");
            }
            keepOnly(s.store, target);
            return null;
        });

        s.api("RECORD_DEVICE", req -> {
            Map<String, String> record = new LinkedHashMap<>(req.params());
            Store.User u = req.user();
            record.put("userId", u == null ? "" : u.userId);
            deviceRecords.add(record);
            return deviceRecords.size();
        });

        s.api("VERIFY_BANK_CARD", req -> {
            String mobile = req.param("mobile");
            if (!s.store.checkSms(mobile, req.param("verifyCode"))) {
                throw new Fail("2", "验证码错误，请重新输入");
            }
            String cardNo = req.param("cardNo");
            if (!isCardNumber(cardNo)) {
                throw new Fail("2", "银行卡号有误，请重新输入");
            }
            String phoneNum = req.param("phoneNum");
            Store.User target = phoneNum == null || phoneNum.isEmpty() ? req.requireUser() : s.store.userByPhone(phoneNum);
            if (target == null) {
                throw new Fail("2", "用户不存在");
            }
            Object cardOnFile = target.extra.get("cardNo");
            if (cardOnFile != null && !cardOnFile.toString().equals(cardNo)) {
                throw new Fail("2", "银行卡与账户信息不符");
            }
            target.extra.put("identityVerifiedBy", "card");
            return null;
        });
    }

    /** A passed check of a chosen number keeps it: the same person's other accounts close, as after the SMS check. */
    private static void keepOnly(Store store, Store.User target) {
        for (Store.User other : store.users()) {
            if (other != target && target.idNo != null && target.idNo.equals(other.idNo)) {
                store.logout(other);
                other.phone = null;
            }
        }
    }

    private static void requireCapture(Req req) throws Fail {
        String livenessId = req.param("livenessId");
        if (livenessId == null || livenessId.isEmpty()) {
            throw new Fail("2", "未采集到人脸");
        }
    }

    /** 16 to 19 digits passing the Luhn check. */
    private static boolean isCardNumber(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
