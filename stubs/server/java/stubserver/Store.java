/*
 * Stand-in for the app's backend (stub server): the state every area shares, namely users with
 * their sessions (tokens) and the SMS codes sent.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class Store {

    public static final class User {
        public String userId, phone, password, name, idNo, token;
        public boolean faceEnrolled;
        /** Whatever else an area keeps per user (seed keys other than the fields above land here). */
        public final Map<String, Object> extra = new HashMap<>();
    }

    private static final Set<String> FIELDS =
            Set.of("userId", "phone", "password", "name", "idNo", "token", "faceEnrolled");

    private final List<User> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private int nextId = 100001;

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (u.phone != null && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user whose session this token is, or null (also for a null or empty token). */
    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User createUser(String phone) {
        User u = new User();
        u.userId = newUserId();
        u.phone = phone;
        users.add(u);
        return u;
    }

    /** Starts a new session for the user and returns its token (an older one stops working). */
    public synchronized String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u.token;
    }

    public synchronized void logout(User u) {
        u.token = null;
    }

    /** "Sends" a new random 6-digit code to the phone: it is printed and replaces the last one. */
    public synchronized String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    public synchronized String lastSms(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean checkSms(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    /** Adds the users of a seed's "users" array (objects with the User fields; other keys go to extra). */
    synchronized void seedUsers(JsonObject seed, Gson gson) {
        JsonArray list = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject o = element.getAsJsonObject();
            User u = new User();
            u.userId = str(o, "userId");
            u.phone = str(o, "phone");
            u.password = str(o, "password");
            u.name = str(o, "name");
            u.idNo = str(o, "idNo");
            u.token = str(o, "token");
            u.faceEnrolled = o.has("faceEnrolled") && o.get("faceEnrolled").getAsBoolean();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!FIELDS.contains(e.getKey())) {
                    u.extra.put(e.getKey(), gson.fromJson(e.getValue(), Object.class));
                }
            }
            if (u.userId == null) {
                u.userId = newUserId();
            }
            users.add(u);
        }
    }

    private String newUserId() {
        String id;
        do {
            id = String.valueOf(nextId++);
        } while (hasUserId(id));
        return id;
    }

    private boolean hasUserId(String id) {
        for (User u : users) {
            if (id.equals(u.userId)) {
                return true;
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
