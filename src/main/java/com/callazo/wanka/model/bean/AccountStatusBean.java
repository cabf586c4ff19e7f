package com.callazo.wanka.model.bean;

/**
 * Reply of the depository account status request: deduction authorization and trade password state.
 */
public class AccountStatusBean {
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
        /** "1" = deduction authorization on. */
        private String entrust;
        /** "0" = trade password not set. */
        private String pwdStatus;

        public String getEntrust() {
            return entrust;
        }

        public String getPwdStatus() {
            return pwdStatus;
        }
    }
}
