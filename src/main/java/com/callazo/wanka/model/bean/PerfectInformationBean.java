/*
 * Wraps the perfect-information reply, which carries two status values: the outer one for the
 * request and data.status for the information itself, plus a url and a tip.
 */
package com.callazo.wanka.model.bean;

/**
 * Reply of the perfect-information status request; data.status "5555" means complete.
 */
public class PerfectInformationBean {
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
        /**
         * This is not the outer status: the outer one reports on the request, and this one reports
         * the information's state.
         */
        private String status;
        private String tip;

        public String getUrl() {
            return url;
        }

        public String getStatus() {
            return status;
        }

        public String getTip() {
            return tip;
        }
    }
}
