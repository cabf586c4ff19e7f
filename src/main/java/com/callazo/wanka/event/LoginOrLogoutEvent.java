package com.callazo.wanka.event;

/** EventBus event: the user logged in ("login") or out ("logout"). */
public class LoginOrLogoutEvent {
    private final String type;

    public LoginOrLogoutEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
