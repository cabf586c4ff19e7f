package com.callazo.wanka.model.newuser;

import android.content.Context;

import com.callazo.wanka.utils.GsonUtils;
import com.callazo.wanka.utils.SPUtils;

/**
 * The signed-in user's base info as the server sent it (USER_INFO, USER_EXTRA_INFO), kept in
 * SPUtils under "user_base_info" so that it survives a restart.
 */
public class UserBaseInfo {

    static final String KEY = "user_base_info";

    private static UserBaseInfo instance = new UserBaseInfo();

    public String userId;
    public String userName;
    public String certId;
    public String loginMobile;
    /** "1" = real-name authentication done. */
    public String authStatus;
    /** "1" = user of the old system. */
    public String oldUser;
    public String source;
    public boolean allExists;

    public static UserBaseInfo getInstance() {
        return instance;
    }

    static void set(UserBaseInfo info) {
        instance = info == null ? new UserBaseInfo() : info;
    }

    static void load(Context context) {
        String json = (String) SPUtils.get(context, KEY, "");
        set(json.isEmpty() ? null : GsonUtils.getInstance().fromJson(json, UserBaseInfo.class));
    }

    static void save(Context context) {
        SPUtils.put(context, KEY, GsonUtils.getInstance().toJson(instance));
    }
}
