package com.callazo.wanka.model.bean;

/**
 * Reply to a face check: data.data is "0" when the face matched.
 */
public class WebankResultBean {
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
        private String data;

        public String getData() {
            return data;
        }
    }
}
