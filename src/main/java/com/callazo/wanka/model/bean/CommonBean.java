package com.callazo.wanka.model.bean;

/** Reply of calls that answer only with a status and a message. */
public class CommonBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
