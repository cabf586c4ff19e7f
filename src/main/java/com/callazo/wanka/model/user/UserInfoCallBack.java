package com.callazo.wanka.model.user;

/** Told when UserInfo.updateInfo has refreshed the user's info. */
public interface UserInfoCallBack {
    void updateUserInfo(boolean isAuthen);
}
