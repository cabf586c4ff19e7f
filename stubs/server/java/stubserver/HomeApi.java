// Stand-in for the app server's home endpoints: deploy tabs (DEPLOY_HOME), home data (NEW_HOME), popups (HOME_POPUP),
// the order-price flag (ORDER_PRICE_FLAG), the card face and cards (CARD_FACE_INFO), the pending bill (CARD_PENDING_BILL),
// the fish-card floor (FISH_CARD_STOREY) and the rolling notices (NOTICE_ROLL).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Ads, tabs and notices come from data/home.json (paths there are relative to this server). The cards come from the
 * signed-in user's state in Store.User.extra: "quota" (wk credit line), "usedAmt" (borrowed, owed in the current bill),
 * "overdueDays", "overdueText3" (third overdue line), "byjQuota" (reserve fund), "wkCard" (false: no wk card),
 * "fishQuota" (fish-card cash), "orderPriceSigned". A user without an ID number on file is not yet authenticated and
 * gets the single card face asking to activate the credit line.
 */
public final class HomeApi {
    private static final int PAGE_SIZE = 10;

    private final StubServer s;
    private final JsonObject seed;
    /** Popups already served, per user id ("" when logged out): each is served once. */
    private final Map<String, Set<String>> servedPopups = new HashMap<>();

    public HomeApi(StubServer s) {
        this.s = s;
        this.seed = s.seed("home");
        s.api("DEPLOY_HOME", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            JsonArray tabs = new JsonArray();
            if (seed.has("homeTabs")) {
                for (JsonElement e : seed.getAsJsonArray("homeTabs")) {
                    JsonObject tab = e.getAsJsonObject().deepCopy();
                    tab.addProperty("jumpAddress", page(tab));
                    tabs.add(tab);
                }
            }
            data.put("homeTab", tabs);
            return data;
        });
        s.api("NEW_HOME", this::home);
        s.api("HOME_POPUP", this::popup);
        s.api("ORDER_PRICE_FLAG", req -> {
            Store.User u = req.requireUser();
            if (!authenticated(u) || Boolean.TRUE.equals(u.extra.get("orderPriceSigned")) || !seed.has("orderPriceFlag")) {
                return null;
            }
            JsonObject flag = seed.getAsJsonObject("orderPriceFlag");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("image", s.baseUrl() + flag.get("imgPath").getAsString());
            data.put("jumpUrl", page(flag));
            return data;
        });
        s.api("CARD_FACE_INFO", this::cardFace);
        s.api("CARD_PENDING_BILL", req -> {
            Store.User u = req.requireUser();
            long used = num(u, "usedAmt");
            if (!authenticated(u) || used <= 0) {
                return null;
            }
            long overdue = num(u, "overdueDays");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("leftText", overdue > 0 ? "账单已逾期" : "本期待还(元)");
            data.put("rightText", amount(used));
            data.put("overdueDays", overdue);
            data.put("overdueDaysText", overdue > 0 ? "逾期" + overdue + "天" : "");
            data.put("jumpUrl", page("h5/bill", "账单"));
            return data;
        });
        s.api("FISH_CARD_STOREY", req -> {
            checkPageSource(req);
            Store.User u = req.requireUser();
            long fish = num(u, "fishQuota");
            if (fish <= 0 || !seed.has("fishCard")) {
                return null;
            }
            JsonObject card = seed.getAsJsonObject("fishCard");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", card.get("title").getAsString());
            data.put("quotaAmt", amount(fish));
            data.put("icon", s.baseUrl() + card.get("imgPath").getAsString());
            data.put("jumpUrl", page(card));
            return data;
        });
        s.api("NOTICE_ROLL", req -> {
            if (!"ROLL".equals(req.param("type"))) {
                throw new Fail("0", "unknown notice type");
            }
            req.requireUser();
            int page = parsePage(req.param("page"));
            JsonArray all = seed.has("rollNotices") ? seed.getAsJsonArray("rollNotices") : new JsonArray();
            List<JsonElement> details = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++) {
                details.add(all.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rollTotal", all.size());
            data.put("rollDetails", details);
            return data;
        });
    }

    private Object home(Req req) {
        Store.User u = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("indexBanner", modules("indexBanner"));
        data.put("indexWelfare", modules("indexWelfare"));
        data.put("indexHeaderBar", modules("indexHeaderBar"));
        data.put("indexBackList", new ArrayList<>());
        data.put("cardFaceBackList", new ArrayList<>());
        // The to-do float notice: a signed-in user with a bill to pay is reminded of it.
        List<Map<String, Object>> floatAds = new ArrayList<>();
        if (u != null && authenticated(u) && num(u, "usedAmt") > 0) {
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("title", "您有一笔账单待还 " + amount(num(u, "usedAmt")) + " 元，点击查看");
            task.put("adName", "账单待还");
            task.put("urlType", 1);
            task.put("jumpAddress", page("h5/bill", "账单"));
            task.put("judgeLogin", "1");
            task.put("addNum", "4001");
            floatAds.add(task);
        }
        data.put("indexFloatAdvertisement", floatAds);
        return data;
    }

