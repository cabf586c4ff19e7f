// Stand-in for the app server's launch endpoints: the splash ad (SPLASH_AD) and the push batch report (PUSH_BATCH_NUM).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SPLASH_AD answers the ad configured in data/launch.json under "ads" for the adType the app sends (no data when
 * there is none). Image and jump paths there are relative to this server. PUSH_BATCH_NUM records the batch
 * numbers of opened pushes and answers how often that batch was reported.
 */
public final class LaunchApi {
    private final JsonObject ads;
    private final List<String> batchNums = new ArrayList<>();

    public LaunchApi(StubServer s) {
        JsonElement configured = s.seed("launch").get("ads");
        ads = configured != null && configured.isJsonObject() ? configured.getAsJsonObject() : new JsonObject();
        s.api("SPLASH_AD", req -> {
            String adType = req.param("adType");
            if (adType == null || adType.isEmpty()) {
                throw new Fail("0", "adType is required");
            }
            JsonElement ad = ads.get(adType);
            if (ad == null || !ad.isJsonObject()) {
                return null;
            }
            JsonObject seed = ad.getAsJsonObject();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("showDuration", seed.get("showDuration").getAsInt());
            data.put("imgUrl", s.baseUrl() + seed.get("imgPath").getAsString());
            data.put("jumpAddress", seed.has("jumpAddress") ? s.baseUrl() + seed.get("jumpAddress").getAsString() : "");
            data.put("urlType", seed.get("urlType").getAsInt());
            data.put("adName", seed.get("adName").getAsString());
            data.put("addNum", seed.get("addNum").getAsString());
            return data;
        });
        s.api("PUSH_BATCH_NUM", req -> {
            String batchNum = req.param("batchNum");
            if (batchNum == null || batchNum.isEmpty()) {
                throw new Fail("0", "batchNum is required");
            }
            int count = 0;
            batchNums.add(batchNum);
            for (String b : batchNums) {
                if (b.equals(batchNum)) {
                    count++;
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("batchNum", batchNum);
            data.put("count", count);
            return data;
        });
        s.page("splash_ad", "<html><head><meta charset=\"utf-8\"><title>新用户专享</title></head>"
                + "<body><h1>新用户专享</h1><p>开屏广告活动页</p></body></html>");
    }
}
