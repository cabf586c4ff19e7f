// Stand-in for the app server's bank-card endpoints: bound cards (CARD_LIST), depository account status
// (ACCOUNT_STATUS), auto-repayment sign status, sign apply with an SMS code, code check and opening
// (SIGN_STATUS, SIGN_APPLY, SIGN_VERIFY, OPEN_AUTO_REPAYMENT), the H5 pages of the card actions (ENTRUST_PAGE,
// CHANGE_PHONE_PAGE, RELIEVE_CARD_PAGE) and the repayment dates of the calendar sync (REPAYMENT_DATES).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Per-user state starts as a copy of "cards" in data/setcards.json: the cards (type "1" = depository card),
 * entrust / pwdStatus of the depository account, signStatus ("0" not signed, "2" signed, "1" auto repayment on)
 * and the repayment dates. Opening auto repayment needs the full card number and the SMS code sent to the
 * card's reserved phone.
 */
public final class CardApi {
    private final StubServer s;
    private final JsonObject seed;
    private final Map<String, JsonObject> states = new HashMap<>();

    public CardApi(StubServer s) {
        this.s = s;
        JsonElement cards = s.seed("setcards").get("cards");
        seed = cards != null ? cards.getAsJsonObject() : new JsonObject();
        s.api("CARD_LIST", req -> state(req.requireUser()).getAsJsonArray("cards"));
        s.api("ACCOUNT_STATUS", req -> {
            JsonObject st = state(req.requireUser());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("entrust", SettingsApi.str(st, "entrust", "0"));
            data.put("pwdStatus", SettingsApi.str(st, "pwdStatus", "0"));
            return data;
        });
        s.api("SIGN_STATUS", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("signStatus", SettingsApi.str(state(req.requireUser()), "signStatus", "0"));
            return data;
        });
        s.api("SIGN_APPLY", req -> {
            JsonObject st = state(req.requireUser());
            JsonObject card = p2pCard(st);
            Map<String, Object> data = new LinkedHashMap<>();
            if (!card.get("cardNo").getAsString().equals(req.param("cardNo"))) {
                data.put("signApplyStatus", "0");
                data.put("failReason", "银行卡号不正确，请核对后重新输入");
                return data;
            }
            s.store.sendSms(card.get("cardPhone").getAsString());
            String flow = UUID.randomUUID().toString().replace("-", "");
            st.addProperty("signFlow", flow);
            data.put("signApplyStatus", "1");
            data.put("signFlow", flow);
            return data;
        });
        s.api("SIGN_VERIFY", req -> {
            JsonObject st = state(req.requireUser());
            String flow = req.param("signFlow");
            if (flow == null || !flow.equals(SettingsApi.str(st, "signFlow", null))) {
                throw new Fail("0", "签约流水不存在，请重新获取验证码");
            }
            if (!s.store.checkSms(p2pCard(st).get("cardPhone").getAsString(), req.param("verifyCode"))) {
                throw new Fail("2001", "验证码错误，请重新输入");
            }
            st.addProperty("signStatus", "2");
            return null;
        });
        s.api("OPEN_AUTO_REPAYMENT", req -> {
            JsonObject st = state(req.requireUser());
            if ("0".equals(SettingsApi.str(st, "signStatus", "0"))) {
                throw new Fail("0", "请先完成签约");
            }
            if (!p2pCard(st).get("cardNo").getAsString().equals(req.param("cardNo"))) {
                throw new Fail("0", "银行卡号不正确");
            }
            st.addProperty("signStatus", "1");
            return null;
        });
        s.api("ENTRUST_PAGE", req -> url(req, "entrust_open"));
        s.api("CHANGE_PHONE_PAGE", req -> url(req, "change_reserved_phone"));
        s.api("RELIEVE_CARD_PAGE", req -> url(req, "relieve_card"));
        s.api("REPAYMENT_DATES", req -> state(req.requireUser()).getAsJsonArray("repaymentDates"));
        page("entrust_open", "开通扣款授权", "授权后，到期应还款项将从存管账户自动扣除。");
        page("change_reserved_phone", "变更预留手机号", "请输入银行预留的新手机号。");
        page("relieve_card", "解除绑定银行卡", "解绑后将无法使用该卡还款。");
    }

    private Object url(Req req, String page) throws Fail {
        state(req.requireUser());
        Map<String, Object> data = new LinkedHashMap<>();
        String cardNo = req.param("cardNo");
        data.put("url", s.baseUrl() + "h5/" + page + (cardNo != null ? "?cardNo=" + cardNo : ""));
        return data;
    }

    private static JsonObject p2pCard(JsonObject st) throws Fail {
        for (JsonElement card : st.getAsJsonArray("cards")) {
            if ("1".equals(card.getAsJsonObject().get("type").getAsString())) {
                return card.getAsJsonObject();
            }
        }
        throw new Fail("0", "未绑定存管银行卡");
    }

    private void page(String name, String title, String text) {
        s.page(name, "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>");
    }

    private synchronized JsonObject state(Store.User u) {
        return states.computeIfAbsent(u.userId, k -> {
            JsonObject st = SettingsApi.withOverrides(seed.deepCopy(), u);
            if (!st.has("cards")) {
                st.add("cards", new JsonArray());
            }
            if (!st.has("repaymentDates")) {
                st.add("repaymentDates", new JsonArray());
            }
            return st;
        });
    }
}
