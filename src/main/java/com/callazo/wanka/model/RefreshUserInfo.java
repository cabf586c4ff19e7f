package com.callazo.wanka.model;

/** EventBus event: the user's info or login state changed, screens showing it refresh. */
public class RefreshUserInfo {
}
