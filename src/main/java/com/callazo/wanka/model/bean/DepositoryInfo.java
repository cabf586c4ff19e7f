package com.callazo.wanka.model.bean;

/**
 * Reply of the depository trade-password requests: the page to open.
 */
public class DepositoryInfo {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