    /** The first seeded popup the app has not shown yet (it sends those as a JSON array) and this user was not served. */
    private Object popup(Req req) throws Fail {
        if (!"alert".equals(req.param("adType"))) {
            throw new Fail("0", "adType must be alert");
        }
        Set<String> shown = new HashSet<>();
        String popups = req.param("popups");
        if (popups != null && !popups.isEmpty()) {
            try {
                for (JsonElement e : JsonParser.parseString(popups).getAsJsonArray()) {
                    shown.add(e.getAsString());
                }
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
                throw new Fail("0", "popups must be a JSON array");
            }
        }
        Store.User u = req.user();
        Set<String> served = servedPopups.computeIfAbsent(u == null ? "" : u.userId, k -> new HashSet<>());
        JsonArray all = seed.has("popups") ? seed.getAsJsonArray("popups") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject p = e.getAsJsonObject();
            boolean needsLogin = "1".equals(p.get("judgeLogin").getAsString());
            String addNum = p.get("addNum").getAsString();
            if (!shown.contains(addNum) && !served.contains(addNum) && (!needsLogin || u != null)) {
                served.add(addNum);
                Map<String, Object> module = module(p);
                module.put("showType", p.get("showType").getAsInt());
                module.put("isClose", p.get("isClose").getAsString());
                return module;
            }
        }
        return null;
    }

    private Object cardFace(Req req) throws Fail {
        checkPageSource(req);
        Store.User u = req.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("homeBottomText", seed.has("homeBottomText") ? seed.get("homeBottomText").getAsString() : "");
        if (u == null) {
            // Logged out: the app shows its own default face.
            data.put("defaultCard", "default");
            return data;
        }
        if (!authenticated(u)) {
            Map<String, Object> face = new LinkedHashMap<>();
            face.put("upperText", "最高可借(元)");
            face.put("quota", "200,000");
            face.put("isNum", 1);
            face.put("buttonText", "激活额度");
            face.put("buttonJumpTag", s.baseUrl() + "h5/activate");
            face.put("bottomText", "请完善身份认证信息");
            face.put("mark", "back");
            face.put("bottomTextJump", s.baseUrl() + "h5/activate");
            face.put("cardFaceJump", s.baseUrl() + "h5/activate");
            data.put("defaultCard", "default");
            data.put("cardFaceV2", face);
            return data;
        }
        long quota = num(u, "quota");
        long used = num(u, "usedAmt");
        long overdue = num(u, "overdueDays");
        Map<String, Object> wk = new LinkedHashMap<>();
        wk.put("cardCode", overdue > 0 ? "m6" : "m1");
        wk.put("upperText", overdue > 0 ? "待还金额(元)" : "可用额度(元)");
        wk.put("quotaAmt", amount(overdue > 0 ? used : Math.max(quota - used, 0)));
        wk.put("overdueDays", overdue);
        wk.put("buttonText", overdue > 0 ? "立即还款" : "去借款");
        wk.put("buttonTextJump", s.baseUrl() + (overdue > 0 ? "h5/repay" : "h5/borrow"));
        if (used > 0 && overdue == 0) {
            wk.put("buttonSmallText", "还款");
            wk.put("buttonSmallTextJump", s.baseUrl() + "h5/repay");
        }
        wk.put("bottomText", "总额度" + amount(quota) + "元");
        if (overdue > 0) {
            wk.put("overdueText1", "您的借款已逾期" + overdue + "天");
            wk.put("overdueText2", "请尽快还款，以免影响信用");
            Object text3 = u.extra.get("overdueText3");
            wk.put("overdueText3", text3 != null ? text3.toString() : "逾期将产生罚息###还款后额度可恢复");
        }
        Map<String, Object> byj = new LinkedHashMap<>();
        long byjQuota = num(u, "byjQuota");
        byj.put("cardCode", byjQuota > 0 ? "b1" : "233");
        byj.put("upperText", "备用金(元)");
        byj.put("quotaAmt", amount(byjQuota));
        byj.put("buttonText", "去领取");
        byj.put("buttonTextJump", overdue > 0 ? "" : s.baseUrl() + "h5/byj");
        byj.put("bottomText", "备用金按日计息，随借随还");
        Object defaultCard = u.extra.get("defaultCard");
        data.put("defaultCard", defaultCard != null ? defaultCard.toString() : "wk");
        if (!Boolean.FALSE.equals(u.extra.get("wkCard"))) {
            data.put("wkCard", wk);
        }
        data.put("byjCard", byj);
        return data;
    }

    private static void checkPageSource(Req req) throws Fail {
        if (!"homeApp".equals(req.param("pageSource"))) {
            throw new Fail("0", "pageSource must be homeApp");
        }
    }

    private static int parsePage(String page) throws Fail {
        try {
            int p = Integer.parseInt(page);
            if (p >= 1) {
                return p;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail("0", "page must be a number from 1");
    }

    private static boolean authenticated(Store.User u) {
        return u.idNo != null && !u.idNo.isEmpty();
    }

    private static long num(Store.User u, String key) {
        Object v = u.extra.get(key);
        return v instanceof Number ? ((Number) v).longValue() : v != null ? Long.parseLong(v.toString()) : 0;
    }

    private static String amount(long yuan) {
        return String.format("%,d", yuan);
    }

    private List<Map<String, Object>> modules(String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(module(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private Map<String, Object> module(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", o.has("title") ? o.get("title").getAsString() : o.get("adName").getAsString());
        m.put("adName", o.get("adName").getAsString());
        m.put("addNum", o.get("addNum").getAsString());
        m.put("imgUrl", s.baseUrl() + o.get("imgPath").getAsString());
        m.put("urlType", o.get("urlType").getAsInt());
        m.put("jumpAddress", page(o));
        m.put("judgeLogin", o.get("judgeLogin").getAsString());
        return m;
    }

    /** page() of o's jumpAddress, titled o's adName (or title). */
    private String page(JsonObject o) {
        return page(o.get("jumpAddress").getAsString(), (o.has("adName") ? o.get("adName") : o.get("title")).getAsString());
    }

    /** The absolute address of h5/<name>; the stub serves that page with the title. */
    private String page(String address, String title) {
        s.page(address.substring("h5/".length()), WebApi.html(title));
        return s.baseUrl() + address;
    }
}
