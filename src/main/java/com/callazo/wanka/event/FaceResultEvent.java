package com.callazo.wanka.event;

/** EventBus event: result of a face check, with the provider's code when it failed. */
public class FaceResultEvent {
    private final boolean success;
    private final String code;

    public FaceResultEvent(boolean success, String code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }
}
