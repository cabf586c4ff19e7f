// Stand-in for the app server's message-centre endpoints: unread counts per category (MESSAGE_UNREAD), one
// category's messages (MESSAGE_LIST) and one message's rich-text detail (MESSAGE_DETAIL).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Messages come from data/message.json ("messages": tableId, category PUM/SYS/ACTIVITY/BONUS, label,
 * title, time, summary, rtf, optional phone). A message with a phone is that user's alone; one without
 * is everyone's. Each user's read state is kept here; reading a message's detail marks it read.
 */
public final class MessageApi {
    private static final List<String> CATEGORIES = Arrays.asList("PUM", "SYS", "ACTIVITY", "BONUS");
    private static final int PAGE_SIZE = 20;

    private final List<JsonObject> messages = new ArrayList<>();
    /** userId -> table ids the user has read. */
    private final Map<String, Set<String>> read = new HashMap<>();

    public MessageApi(StubServer s) {
        JsonElement seeded = s.seed("message").get("messages");
        if (seeded != null && seeded.isJsonArray()) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                messages.add(e.getAsJsonObject());
            }
        }
        // Newest first.
        messages.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));

        s.api("MESSAGE_UNREAD", req -> {
            Store.User u = req.requireUser();
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (String category : CATEGORIES) {
                unread.put(category, 0);
            }
            for (JsonObject m : visibleTo(u)) {
                if (!isRead(u, m)) {
                    unread.merge(str(m, "category"), 1, Integer::sum);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unread", unread);
            return data;
        });

        s.api("MESSAGE_LIST", req -> {
            Store.User u = req.requireUser();
            String category = req.param("msgCategory");
            if (!CATEGORIES.contains(category)) {
                throw new Fail("2", "消息类型有误");
            }
            int page = parsePage(req.param("pageNum"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject m : visibleTo(u)) {
                if (category.equals(str(m, "category"))) {
                    list.add(listed(u, m));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", list.size());
            int from = Math.min((page - 1) * PAGE_SIZE, list.size());
            data.put(category.toLowerCase() + "Details", list.subList(from, Math.min(from + PAGE_SIZE, list.size())));
            return data;
        });

        s.api("MESSAGE_DETAIL", req -> {
            Store.User u = req.requireUser();
            String msgType = req.param("msgType");
            String tableId = req.param("tableId");
            for (JsonObject m : visibleTo(u)) {
                boolean pum = "PUM".equals(str(m, "category"));
                boolean typeMatches = "PUM".equals(msgType) ? pum : "SYS".equals(msgType) && !pum;
                if (typeMatches && str(m, "tableId").equals(tableId)) {
                    read.computeIfAbsent(u.userId, k -> new HashSet<>()).add(tableId);
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("msgTitle", str(m, "title"));
                    data.put("msgTime", str(m, "time"));
                    data.put("msgRTF", str(m, "rtf"));
                    return data;
                }
            }
            throw new Fail("2", "消息不存在");
        });
    }

    /** The user's own messages and everyone's. */
    private List<JsonObject> visibleTo(Store.User u) {
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject m : messages) {
            String phone = str(m, "phone");
            if (phone.isEmpty() || phone.equals(u.phone)) {
                visible.add(m);
            }
        }
        return visible;
    }

    private boolean isRead(Store.User u, JsonObject m) {
        Set<String> ids = read.get(u.userId);
        return ids != null && ids.contains(str(m, "tableId"));
    }

    private Map<String, Object> listed(Store.User u, JsonObject m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tableId", str(m, "tableId"));
        item.put("msgCategory", str(m, "category"));
        item.put("msgLabel", str(m, "label"));
        item.put("msgTitle", str(m, "title"));
        item.put("msgTime", str(m, "time"));
        item.put("msgSummary", str(m, "summary"));
        item.put("readStatus", isRead(u, m) ? "1" : "0");
        return item;
    }

    private static int parsePage(String page) throws Fail {
        try {
            int n = page == null ? 1 : Integer.parseInt(page);
            if (n < 1) {
                throw new Fail("2", "页码有误");
            }
            return n;
        } catch (NumberFormatException e) {
            throw new Fail("2", "页码有误");
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
