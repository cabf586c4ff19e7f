package com.callazo.wanka.model.newuser;

import android.content.Context;

import com.callazo.wanka.model.EventNotice;
import com.callazo.wanka.utils.GsonUtils;
import com.callazo.wanka.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The session: token and per-user flags, kept in SPUtils under "user_other_info" so that a login
 * survives a restart.
 */
public class UserOtherInfo {

    static final String KEY = "user_other_info";

    private static UserOtherInfo instance = new UserOtherInfo();

    /** Session token sent with every request; empty when logged out. */
    public String token = "";
    /** The OCR check has been passed. */
    public boolean validateOcr;

    public static UserOtherInfo getInstance() {
        return instance;
    }

    /** Makes info the current one and stores it. */
    public static void save(UserOtherInfo info) {
        instance = info == null ? new UserOtherInfo() : info;
        SPUtils.put(null, KEY, GsonUtils.getInstance().toJson(instance));
    }

    /** Starts the session with this token; an open web page is handed it (EventNotice 3 "login"). */
    public static void saveToken(String token) {
        instance.token = token == null ? "" : token;
        save(instance);
        EventBus.getDefault().post(new EventNotice(3, "login"));
    }

    static void load(Context context) {
        String json = (String) SPUtils.get(context, KEY, "");
        instance = json.isEmpty() ? new UserOtherInfo()
                : GsonUtils.getInstance().fromJson(json, UserOtherInfo.class);
    }
}
