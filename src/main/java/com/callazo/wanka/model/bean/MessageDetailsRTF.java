/*
 * Carries one message's detail reply. The getters return the stored values, except the rich-text
 * getter, which swaps null for an empty string.
 */
package com.callazo.wanka.model.bean;

/**
 * One message's detail: title, time and the rich text (HTML, may carry backslash escapes).
 */
public class MessageDetailsRTF {
    private String status;
    private String message;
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
        private String msgTitle;
        private String msgTime;
        private String msgRTF;

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgTime() {
            return msgTime;
        }

        public String getMsgRTF() {
            // A reply without msgRTF gives "" here, so callers can run string operations on the
            // result without a null check. Any backslash escapes stay as received.
            return msgRTF == null ? "" : msgRTF;
        }
    }
}
