/*
 * Wraps the user-education reply: a status, a message and a data object holding a switch string
 * and a link.
 */
package com.callazo.wanka.model.bean;

/**
 * Reply of the user-education request; educationSwitch "open" shows the row.
 */
public class EducationBean {
    private String status;
    private String message;
    /**
     * Null when the reply has no data, so check it before reading the switch or the link.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String educationSwitch;
        private String url;

        public String getEducationSwitch() {
            return educationSwitch;
        }

        public String getUrl() {
            return url;
        }
    }
}
